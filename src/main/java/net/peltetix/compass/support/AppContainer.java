package net.peltetix.compass.support;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class AppContainer {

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
    public static final Supplier2 sharedSupplier = fp1.w(MeasurementFlags3.defaultFlags);
    public final StateKey stateKey = new StateKey((byte) 17);
    public final Context context;
    public final Supplier2 sessionSupplier;
    public final Supplier2 clockSupplier;
    public final Supplier2 idSupplier;
    public final SessionManager sessionManager;
    public final Supplier2 bundleProvider;
    public final ComponentHolder eventManager;

    public AppContainer(Context context, Supplier2 supplierSupplier, Supplier2 retrySupplier, FileOperations hermeticFileOperations, Supplier2 supplier2 , ExecutorFactory threadPoolExecutorFactoryX ) {

        Context c = context.getApplicationContext();
        c.getClass();
        supplierSupplier.getClass();
        retrySupplier.getClass();
        hermeticFileOperations.getClass();
        supplier2.getClass();
        threadPoolExecutorFactoryX.getClass();

        Supplier2 store = fp1.w(supplierSupplier);
        Supplier2 clocks = fp1.w(retrySupplier);
        Supplier2 ids = fp1.w(new FileOperationsSupplier(hermeticFileOperations));

        fp1.w(supplier2);
        Supplier2 executors = fp1.w(threadPoolExecutorFactoryX);


        this.context = c;
        this.sessionSupplier = store;
        this.clockSupplier = clocks;
        this.idSupplier = ids;

        this.sessionManager = new SessionManager(c, store, clocks);

        this.bundleProvider = executors;

        this.eventManager = new ComponentHolder(c, store, ids, clocks);
    }
}
