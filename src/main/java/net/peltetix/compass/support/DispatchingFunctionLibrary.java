/*
 * Holds result callbacks that each return unit. moved1 forwards an int result to a permission
 * activity. moved2 branches on a kind number: it reports an error, runs a supplier on the main
 * thread, or passes an ad event on. Arguments are read from p1 and obj and cast to the types each
 * kind needs.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of DispatchingFunction as they were: kinds and members that no app
 * path reaches, with the imports they used. They stand here as plain source, and this file is left
 * out of the build.
 */
public final class DispatchingFunctionLibrary {
    Object moved1() {
                permissionBaseActivity.handleResult(intValue);
                return unit;
    }
    Object moved2(int kind) {
        switch (kind) {
            case 1:
                Throwable throwable = (Throwable) p1;
                ((ErrorSink) obj).setException(throwable);
                return unit;
            case 2:
                // Calling getClass on the supplier and on the status is a null check: a null here
                // throws NullPointerException before any looper lookup or posting happens.
                final Supplier3 supplier3 = ((Supplier3) p1);
                supplier3.getClass();
                final NetworkStatus networkStatus = (NetworkStatus) obj;
                networkStatus.getClass();
                Object objC;
                try {
                    // Failure to get the main looper is treated as having no looper.
                    objC = Looper.getMainLooper();
                } catch (final Throwable th) {
                    objC = new ErrorWrapper(th);
                }
                if (objC instanceof ErrorWrapper) {
                    objC = null;
                }
                final Looper looper = (Looper) objC;
                // With a looper, the supplier runs later on the main thread. Without one, it runs
                // at once on the calling thread.
                if (looper != null) {
                    // The posted runnable wraps the same supplier, so the two branches differ only
                    // in the thread and the timing of invoke.
                    new Handler(looper).post(new SupplierRunnable(supplier3, (byte) 1));
                } else {
                    supplier3.invoke();
                }
                return unit;
            // Any variant other than 0, 1 or 2 lands here.
            default:
                final AdEvent adEvent = (AdEvent) p1;
                // getClass again acts as the null check for the event before it is handed to b.
                adEvent.getClass();
                ((dramerex.uh3) obj).b(adEvent);
        }
    }
}
