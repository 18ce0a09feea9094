package net.peltetix.compass.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.location.Location;

import io.reactivex.rxjava3.functions.Consumer;

import net.peltetix.compass.CompassWidgetProvider;
import net.peltetix.compass.WidgetUpdater;

/**
 * Used for receiving a widget location fix that already has an altitude, once the geoid model has
 * loaded (constructor with the location first) or failed to load (context first). Either way the
 * fix is saved for the widget and the pending broadcast is finished.
 */
public final class LocationResultCallback implements Consumer<Object> {
    public final Location location;
    public final Context context;
    public final BroadcastReceiver.PendingResult pendingResult;
    /** True for the model's success, false for its failure. */
    public final boolean onModel;

    public LocationResultCallback(Location location, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.location = location;
        this.context = context;
        this.pendingResult = pendingResult;
        this.onModel = true;
    }

    public LocationResultCallback(Context context, Location location, BroadcastReceiver.PendingResult pendingResult) {
        this.location = location;
        this.context = context;
        this.pendingResult = pendingResult;
        this.onModel = false;
    }

    @Override
    public final void accept(Object value) {
        try {
            if (onModel) {
                double geoidHeight = ((GeoidModel) value).heightAt(location);
                // NaN means no geoid height for this position; the altitude is saved as reported.
                if (!Double.isNaN(geoidHeight)) {
                    location.setAltitude(location.getAltitude() - geoidHeight);
                    location.setProvider("egm");
                }
            } else {
                CrashlyticsLogger.log("LocationBroadcastReceiver : geoid unavailable", (Throwable) value);
            }
            WidgetUpdater.saveLocation(CompassWidgetProvider.helper, context, location, false, 12);
        } finally {
            pendingResult.finish();
        }
    }
}
