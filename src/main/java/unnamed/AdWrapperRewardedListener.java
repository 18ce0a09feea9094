/*
 * Turns each rewarded-ad callback into an AdEvent tagged "rewarded", stamps it with the wrapper's
 * ad id and an event name, and hands it to the wrapper's eventCallback. Error and reward callbacks
 * also copy their code or reward type and amount into the event.
 */
package unnamed;

public final class AdWrapperRewardedListener extends RewardedAdCallbackStub {

    public final RewardedAdWrapper wrapper;

    public AdWrapperRewardedListener(RewardedAdWrapper wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public final void onAdClicked() {
        final RewardedAdWrapper wrapper = this.wrapper;
        final AdEvent event = new AdEvent("rewarded");
        event.adId = wrapper.adId;
        event.eventName = "onAdClicked";
        wrapper.eventCallback.onEvent(event);
    }

    @Override
    public final void onAdClosed() {
        final RewardedAdWrapper wrapper = this.wrapper;
        final AdEvent event = new AdEvent("rewarded");
        event.adId = wrapper.adId;
        // Closed and opened use "onRewarded"-prefixed names, while click and impression keep the
        // plain "onAd" names.
        event.eventName = "onRewardedAdClosed";
        wrapper.eventCallback.onEvent(event);
    }

    @Override
    public final void onAdFailedToShow(int errorCode) {
        final RewardedAdWrapper wrapper = this.wrapper;
        final AdEvent event = new AdEvent("rewarded");
        event.adId = wrapper.adId;
        event.eventName = "onRewardedAdFailedToShow";
        event.errorCode = errorCode;
        wrapper.eventCallback.onEvent(event);
    }

    @Override
    public final void onAdImpression() {
        final RewardedAdWrapper wrapper = this.wrapper;
        final AdEvent event = new AdEvent("rewarded");
        event.adId = wrapper.adId;
        event.eventName = "onAdImpression";
        wrapper.eventCallback.onEvent(event);
    }

    @Override
    public final void onAdOpened() {
        final RewardedAdWrapper wrapper = this.wrapper;
        final AdEvent event = new AdEvent("rewarded");
        event.adId = wrapper.adId;
        event.eventName = "onRewardedAdOpened";
        wrapper.eventCallback.onEvent(event);
    }

    @Override
    public final void onRewardedAdFailedToShowWithError(AdErrorInfo error) {
        final RewardedAdWrapper wrapper = this.wrapper;
        final AdEvent event = new AdEvent("rewarded");
        event.adId = wrapper.adId;
        event.eventName = "onRewardedAdFailedToShow";
        event.errorCode = error.code;
        wrapper.eventCallback.onEvent(event);
    }

    @Override
    public final void onUserEarnedReward(RewardInfo rewardItem) {
        final RewardedAdWrapper wrapper = this.wrapper;
        final AdEvent event = new AdEvent("rewarded");
        event.adId = wrapper.adId;
        event.eventName = "onUserEarnedReward";
        event.rewardType = rewardItem.getType();
        // The reward type and amount come from the RewardInfo at call time; a null rewardItem
        // throws before any event is sent.
        event.rewardAmount = rewardItem.getAmount();
        wrapper.eventCallback.onEvent(event);
    }
}
