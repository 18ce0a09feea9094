/*
 * Immutable value pairing two DataCollectionState values with a sampling rate, with equality,
 * hashing and text all built from the three fields.
 */
package net.peltetix.compass.support;

import com.google.firebase.sessions.DataCollectionState;

/**
 * Data collection state per module and the session sampling rate.
 */
public final class DataCollectionStatus {
    public final DataCollectionState performance;
    public final DataCollectionState crashlytics;
    /**
     * Session sampling rate
     */
    public final double sessionSamplingRate;

    public DataCollectionStatus(DataCollectionState performance, DataCollectionState crashlytics, double sessionSamplingRate) {
        this.performance = performance;
        this.crashlytics = crashlytics;
        this.sessionSamplingRate = sessionSamplingRate;
    }

    @Override
    public boolean equals(Object other) {
        // States compare by reference and the rate by Double.compare, so NaN equals NaN while 0.0
        // and -0.0 differ, which agrees with Double.hashCode.
        return (this == other) ||
               (other instanceof DataCollectionStatus&&
                this.performance == ((DataCollectionStatus)other).performance &&
                this.crashlytics == ((DataCollectionStatus)other).crashlytics &&
                Double.compare(this.sessionSamplingRate, ((DataCollectionStatus)other).sessionSamplingRate) == 0);
    }

    @Override
    public int hashCode() {
        // Combines as 31·(31·performance + crashlytics) + rate hash, so both states must be
        // non-null or this throws NullPointerException.
        return Double.hashCode(this.sessionSamplingRate) +
                ((this.crashlytics.hashCode() +
                  (this.performance.hashCode() * 31)
                ) * 31);
    }

    @Override
    public String toString() {
        return "DataCollectionStatus(performance=" + this.performance + ", crashlytics=" + this.crashlytics + ", sessionSamplingRate=" + this.sessionSamplingRate + ")";
    }
}
