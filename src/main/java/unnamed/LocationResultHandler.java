/*
 * Dispatches a location result by an action byte fixed at construction, casting the payload to the
 * type that action expects. Action 1 forwards the result to the service's own location callback.
 * Action 0 takes the newest location and, if it has altitude, corrects a copy by the geoid height.
 * It then publishes the copy application-wide and reposts the service notification. Any other
 * action treats the payload as a session: it filters, sorts and picks one location, then builds an
 * asynchronous stream around it and subscribes to it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.location.Location;

import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.peltetix.compass.CompassApplication;
import net.peltetix.compass.CompassService;

public final class LocationResultHandler {
    public final byte action;
    public final Object payload;

    public LocationResultHandler(Object payload, byte action) {
        this.action = action;
        this.payload = payload;
    }

    public final void onLocationResult(LocationResult locationResult) {
        byte b = this.action;
        Object payload = this.payload;
        // Null-check idiom that throws NullPointerException if the result is null.
        locationResult.getClass();
        switch (b) {
            default: {
                LocationSession locationSession = (LocationSession)payload;
                List locations = locationResult.q;
                locations.getClass();
                LocationRequestConfig locationRequestConfig = locationSession.config;
                if (locations.isEmpty()) break;
                int remaining = locationSession.remainingUpdates;
                // A positive remaining count drops by the batch size, clamped at zero; for
                // example, 2 remaining with 5 locations gives 0. Zero or negative counts are left
                // unchanged.
                if (remaining > 0) {
                    locationSession.remainingUpdates = Math.max(0, remaining - locations.size());
                }
                ArrayList filtered = new ArrayList();
                Iterator iterator = locations.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    Location candidate = (Location)next;
                    // When the config requires altitude, locations without one are dropped.
                    if (locationRequestConfig.requireAltitude && !candidate.hasAltitude()) continue;
                    filtered.add(next);
                }
                if (filtered.isEmpty()) break;
                Comparator comparator = locationRequestConfig.comparator;
                // Without a comparator, the first surviving location in delivery order is chosen.
                if (comparator != null) {
                    Collections.sort(filtered, comparator);
                }
                Location best = (Location)filtered.get(0);
                best.setProvider("raw");
                AsyncStream stream;
                // Without the source flag, the stream wraps the chosen location directly;
                // otherwise the session's source stream is wrapped and combined with adapters
                // built around the location.
                if (!locationRequestConfig.useSource) {
                    stream = new MappedStream(best, (byte)2);
                } else {
                    AsyncStream source = locationSession.source;
                    ConstantFunction constantFunction = new ConstantFunction((byte)1);
                    ConstantSupplier constantSupplier = new ConstantSupplier(constantFunction);
                    source.getClass();
                    MappedStream mappedStream = new MappedStream(source, constantSupplier);
                    CallbackAdapter callbackAdapter = new CallbackAdapter(best, (byte)1);
                    ErrorMapper errorMapper = new ErrorMapper(callbackAdapter, (byte)1);
                    stream = new FlatMapStream(mappedStream, errorMapper, (byte)1);
                }
                CallbackAdapter sessionCallback = new CallbackAdapter(locationSession, (byte)2);
                ErrorMapper sessionMapper = new ErrorMapper(sessionCallback, (byte)2);
                // The session adapter is chained after either stream, and subscribing starts it
                // with the two shared handlers.
                AsyncStream result = new FlatMapStream(stream, sessionMapper, (byte)0);
                result.subscribe(new SubscriberPair(AdsLog.ENCODER_8, AdsLog.ENCODER_8B));
                break;
            }
            case 1: {
                ((CompassService)payload).locationCallback.onLocationResult(locationResult);
                break;
            }
            case 0: {
                List locations = locationResult.q;
                int n = locations.size();
                // The newest location is the last element; an empty list yields null and nothing
                // happens.
                Location location = n == 0 ? null : (Location)locations.get(n - 1);
                if (location == null) break;
                CompassService service = (CompassService)payload;
                if (!location.hasAltitude()) break;
                // Works on a copy so the delivered location object is not altered.
                Location corrected = new Location(location);
                GeoidModel geoidModel = service.geoidModel;
                if (geoidModel != null) {
                    // Convert the altitude to height above the geoid.
                    double d = geoidModel.heightAt(corrected);
                    // If the model returns NaN, the altitude stays as reported, but the copy is
                    // still published.
                    if (!Double.isNaN(d)) {
                        corrected.setAltitude(corrected.getAltitude() - d);
                        corrected.setProvider("");
                    }
                    CompassApplication.locationSubject.onNext(corrected);
                    Notification notification = service.buildNotification(corrected);
                    // FLAG_ONLY_ALERT_ONCE | FLAG_FOREGROUND_SERVICE
                    notification.flags |= 0x48;
                    Object systemService = service.getSystemService("notification");
                    systemService.getClass();
                    ((NotificationManager)systemService).notify(69, notification);
                    break;
                }
                // A null geoid model ends here with an uninitialized-property error.
                Preconditions.throwUninitialized("egM96Model");
                throw null;
            }
        }
    }
}
