/*
 * Receives the result of the settings screen's native ad load and forwards it to the
 * SettingsFragment on the main looper. The fragment, container and isPromo are fixed at
 * construction and read later inside the posted runnables. Each callback creates a new main-looper
 * Handler and posts to it, so the work runs as a later main-thread message, never inside the
 * loader's own call.
 */
package net.peltetix.compass;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;

import net.peltetix.compass.support.TaskRunnable2;

/**
 * Result of the settings native ad request. The loader calls back on a background thread, so both
 * outcomes are handed to the main thread. A loaded ad is shown in the container (TaskRunnable2
 * kind 5). On failure, a promo request (isPromo) falls back to the house promo, and a plain ad
 * request removes the ad rows.
 */
public final class NativeAdLoadCallback implements NativeAdLoaderCallback {

    public final CompassSettings.SettingsFragment fragment;
    public final ViewGroup container;
    public final boolean isPromo;

    public NativeAdLoadCallback(CompassSettings.SettingsFragment fragment, ViewGroup container, boolean isPromo) {
        this.fragment = fragment;
        this.container = container;
        this.isPromo = isPromo;
    }

    @Override
    public final void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // The ad object goes to the runnable together with the fragment and container; this class
        // keeps no reference to the ad after posting.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable2(fragment, container, nativeAd, (byte) 5));
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The fragment may be detached by the time the post runs. In that case the failure is
            // dropped: no promo is shown and no rows are removed.
            if (!fragment.isAdded()) {
                return;
            }
            if (isPromo) {
                // The promo is placed in the same container the ad would have filled, with the
                // label "fallback".
                fragment.showHousePromo(container, "fallback");
            } else {
                fragment.removeNativeAdPreferences();
            }
        });
    }
}
