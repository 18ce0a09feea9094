/*
 * Immutable record of a requested launch: a reference to the activity, the product id and the
 * request time.
 */
package net.peltetix.compass.support;

import android.app.Activity;

import java.lang.ref.Reference;

/** A billing-flow launch deferred until product details and the connection are ready. */
public final class PendingLaunch {
    /**
     * A Reference does not keep the activity alive by itself, and get may return null once it is
     * cleared.
     */
    public final Reference<Activity> activityRef;
    public final String productId;
    public final long requestedAt;

    public PendingLaunch(Reference<Activity> activityRef, String productId, long requestedAt) {
        this.activityRef = activityRef;
        this.productId = productId;
        this.requestedAt = requestedAt;
    }
}
