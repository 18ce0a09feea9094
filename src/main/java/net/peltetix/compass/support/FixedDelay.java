/*
 * Timeout policy with a constant timeout that allows one retry: the decision is RETRY only when
 * attemptCount is exactly 1.
 */
package net.peltetix.compass.support;

public final class FixedDelay implements TimeoutPolicy {
    public final long delayMillis;

    public FixedDelay(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final long getTimeoutMillis() {
        return this.delayMillis;
    }

    @Override
    public final RetryDecision createRequest(RetryContext retryContext) {
        // Any other count, including 0, gives up.
        if (retryContext.attemptCount == 1) {
            return RetryDecision.RETRY;
        }
        return RetryDecision.GIVE_UP;
    }
}
