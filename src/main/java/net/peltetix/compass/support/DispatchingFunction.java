package net.peltetix.compass.support;

import android.os.Handler;
import android.os.Looper;

/**
 * A function reference whose invoke behaviour is picked by variant. Every branch returns
 * InitializedMarker.INSTANCE.
 */
public final class DispatchingFunction extends FunctionReferenceBase implements Converter {
    public final byte variant;

    public DispatchingFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, byte variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public Object invoke(Object p1) {
        final byte mode = variant;
        final InitializedMarker unit = InitializedMarker.INSTANCE;
        Object obj = this.receiver;
        switch (mode) {
            case 0:
                // p1 must be a Number.
                int intValue = ((Number) p1).intValue();
                final PermissionBaseActivity permissionBaseActivity = ((PermissionBaseActivity) obj);
                permissionBaseActivity.handleResult(intValue);
                return unit;
            case 1:
                Throwable throwable = (Throwable) p1;
                ((ErrorSink) obj).setException(throwable);
                return unit;
            case 2:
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
                    new Handler(looper).post(new SupplierRunnable(supplier3, (byte) 1));
                } else {
                    supplier3.invoke();
                }
                return unit;
            // Any variant other than 0, 1 or 2 lands here.
            default:
                final AdEvent adEvent = (AdEvent) p1;
                adEvent.getClass();
                ((dramerex.uh3) obj).b(adEvent);
                return unit;
        }
    }
}
