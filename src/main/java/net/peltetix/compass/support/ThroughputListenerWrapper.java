/*
 * Wraps a throughput listener and forwards every observation to it unchanged. It takes its
 * executor from the delegate both at construction and in getExecutor. equals and hashCode depend
 * only on the wrapped listener, so two wrappers around equal listeners compare equal and hash
 * alike.
 */
package net.peltetix.compass.support;

import java.util.concurrent.Executor;

import org.chromium.net.NetworkQualityThroughputListener;

public final class ThroughputListenerWrapper extends NetworkQualityThroughputListener {
    public final NetworkQualityThroughputListener wrapped;

    public ThroughputListenerWrapper(NetworkQualityThroughputListener delegate) {
        super(delegate.getExecutor());
        this.wrapped = delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another wrapper can be equal, and only when the listeners inside are equal.
        return obj != null && (obj instanceof ThroughputListenerWrapper) &&
                this.wrapped.equals(
                        ((ThroughputListenerWrapper) obj).wrapped);
    }

    @Override
    public final Executor getExecutor() {
        // Answers with the delegate's executor on each call instead of the one passed to super.
        return wrapped.getExecutor();
    }

    @Override
    public final int hashCode() {
        return wrapped.hashCode();
    }

    @Override
    public final void onThroughputObservation(int throughputKbps, long timeWeightedThroughputKbps,
                                              int estimateStalenessMs) {
        wrapped.onThroughputObservation(throughputKbps, timeWeightedThroughputKbps,
                estimateStalenessMs);
    }

}
