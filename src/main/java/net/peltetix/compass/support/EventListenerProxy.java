/*
 * Forwards measurement events to a remote listener; a failed remote call is logged as a warning
 * through the service's runtime instead of propagating to the caller.
 */
package net.peltetix.compass.support;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventListenerProxy implements MeasurementEventListener {

    public final AppMeasurementDynamiteService service;
    public final RemoteEventListener listener;

    public EventListenerProxy(AppMeasurementDynamiteService service, RemoteEventListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onEvent(String name, String origin, Bundle bundle, long timestamp) {
        try {
            listener.onEvent(name, origin, bundle, timestamp);
        } catch (RemoteException e) {
            MeasurementRuntime runtime = this.service.a;
            if (runtime != null) {
                MeasurementLogger logger = runtime.logger;
                MeasurementRuntime.checkInitialized(logger);
                logger.warning.log(e, "Event listener threw exception");
            }
        }
    }
}
