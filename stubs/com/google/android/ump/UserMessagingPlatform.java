/*
 * Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform), which
 * is not served to this build and whose consent server cannot be reached. Only the members the app
 * calls. An update answers "consent not required" (as outside regulated regions), so no form is
 * ever shown; a test may set another status through ConsentInformation.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation info;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (info == null) {
            info = new ConsentInformation.StandIn(context.getApplicationContext());
        }
        return info;
    }

    /** No form is needed: the listener is told the (absent) form was dismissed, with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // Even after a test sets REQUIRED no form appears here, while the UMP library shows one
        // when consent is required.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    /** There is no privacy-options form to show: the listener gets an error. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(new FormError(3, "No available form can be built.")));
    }
}
