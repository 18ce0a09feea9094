/*
 * Runs one elevation job per coroutine. create rebuilds the task with the same activity, location
 * and kind for a new continuation, and invoke builds that copy and runs its body at once,
 * returning Unit. The body either writes the location into an ElevationCache, or copies a cached
 * fix onto the location and, with nothing cached, sends a request whose callback later receives
 * the same activity and location. Each cache is opened in try-with-resources, so it is closed on
 * every path.
 */
package net.peltetix.compass.support;

import android.location.Location;

import com.google.gson.JsonObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassWidgetProvider;
import net.peltetix.compass.WidgetUpdater;

/**
 * Coroutine bodies of the main screen's elevation work, run on the IO dispatcher: kinds 0 and 1
 * store a location's altitude in the elevation cache; kind 2 fills in the altitude of a location
 * without one, from the cache or else from the elevation web API.
 */
public final class ElevationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte kind;
    public final CompassActivity activity;
    public final Location location;

    public ElevationTask(CompassActivity activity, Location location, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
        this.location = location;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Any kind other than 0 or 1 is rebuilt as kind 2, matching the default branch in
        // invokeSuspend.
        switch (kind) {
            case 0:
                return new ElevationTask(activity, location, continuation, (byte) 0);
            case 1:
                return new ElevationTask(activity, location, continuation, (byte) 1);
            default:
                return new ElevationTask(activity, location, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Unit unit = Unit.INSTANCE;
        ((ElevationTask) create(scope, (Continuation) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Rethrows a failure passed in from the previous step before doing any work.
                ResultKt.throwOnFailure(result);
                // Kinds 0 and 1 differ only in the logged message. A failure while opening or
                // writing the cache is logged and swallowed, so the coroutine still completes with
                // Unit.
                try (ElevationCache store = new ElevationCache(activity)) {
                    store.store(location);
                } catch (Exception e) {
                    CrashlyticsLogger.log("Error while saving elevation", e);
                }
                return unit;
            case 1:
                ResultKt.throwOnFailure(result);
                try (ElevationCache store = new ElevationCache(activity)) {
                    store.store(location);
                } catch (Exception e) {
                    CrashlyticsLogger.log("Error while saving elevation.", e);
                }
                return unit;
            default: {
                ResultKt.throwOnFailure(result);
                Location cached = null;
                // With useCache off, cached stays null and the code goes straight to the network
                // path. Unlike the store kinds, an exception from find is not caught here.
                if (activity.useCache) {
                    try (ElevationCache store = new ElevationCache(activity)) {
                        cached = store.find(location);
                    }
                }
                if (cached != null) {
                    // Location.set copies every field of the cached fix onto the shared location
                    // object, which is then saved for the widget and published to lastLocation
                    // subscribers.
                    location.set(cached);
                    WidgetUpdater.saveLocation(CompassWidgetProvider.helper, activity, location, false, 12);
                    CompassApplication.lastLocation.onNext(location);
                } else {
                    PreferenceFilter config = RemoteConfig.INSTANCE;
                    // The request is sent only when the configured API key is not empty and the
                    // pref_network setting, true by default, allows it; otherwise the location is
                    // left unchanged.
                    if (!"".equals(((RemoteConfig) config.get()).getString("pixelprose_api_key"))
                            && activity.getSharedPreferences(PreferenceNames.getDefaultName(activity), 0)
                                    .getBoolean("pref_network", true)) {
                        ElevationApi client = ServiceHelper.create(((RemoteConfig) config.get()).getString("pixelprose_api_key"));
                        JsonObject body = new JsonObject();
                        body.addProperty("lat", location.getLatitude());
                        body.addProperty("lng", location.getLongitude());
                        // enqueue returns at once, and ActivityLocationCallback receives the
                        // response later.
                        client.service.getElevations(body, null)
                                .enqueue(new ActivityLocationCallback(activity, location));
                    }
                }
                return unit;
            }
        }
    }
}
