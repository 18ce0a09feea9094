package net.peltetix.compass.support;

import android.location.Location;

import com.google.gson.JsonObject;

import net.peltetix.compass.CompassActivity;
import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassWidgetProvider;
import net.peltetix.compass.WidgetUpdater;

public final class ElevationTask extends SuspendBlock implements BinaryFunction {
    public final byte kind;
    public final CompassActivity activity;
    public final Location location;

    public ElevationTask(CompassActivity activity, Location location, ContinuationHandle continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
        this.location = location;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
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
        InitializedMarker unit = InitializedMarker.INSTANCE;
        ((ElevationTask) create((ScopeHandle) scope, (ContinuationHandle) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        InitializedMarker unit = InitializedMarker.INSTANCE;
        switch (kind) {
            case 0:
                ResultUtils.throwOnFailure(result);
                try {
                    ElevationStore store = activity.elevationStore;
                    if (store != null) {
                        store.saveElevation(location);
                    }
                } catch (Exception e) {
                    if (activity.crashReporting == null) {
                        KotlinChecks.throwUninitialized("crashReporting");
                        throw null;
                    }
                    CrashReporter.report("Error while saving elevation", e);
                }
                return unit;
            case 1:
                ResultUtils.throwOnFailure(result);
                try {
                    ElevationStore store = activity.elevationStore;
                    if (store != null) {
                        store.saveElevation(location);
                    }
                } catch (Exception e) {
                    ((CrashReporter) CrashReporter.instance.get()).getClass();
                    CrashReporter.report("Error while saving elevation.", e);
                }
                return unit;
            default: {
                ResultUtils.throwOnFailure(result);
                ElevationStore store;
                Location cached;
                if (activity.elevationCacheEnabled && (store = activity.elevationStore) != null) {
                    cached = store.fillElevation(location);
                } else {
                    cached = null;
                }
                if (cached != null) {
                    location.set(cached);
                    WidgetUpdater.updateWidgets(CompassWidgetProvider.Companion, activity, location, false, 12);
                    CompassApplication.locationSubject.onNext(location);
                } else {
                    LazyValue config = AppConfig.instance;
                    if (!"".equals(((AppConfig) config.get()).getString("pixelprose_api_key"))
                            && activity.getSharedPreferences(PreferenceHelper.defaultPreferencesName(activity), 0)
                                    .getBoolean("pref_network", true)) {
                        int callbackKind = CompassActivity.elevationCallbackKind;
                        ElevationClient client = ElevationApi.create(((AppConfig) config.get()).getString("pixelprose_api_key"));
                        JsonObject body = new JsonObject();
                        body.addProperty("lat", location.getLatitude());
                        body.addProperty("lng", location.getLongitude());
                        client.service.fetchElevation(body, null)
                                .enqueue(new ActivityLocationCallback(activity, callbackKind, location));
                    }
                }
                return unit;
            }
        }
    }
}
