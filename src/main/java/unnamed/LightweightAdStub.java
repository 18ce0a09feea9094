/*
 * Stands in for a full ad implementation: every control method and setter does nothing, except
 * setAdEventListener, which keeps the listener in a field. Status queries report false,
 * getLoadTimeMillis reports 0 and most getters return null. loadAd is the only method with real
 * behavior: it logs that Google Play services is missing or out of date, posts a follow-up to the
 * main thread and reports failure.
 */
package unnamed;

import android.os.Bundle;

public final class LightweightAdStub extends AdSkeleton {

    /**
     * Written only by setAdEventListener; the StubRunnable that loadAd posts is constructed with
     * this stub.
     */
    public AdEventListener listener;

    @Override
    public void refresh() {
    }

    @Override
    public void setImmersiveMode(boolean enabled) {

    }

    @Override
    public void stopLoading() {
    }

    @Override
    public AdSpec getAdSpec() {
        return null;
    }

    @Override
    public boolean loadAd(AdSlotInfo slotInfo) {
        AdsLog.logErrorChunked("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // Because the runnable is posted rather than run inline, it runs on the main thread after
        // loadAd has already returned false.
        ThreadUtils.MAIN_HANDLER.post(new StubRunnable(this, (byte) 24));
        return false;
    }

    @Override
    public void setAdChoices(AdChoices adChoices) {

    }

    @Override
    public void setManualImpressionsEnabled(boolean enabled) {

    }

    @Override
    public void setViewEvent(ViewEvent viewEvent) {

    }

    @Override
    public void resume() {
    }

    @Override
    public void setAdCallback(AdCallback adCallback) {

    }

    /**
     * Unlike loadAd, this load path neither logs nor posts anything.
     */
    @Override
    public void loadAdWithOptions(AdSlotInfo slotInfo, AdLoadOptions loadOptions) {

    }

    @Override
    public void setAdSpec(AdSpec adSpec) {

    }

    @Override
    public void setTimeoutMillis(long millis) {

    }

    @Override
    public void setRewardedListener(RewardedVideoAdListenerProxy listenerProxy) {

    }

    @Override
    public void destroy() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void setRenderOptions(RenderOptions renderOptions) {

    }

    @Override
    public void setConfigOptions(ConfigOptions configOptions) {

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void recordImpression() {
    }

    @Override
    public String getResponseId() {
        return null;
    }

    @Override
    public Bundle getAdMetadata() {
        // A fresh empty Bundle is returned rather than null, so callers get an object they can
        // read keys from.
        return new Bundle();
    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public VideoStatus getVideoStatus() {
        return null;
    }

    @Override
    public AppInfo getAppInfo() {
        return null;
    }

    @Override
    public void setConsentConfig(ConsentConfig consentConfig) {

    }


    @Override
    public void showAd() {

    }

    @Override
    public void setAdExtras(AdExtras adExtras) {

    }

    @Override
    public AdExtras getAdExtras() {
        return null;
    }

    @Override
    public void setAdFormatListener(AdFormatListener adFormatListener) {

    }

    @Override
    public void setPlayerRef(PlayerRef playerRef) {

    }

    @Override
    public PlayerRef getPlayerRef() {
        return null;
    }

    @Override
    public long getLoadTimeMillis() {
        return 0L;
    }

    @Override
    public String getAdapterName() {
        return null;
    }

    @Override
    public void setVisualConfig(VisualConfig visualConfig) {

    }

    @Override
    public AdEventListener getAdEventListener() {
        return null;
    }

    @Override
    public String getAdUnitId() {
        return null;
    }

    @Override
    public void setAdEventListener(AdEventListener adEventListener) {
        listener = adEventListener;
    }
}
