/*
 * Bridges an ad load result: success completes the held future with the loaded ad, and failure
 * logs a warning naming the ad unit and forwards the error parcel to the listener.
 */
package unnamed;

import j$.util.Objects;

public final class AppOpenLoadCallback extends AdLoadCallbackBase {
    public final Future2 successCallback;
    public final AdUnitConfig adRequest;
    public final AppOpenAdListener listener;

    public AppOpenLoadCallback(AppOpenAdListener appOpenAdListener, Future2 future, AdUnitConfig adUnitConfig) {
        this.successCallback = future;
        this.adRequest = adUnitConfig;
        this.listener = appOpenAdListener;
    }

    @Override
    public final void onAdLoaded(LoadedAd loadedAd) {
        AppOpenAdListener appOpenAdListener = this.listener;
        // The listener is only null-checked here; success is delivered through the future alone.
        Objects.requireNonNull(appOpenAdListener);
        this.successCallback.set(loadedAd);
    }

    @Override
    public final void onAdFailedToLoad(AdErrorParcel errorParcel) {
        String errorText = errorParcel.toError().toString();
        String adUnit = this.adRequest.adUnitId;
        int length = String.valueOf(errorText).length();
        int length2 = String.valueOf(adUnit).length();
        // Capacity is the two text lengths plus 60, the combined length of the two literals (46
        // and 14 characters), so the builder never grows.
        StringBuilder sb = new StringBuilder(length + 60 + length2);
        sb.append("Failed to load app open ad with error parcel: ");
        sb.append(errorText);
        sb.append(" for ad unit: ");
        sb.append(adUnit);
        AdsLog.logWarnChunked(sb.toString());
        AppOpenAdListener appOpenAdListener = this.listener;
        Objects.requireNonNull(appOpenAdListener);
        appOpenAdListener.onLoadFailed(errorParcel);
    }

    @Override
    public final void onAdImpression(int i) {
    }
}
