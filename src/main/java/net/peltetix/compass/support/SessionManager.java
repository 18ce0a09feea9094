/*
 * Only stores the context and the two Guava suppliers; it calls neither supplier, so nothing is
 * built when a SessionManager is constructed.
 */
package net.peltetix.compass.support;

import android.content.Context;

import com.google.common.base.Supplier;

/**
 * The flag library's session manager: the application context with the suppliers of the session
 * store and of the clocks that AppContainer builds it from.
 */
public final class SessionManager {
    public final Context context;
    public final Supplier storeSupplier;
    public final Supplier clockSupplier;

    public SessionManager(Context context, Supplier storeSupplier, Supplier clockSupplier) {
        this.context = context;
        this.storeSupplier = storeSupplier;
        this.clockSupplier = clockSupplier;
    }
}
