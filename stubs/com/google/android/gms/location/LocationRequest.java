// Stand-in for Google Play services location (com.google.android.gms.location.LocationRequest):
// the host has no Play services app. A plain value object read by FusedLocationProviderClient,
// which hands the request on to android.location.LocationManager.
package com.google.android.gms.location;

/**
 * Holds one set of location request settings, which the Builder range-checks and fills in, taking
 * the interval as the minimum update interval when none is set. The Play services class compares
 * and prints these fields, but this stub keeps Object's equals, hashCode and toString, so two
 * requests with the same settings are not equal here.
 */
public final class LocationRequest {
    private final int priority;
    private final long intervalMillis;
    private final long minUpdateIntervalMillis;
    private final float minUpdateDistanceMeters;
    private final int maxUpdates;
    private final long durationMillis;

    LocationRequest(int priority, long intervalMillis, long minUpdateIntervalMillis,
                    float minUpdateDistanceMeters, int maxUpdates, long durationMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
        this.minUpdateDistanceMeters = minUpdateDistanceMeters;
        this.maxUpdates = maxUpdates;
        this.durationMillis = durationMillis;
    }

    public int getPriority() {
        return priority;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public long getMinUpdateIntervalMillis() {
        return minUpdateIntervalMillis;
    }

    public float getMinUpdateDistanceMeters() {
        return minUpdateDistanceMeters;
    }

    public int getMaxUpdates() {
        return maxUpdates;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public static final class Builder {
        private int priority;
        private long intervalMillis;
        private long minUpdateIntervalMillis = -1L;
        private float minUpdateDistanceMeters;
        private int maxUpdates = Integer.MAX_VALUE;
        private long durationMillis = Long.MAX_VALUE;

        public Builder(int priority, long intervalMillis) {
            if (intervalMillis < 0L) {
                throw new IllegalArgumentException("intervalMillis must be greater than or equal to 0");
            }
            if (priority != Priority.PRIORITY_HIGH_ACCURACY && priority != Priority.PRIORITY_BALANCED_POWER_ACCURACY
                    && priority != Priority.PRIORITY_LOW_POWER && priority != Priority.PRIORITY_PASSIVE) {
                throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
            }
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
            if (minUpdateIntervalMillis < -1L) {
                throw new IllegalArgumentException("minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL");
            }
            this.minUpdateIntervalMillis = minUpdateIntervalMillis;
            return this;
        }

        public Builder setMinUpdateDistanceMeters(float minUpdateDistanceMeters) {
            if (minUpdateDistanceMeters < 0f) {
                throw new IllegalArgumentException("minUpdateDistanceMeters must be greater than or equal to 0");
            }
            this.minUpdateDistanceMeters = minUpdateDistanceMeters;
            return this;
        }

        public Builder setMaxUpdates(int maxUpdates) {
            if (maxUpdates <= 0) {
                throw new IllegalArgumentException("maxUpdates must be greater than 0");
            }
            this.maxUpdates = maxUpdates;
            return this;
        }

        public Builder setDurationMillis(long durationMillis) {
            if (durationMillis <= 0L) {
                throw new IllegalArgumentException("durationMillis must be greater than 0");
            }
            this.durationMillis = durationMillis;
            return this;
        }

        public LocationRequest build() {
            long minInterval = minUpdateIntervalMillis == -1L ? intervalMillis : Math.min(minUpdateIntervalMillis, intervalMillis);
            return new LocationRequest(priority, intervalMillis, minInterval, minUpdateDistanceMeters, maxUpdates, durationMillis);
        }
    }
}
