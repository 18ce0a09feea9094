/*
 * Holds the Context returned by the given Application's getApplicationContext, plus six atomic
 * slots that start out null and can be set and read atomically from any thread.
 */
package net.peltetix.compass.support;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class ContextHolder {
    public final Context appContext;

    /**
     * The slots are raw AtomicReference values, so whatever is read back must be cast by the
     * caller; each holds null until something sets it.
     */
    public final AtomicReference activityRef = new AtomicReference();
    public final AtomicReference serviceRef = new AtomicReference();
    public final AtomicReference receiverRef = new AtomicReference();
    public final AtomicReference listenerRef = new AtomicReference();
    public final AtomicReference callbackRef = new AtomicReference();
    public final AtomicReference sessionRef = new AtomicReference();

    public ContextHolder(Application application) {
        this.appContext = application.getApplicationContext();
    }
}
