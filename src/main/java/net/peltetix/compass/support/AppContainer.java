/*
 * Builds shared app services from an Android context and six suppliers. Each supplier is wrapped
 * with Guava's memoize, so its value is computed on first use and then reused. The constructor
 * hands the same memoized store and clock suppliers to both the SessionManager and the
 * ComponentHolder, so they share one instance of each. getSession reads through that store
 * supplier. resetInstance installs a DefaultProvider in GlobalConfig when neither an override nor
 * a provider is present.
 */
package net.peltetix.compass.support;

import android.content.Context;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.concurrent.atomic.AtomicReference;

public final class AppContainer {

    /**
     * Casts the memoized store's value; the first call runs the wrapped supplier and later calls
     * return that same object.
     */
    public final SessionStore getSession() {
        return (SessionStore) this.sessionSupplier.get();
    }

    public static void resetInstance() {
        synchronized (GlobalConfig.lock) {
        }
        if (overrideRef.get() == null && GlobalConfig.provider == null) {
            GlobalConfig.provider = new DefaultProvider((byte) 7);
        }
    }

    public static final Object lock = new Object();
    public static final AtomicReference overrideRef = new AtomicReference();
    public static volatile AppContainer instance = null;
    public final StateKey stateKey = new StateKey((byte) 17);
    public final Context context;
    public final Supplier sessionSupplier;
    public final Supplier clockSupplier;
    public final Supplier idSupplier;
    public final SessionManager sessionManager;
    public final Supplier bundleProvider;
    public final ComponentHolder eventManager;

    public AppContainer(Context context, Supplier supplierSupplier, Supplier retrySupplier, FileOperations hermeticFileOperations, Supplier supplier2 , Supplier threadPoolExecutorFactoryX ) {

        // Keeps the application context instead of the passed one, and the getClass calls throw
        // NullPointerException on any null argument before any field is assigned.
        Context c = context.getApplicationContext();
        c.getClass();
        supplierSupplier.getClass();
        retrySupplier.getClass();
        hermeticFileOperations.getClass();
        supplier2.getClass();
        threadPoolExecutorFactoryX.getClass();

        Supplier store = Suppliers.memoize(supplierSupplier);
        Supplier clocks = Suppliers.memoize(retrySupplier);
        Supplier ids = Suppliers.memoize(Suppliers.ofInstance(hermeticFileOperations));

        Suppliers.memoize(supplier2);
        Supplier executors = Suppliers.memoize(threadPoolExecutorFactoryX);


        this.context = c;
        this.sessionSupplier = store;
        this.clockSupplier = clocks;
        this.idSupplier = ids;

        this.sessionManager = new SessionManager(c, store, clocks);

        this.bundleProvider = executors;

        this.eventManager = new ComponentHolder(c, store, ids, clocks);
    }
}
