/*
 * Stand-in for the Google Mobile Ads SDK (GMA Next-Gen, com.google.android.libraries.ads.mobile.sdk),
 * which is not served to this build and whose ad servers cannot be reached. Only the members the app
 * calls, under the names it calls. It loads no ad: every request reports "no fill".
 */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class NativeAdLoader {
    private NativeAdLoader() {
    }

    /** Reports no fill on a background thread, as the SDK calls back off the main thread. */
    public static void load(NativeAdRequest request, NativeAdLoaderCallback callback) {
        Thread t = new Thread(() -> callback.onAdFailedToLoad(LoadAdError.noFill()), "ads-stand-in");
        t.setDaemon(true);
        t.start();
    }
}
