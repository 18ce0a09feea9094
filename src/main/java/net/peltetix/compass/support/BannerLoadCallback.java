/*
 * Only the failure path is handled. onAdFailedToLoad starts a named background thread that queries
 * and classifies the network state through NetworkStatus, then posts the result to the activity's
 * UI thread, where a LambdaDispatcher of kind 4 receives it.
 */
package net.peltetix.compass.support;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import net.peltetix.compass.CompassActivity;

/**
 * Result of the main screen's banner request. When no banner comes, the connection is checked
 * (off the main thread) for a DNS ad blocker; the main screen then offers its no-ads chip.
 */
public final class BannerLoadCallback implements AdLoadCallback<BannerAd> {

    public final CompassActivity activity;

    public BannerLoadCallback(CompassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // The context is taken before the thread starts, so the network query uses the application
        // context, not the activity.
        final Context context = this.activity.getApplicationContext();
        new Thread(() -> {
            final ConnectivityState state = NetworkStatus.classifyConnection(NetworkStatus.queryNetworkState(context));
            this.activity.runOnUiThread(() -> new LambdaDispatcher(this.activity, (byte) 4).invoke(state));
        }, "BannerLoadCallback").start();
    }
}
