/*
 * Immutable settings for one location fetch. toRequest turns the interval, priority and update
 * count into the fused client's LocationRequest. Each instance carries two comparators:
 * preferenceComparator ranks fixes by accuracy, and changeComparator is the shared
 * LocationProvider.NULL_LOCATOR.
 */
package net.peltetix.compass.support;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;

import java.util.Comparator;

/**
 * The app's description of a location fetch: how long to wait for fixes, how often to get them
 * and at which priority, the fix already known and how a new one is weighed against it, which
 * geoid source LocationProvider uses, and what to do when the location settings need a change.
 */
public final class LocationRequest2 {
    /** The fetch ends when this elapses (LocationObserver's timer); null waits until retry. */
    public final Long timeoutMillis;
    /**
     * Serves as both the wanted interval and the minimum interval in toRequest.
     */
    public final long intervalMillis;
    /** A com.google.android.gms.location.Priority constant. */
    public final int priority;
    /** The fix already known, shown until a new one arrives; null for none. */
    public final Location lastLocation;
    /** Picks LocationProvider's primary source over its secondary one. */
    public final boolean usePrimary;
    /** Resolves unmet location settings; null makes such a request fail. */
    public final LocationProvider.ResolutionHandler resolutionCallback;
    /** Ends the fetch after this many fixes; null for no count. */
    public final Integer maxUpdates;
    public final int flags;
    /** Puts the fix with the smaller accuracy radius first; LambdaDispatcher kind 3 keeps an earlier fix it puts first. */
    public final Comparator<? super Location> preferenceComparator = (first, second) -> Float.compare(first.getAccuracy(), second.getAccuracy());
    /** Non-zero when a fix differs from the one last sent; kind 3 sends only such fixes. */
    @SuppressWarnings("unchecked")
    public final Comparator<? super Location> changeComparator = LocationProvider.NULL_LOCATOR;

    public LocationRequest2(long timeoutMillis, long intervalMillis, int priority, Location lastLocation,
                            boolean usePrimary, LocationProvider.ResolutionHandler resolutionCallback, int flags) {
        // The long is boxed here, so a request built by this constructor always has a timeout and
        // never the null case.
        this.timeoutMillis = timeoutMillis;
        this.intervalMillis = intervalMillis;
        this.priority = priority;
        this.lastLocation = lastLocation;
        this.usePrimary = usePrimary;
        this.resolutionCallback = resolutionCallback;
        // Always null here, so toRequest never sets a maximum and the fetch has no count limit.
        this.maxUpdates = null;
        this.flags = flags;
    }

    /** The request handed to the fused location client. */
    public final LocationRequest toRequest() {
        LocationRequest.Builder builder = new LocationRequest.Builder(priority, intervalMillis)
                .setMinUpdateIntervalMillis(intervalMillis);
        if (maxUpdates != null) {
            builder.setMaxUpdates(maxUpdates);
        }
        return builder.build();
    }
}
