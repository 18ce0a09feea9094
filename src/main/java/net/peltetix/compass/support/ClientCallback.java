/*
 * Reacts when the location update request completes: a successful task does nothing, while a
 * failed one is logged with its exception and then the service is shut down.
 */
package net.peltetix.compass.support;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import net.peltetix.compass.CompassService;

/**
 * Outcome of CompassService's location update request (kind 0): a refused request (no
 * permission, no provider) stops the service, since it cannot track.
 */
public final class ClientCallback implements OnCompleteListener<Void> {
    public final CompassService service;
    public final byte kind;

    public ClientCallback(CompassService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
            // For a cancelled task getException returns null, so the log can receive a null cause.
            CrashlyticsLogger.log("Failed to request location updates", task.getException());
            service.shutdown();
        }
    }
}
