/*
 * Stand-in for the Google Mobile Ads SDK (GMA Next-Gen, com.google.android.libraries.ads.mobile.sdk),
 * which is not served to this build and whose ad servers cannot be reached. Only the members the app
 * calls, under the names it calls. It loads no ad: every request reports "no fill".
 */
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.app.Activity;
import android.view.View;

/** A loaded banner. The stand-in never loads one, so no instance is ever handed out. */
public abstract class BannerAd {
    public abstract View getView(Activity activity);

    public abstract void destroy();
}
