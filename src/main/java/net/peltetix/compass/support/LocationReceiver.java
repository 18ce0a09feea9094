/*
 * Handles three callbacks for a CompassActivity: it pads the content view and app bar from window
 * insets, and forwards each received Location to the activity's display and to the static
 * magnetic-field update. It also reacts to the task that supplies a LocationObserver. On
 * completion it retries the previous observer and disposes the pending subscription, then either
 * subscribes a MultiHolder to the new observer or publishes UNKNOWN_LOCATION to
 * CompassApplication.lastLocation.
 */
package net.peltetix.compass.support;

import android.location.Location;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.R;

public final class LocationReceiver
    implements OnApplyWindowInsetsListener, Consumer<Object>, OnCompleteListener<LocationObserver> {

    public final CompassActivity activity;

    public LocationReceiver(final CompassActivity paramCompassActivity) {
        activity = paramCompassActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        final int i = CompassActivity.activeInstances;
        // 647: system bars, display cutout and IME.
        final Insets roundedInsets = insets.getInsets(647);
        final int i1 = roundedInsets.left;
        final int i2 = roundedInsets.right;
        final int i3 = roundedInsets.bottom;
        final int top = roundedInsets.top;
        // The view's top padding stays 0 because the top inset goes to the app bar below instead.
        view.setPadding(i1, 0, i2, i3);
        final View viewById = activity.findViewById(R.id.appbar);
        final AppBarLayout appBarLayout = (AppBarLayout) viewById;
        // The lookup can return null, and the cast above lets null through, so only the padding
        // call needs the guard.
        if (viewById != null) {
            appBarLayout.setPadding(0, top, 0, 0);
        }
        return insets;
    }

    @Override
    public final void accept(final Object o) {
        // Any non-null value that is not a Location fails this cast with ClassCastException.
        final Location paramObject = (Location) o;
        final int i = CompassActivity.activeInstances;
        activity.updateLocationDisplay((Location) paramObject);
        CompassActivity.updateMagneticField((Location) paramObject);
    }

    @Override
    public final void onComplete(final Task<LocationObserver> taskResult) {
        final int i = CompassActivity.activeInstances;
        final CompassActivity compassActivity = activity;
        
        // The previous fetcher is retried before it is replaced, whether or not the task
        // succeeded.
        final LocationObserver locationFetcher = compassActivity.locationFetcher;
        if (locationFetcher != null) {
            locationFetcher.retry();
        }

        // The old subscription is disposed and the field cleared on both the success and the
        // failure path.
        final Disposable pendingTask = compassActivity.pendingTask;
        if (pendingTask != null) {
            pendingTask.dispose();
        }

        compassActivity.pendingTask = null;
        if (taskResult.isSuccessful()) {
            final boolean b = CompassApplication.enabled;
            final Location unknownLocation = LocationProvider.UNKNOWN_LOCATION;
            final LocationSource source = CompassApplication.lastLocation;
            // AWAITING_LOCATION replaces only an invalid current value, so a valid last fix stays
            // published while the new observer starts.
            if (!LocationUtils.isValid((Location) source.getValue())) {
                source.onNext(LocationProvider.AWAITING_LOCATION);
            }
            // The result becomes the activity's fetcher and is then subscribed with a MultiHolder
            // wrapping the activity.
            compassActivity.locationFetcher = (LocationObserver) taskResult.getResult();
            final LocationObserver locationObserver;
            (locationObserver = (LocationObserver) taskResult.getResult()).subscribe(new MultiHolder(compassActivity));
        }
        else {
            // On failure the old fetcher is kept, and subscribers of lastLocation receive
            // UNKNOWN_LOCATION.
            CompassApplication.lastLocation.onNext(LocationProvider.UNKNOWN_LOCATION);
        }
    }
}
