/*
 * Turns one elevation reply into an updated fix for the screen. The Location passed to the
 * constructor is changed in place, so the same object reaches CompassApplication.lastLocation, the
 * ElevationTask and WidgetUpdater. The order matters: altitude, provider and accuracy are all set
 * before anything sees the location. Any reply that can't be read returns early, so nothing is
 * published for it.
 */
package net.peltetix.compass.support;

import android.location.Location;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassWidgetProvider;
import net.peltetix.compass.WidgetUpdater;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the elevation web API for the main screen's location: the altitude ("e" of the first
 * element) is put into the location (provider "api"), which is then published, saved for the
 * widget and stored in the elevation cache (ElevationTask kind 1). A failed call leaves the
 * location without altitude.
 */
public final class ActivityLocationCallback implements Callback<JsonArray> {
    public final CompassActivity activity;
    public final Location location;

    public ActivityLocationCallback(CompassActivity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public final void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        // An unsuccessful HTTP status is treated like a missing body, so both end quietly at the
        // next check.
        JsonArray elevations = response.isSuccessful() ? response.body() : null;
        if (elevations == null || elevations.size() == 0) {
            return;
        }
        JsonElement element = elevations.get(0);
        // Only the first element is read. If it isn't an object or has no "e", the method returns
        // and later elements are ignored.
        if (!element.isJsonObject() || !element.getAsJsonObject().has("e")) {
            return;
        }
        // This writes into the caller's Location object, so anyone already holding it sees the new
        // altitude.
        location.setAltitude(element.getAsJsonObject().getAsJsonPrimitive("e").getAsDouble());
        location.setProvider("api");
        LocationUtils.setVerticalAccuracy(location, 0.0F);
        // Published only after every field above is set, so subscribers never get a half-updated
        // fix.
        CompassApplication.lastLocation.onNext(location);
        // The task runs on the IO dispatcher in a new scope that isn't kept, so this callback
        // returns without waiting for it.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ElevationTask(activity, location, null, (byte) 1));
        WidgetUpdater.saveLocation(CompassWidgetProvider.helper, activity, location, false, 12);
    }

    @Override
    public final void onFailure(Call<JsonArray> call, Throwable error) {
        // Retrofit calls this for network or conversion errors, not for non-2xx replies, and the
        // location keeps whatever altitude it had.
        CrashlyticsLogger.log("Failed to resolve elevation", error);
    }
}
