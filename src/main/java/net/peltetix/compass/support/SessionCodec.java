/*
 * Builds a Play Store details URL for an app id and starts a view intent for it. The first attempt
 * is aimed at the store app's package; if that throws, a second attempt lets any handler of the
 * URL open it. openOwnStoreListing passes the caller's own package through openStoreListing, so no
 * referrer is added. Instances only hold a type byte and are shared through the typeTwo to
 * typeTwentyNine constants, and type 9 is the only one that changes what toString returns.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

/**
 * One instance per type byte is shared through these constants; toString reads the type. The static
 * helpers open a store listing.
 */
public final class SessionCodec {
    /**
     * The constants cover type bytes 2 through 29 in order, and the public constructor still
     * allows any other byte.
     */
    public static final SessionCodec typeTwo = new SessionCodec((byte) 2);
    public static final SessionCodec typeThree = new SessionCodec((byte) 3);
    public static final SessionCodec typeFour = new SessionCodec((byte) 4);
    public static final SessionCodec typeFive = new SessionCodec((byte) 5);
    public static final SessionCodec typeSix = new SessionCodec((byte) 6);
    public static final SessionCodec typeSeven = new SessionCodec((byte) 7);
    public static final SessionCodec typeEight = new SessionCodec((byte) 8);
    public static final SessionCodec typeNine = new SessionCodec((byte) 9);
    public static final SessionCodec typeTen = new SessionCodec((byte) 10);
    public static final SessionCodec typeEleven = new SessionCodec((byte) 11);
    public static final SessionCodec typeTwelve = new SessionCodec((byte) 12);
    public static final SessionCodec typeThirteen = new SessionCodec((byte) 13);
    public static final SessionCodec typeFourteen = new SessionCodec((byte) 14);
    public static final SessionCodec typeFifteen = new SessionCodec((byte) 15);
    public static final SessionCodec typeSixteen = new SessionCodec((byte) 16);
    public static final SessionCodec typeSeventeen = new SessionCodec((byte) 17);
    public static final SessionCodec typeEighteen = new SessionCodec((byte) 18);
    public static final SessionCodec typeNineteen = new SessionCodec((byte) 19);
    public static final SessionCodec typeTwenty = new SessionCodec((byte) 20);
    public static final SessionCodec typeTwentyOne = new SessionCodec((byte) 21);
    public static final SessionCodec typeTwentyTwo = new SessionCodec((byte) 22);
    public static final SessionCodec typeTwentyThree = new SessionCodec((byte) 23);
    public static final SessionCodec typeTwentyFour = new SessionCodec((byte) 24);
    public static final SessionCodec typeTwentyFive = new SessionCodec((byte) 25);
    public static final SessionCodec typeTwentySix = new SessionCodec((byte) 26);
    public static final SessionCodec typeTwentySeven = new SessionCodec((byte) 27);
    public static final SessionCodec typeTwentyEight = new SessionCodec((byte) 28);
    public static final SessionCodec typeTwentyNine = new SessionCodec((byte) 29);
    /** The key of a coroutine context's Job. */
    public static final Job.Key JOB_KEY = Job.Key;
    public final byte type;

    public SessionCodec(byte type) {
        this.type = type;
    }

    /**
     * Returns true as soon as either intent starts. Returns false when both attempts throw
     * ActivityNotFoundException or SecurityException, and any other exception from startActivity
     * propagates. A null appId fails at once with a NullPointerException from getClass.
     */
    public static boolean openStoreListing(Context context, String appId) {
        appId.getClass();
        String referrerParams;
        // A referrer naming the caller is sent only for another app's listing. For example,
        // context package a.b with appId c.d yields id=c.d plus referrer utm_source=a.b, encoded
        // by the builder, while equal names leave referrerParams null.
        if (!Intrinsics.areEqual(context.getPackageName(), appId)) {
           String str = context.getPackageName();
           referrerParams = "utm_source=".concat(str);
        } else {
            referrerParams = null;
        }
        Uri.Builder builder = Uri.parse("https://play.google.com/store/apps/details")
            .buildUpon()
            .appendQueryParameter("id", appId);
        if (referrerParams != null && !StringsKt.isBlank(referrerParams)) {
            builder.appendQueryParameter("referrer", referrerParams);
        }
        Uri url = builder.build();
        url.getClass();

        // Setting the package pins this first attempt to the store app; the fallback intent has no
        // package, so the system may pick any matching activity.
        Intent marketIntent = new Intent("android.intent.action.VIEW", url);
        marketIntent.setPackage("com.android.vending");
        marketIntent.addCategory("android.intent.category.BROWSABLE");
        marketIntent.addFlags(67633152);
        // A context that is not an Activity gets one more flag on both intents, and the check is
        // stored so the fallback can reuse it.
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            marketIntent.addFlags(268435456);
        }

        try {
            context.startActivity(marketIntent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // Play Store app unavailable: let any browser handle the listing URL
            Intent fallbackIntent = new Intent("android.intent.action.VIEW", url);
            fallbackIntent.addCategory("android.intent.category.BROWSABLE");
            if (!isActivity) {
                fallbackIntent.addFlags(268435456);
            }
            try {
                context.startActivity(fallbackIntent);
                return true;
            } catch (ActivityNotFoundException | SecurityException e2) {
                return false;
            }
        }
    }

    /**
     * The package names are equal here, so openStoreListing adds no referrer; its boolean result
     * is discarded.
     */
    public static void openOwnStoreListing(Context context) {
        String pkg = context.getPackageName();
        pkg.getClass();
        openStoreListing(context, pkg);
    }

    @Override
    public String toString() {
        byte type = this.type;
        // Every type except 9 keeps Object's default text of class name and hash.
        if (type != 9) {
            return super.toString();
        }
        return "coil.request.NullRequestData";
    }
}
