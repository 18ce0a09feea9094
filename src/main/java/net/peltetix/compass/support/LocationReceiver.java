package net.peltetix.compass.support;

import android.location.Location;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.R;

public final class LocationReceiver
    implements InsetsListener, ResultConsumer, TaskCompletionListener {

    public final CompassActivity activity;

    public LocationReceiver(final CompassActivity paramCompassActivity) {
        activity = paramCompassActivity;
    }

    /**
     * The sides and bottom pad the view, and the top inset pads the app bar instead when one
     * exists. The same insets are returned.
     */
    @Override
    public final InsetsSnapshot onApplyWindowInsets(final View view, final InsetsSnapshot insets) {
        final int i = CompassActivity.activeInstances;
        final EdgeInsets roundedInsets = insets.wrapped.getInsetsFor(647);
        final int i1 = roundedInsets.left;
        final int i2 = roundedInsets.right;
        final int i3 = roundedInsets.bottom;
        final int top = roundedInsets.top;
        view.setPadding(i1, 0, i2, i3);
        final View viewById = activity.findViewById(R.id.appbar);
        final AppBarLayout appBarLayout = (AppBarLayout) viewById;
        if (viewById != null) {
            appBarLayout.setPadding(0, top, 0, 0);
        }
        return insets;
    }

    /**
     * Each location updates the on-screen display and the static magnetic field value.
     */
    @Override
    public final void accept(final Object o) {
        final Location paramObject = (Location) o;
        final int i = CompassActivity.activeInstances;
        activity.updateLocationDisplay((Location) paramObject);
        CompassActivity.updateMagneticField((Location) paramObject);
    }

    @Override
    public final void onComplete(final TaskResult taskResult) {
        final int i = CompassActivity.activeInstances;
        final CompassActivity compassActivity = activity;
        
        // The existing fetcher is retried and any pending task cancelled before the result is
        // checked; pendingTask is always null afterwards.
        final LocationObserver locationFetcher = compassActivity.locationFetcher;
        if (locationFetcher != null) {
            locationFetcher.retry();
        }

        final DisposableTask pendingTask = compassActivity.pendingTask;
        if (pendingTask != null) {
            pendingTask.cancel();
        }

        compassActivity.pendingTask = null;
        if (taskResult.isSuccessful()) {
            final boolean b = CompassApplication.enabled;
            final Location unknownLocation = LocationProvider.UNKNOWN_LOCATION;
            final LocationSource source = CompassApplication.lastLocation;
            // Only an invalid last location is replaced with AWAITING_LOCATION; a valid one is
            // left as is.
            if (!LocationUtils.isValid((Location) source.getValue())) {
                source.onNext(LocationProvider.AWAITING_LOCATION);
            }
            // The result becomes the current fetcher and gets a subscriber bound to this activity.
            compassActivity.locationFetcher = (LocationObserver) taskResult.getResult();
            final LocationObserver locationObserver;
            (locationObserver = (LocationObserver) taskResult.getResult()).subscribe(new MultiHolder(compassActivity));
        }
        else {
            // A failed task publishes UNKNOWN_LOCATION.
            CompassApplication.lastLocation.onNext(LocationProvider.UNKNOWN_LOCATION);
        }
    }
}
