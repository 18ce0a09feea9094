/*
 * A lifecycle callback registered on the Application that reacts only to onActivityResumed by
 * calling BillingManager.resumePendingLaunch; every other callback is empty.
 */
package net.peltetix.compass.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Resumes a deferred billing-flow launch when an activity comes back. */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final byte kind;
    public final BillingManager manager;

    public ActivityCallbacks(BillingManager manager, byte kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs whenever any activity of the app resumes, not only the one that began the
        // purchase, so resumePendingLaunch itself decides whether a launch is waiting.
        manager.resumePendingLaunch();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
