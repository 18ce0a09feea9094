/*
 * Observes a stream of Location updates on behalf of the CompassActivity held in secondary.
 * onSubscribe keeps the subscription on the activity and posts a UI task. Each onNext logs the
 * fix, updates the magnetic field, remembers the location in primary, saves it for the widget and
 * republishes it through CompassApplication.lastLocation. onComplete uses that last remembered fix
 * to start an elevation coroutine on the IO dispatcher when needed, and onError logs the failure;
 * both finish by posting a UI task. Every callback casts secondary to CompassActivity, so
 * whichever constructor is used, secondary must hold the activity.
 */
package net.peltetix.compass.support;

import android.location.Location;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassWidgetProvider;
import net.peltetix.compass.WidgetUpdater;

/**
 * Multi-purpose holder whose behaviour depends on {@code type}; {@code primary} and
 * {@code secondary} hold the state of the selected variant.
 */
public final class MultiHolder implements Observer {

    /**
     * Read only by the switches in onSubscribe and onError, and each has just a default branch, so
     * every value takes the same path.
     */
    public final byte type;
    /**
     * When observing, holds the most recent Location from onNext, which onComplete reads; it stays
     * null until a fix arrives.
     */
    public Object primary;
    public Object secondary;
    public static MultiHolder sInstance;

    /**
     * Sets only type; primary and secondary stay null and z is ignored.
     */
    public MultiHolder(byte b, boolean z) {
        type = b;
    }

    public MultiHolder(CompassActivity compassActivity) {
        this.type = 5;
        this.secondary = compassActivity;
    }

    /**
     * Argument order is the reverse of the four-argument constructor: here obj goes to secondary
     * and obj2 to primary.
     */
    public MultiHolder(Object obj, Object obj2, byte b) {
        this.type = b;
        this.secondary = obj;
        this.primary = obj2;
    }

    public MultiHolder(Object obj, Object obj2, byte b, boolean z) {
        this.type = b;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (this.type) {
            // Type 5 keeps the disposable on the activity, counts the instance and hands the
            // follow-up to the UI thread.
            default:
                CompassActivity compassActivity = (CompassActivity) this.secondary;
                compassActivity.pendingTask = disposable;
                CompassActivity.activeInstances++;
                compassActivity.runOnUiThread(new DelayedUiTask(compassActivity, (byte) 1));
                return;
        }
    }

    @Override
    public final void onComplete() {
        CompassActivity compassActivity = (CompassActivity) this.secondary;
        Location location = (Location) this.primary;
        // If onComplete arrives before any onNext, primary is still null, so no elevation task
        // starts and only the UI task runs.
        if (location != null) {
            if (!location.hasAltitude()) {
                int count = CompassActivity.activeInstances;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ElevationTask(compassActivity, location, null, (byte) 2));
            } else if (location.hasAltitude() && Intrinsics.areEqual(location.getProvider(), "egm")) {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ElevationTask(compassActivity, location, null, (byte) 0));
            }
        }
        compassActivity.runOnUiThread(new DelayedUiTask(compassActivity, (byte) 3));
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.type) {
            default: {
                // Calling getClass() throws NullPointerException at once if th is null.
                th.getClass();
                CompassActivity compassActivity = (CompassActivity) this.secondary;
                // If preferenceStore was never set, this throws Kotlin's
                // UninitializedPropertyAccessException before anything is logged.
                if (compassActivity.preferenceStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("crashReporting");
                    throw null;
                }
                CrashlyticsLogger.log("Error while receiving location updates", th);
                compassActivity.runOnUiThread(new DelayedUiTask(compassActivity, (byte) 2));
                return;
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        Location location = (Location) obj;
        location.getClass();
        CompassActivity compassActivity = (CompassActivity) this.secondary;
        if (compassActivity.preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("crashReporting");
            throw null;
        }
        CrashlyticsLogger.log("Updated location received", null);
        CompassActivity.activeInstances++;
        CompassActivity.updateMagneticField(location);
        // Stored before the widget save and the republish, so a later onComplete always sees the
        // newest fix.
        this.primary = location;
        WidgetUpdater.saveLocation(CompassWidgetProvider.helper, compassActivity, location, false, 12);
        CompassApplication.lastLocation.onNext(location);
    }

}
