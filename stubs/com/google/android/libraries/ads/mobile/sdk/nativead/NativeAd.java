/*
 * Stand-in for the Google Mobile Ads SDK (GMA Next-Gen, com.google.android.libraries.ads.mobile.sdk),
 * which is not served to this build and whose ad servers cannot be reached. Only the members the app
 * calls, under the names it calls. It loads no ad: every request reports "no fill".
 */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/** A loaded native ad. The stand-in never loads one, so no instance is ever handed out. */
public abstract class NativeAd {
    public enum NativeAdType {
        NATIVE,
        CUSTOM_NATIVE
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract void destroy();
}
