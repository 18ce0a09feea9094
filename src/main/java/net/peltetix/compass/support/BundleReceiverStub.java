/*
 * Receives one Bundle over a binder transaction and lets another thread block until it arrives.
 * dispatchTransaction handles code 1 by reading a typed Bundle, checking that no data is left, and
 * passing the Bundle to onResult. onResult stores it in bundleRef, sets received and notifies, all
 * under bundleRef's monitor. awaitBundle waits on that same monitor and returns whatever is
 * stored.
 */
package net.peltetix.compass.support;

import android.os.Bundle;
import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleReceiverStub extends BinderStub implements BundleReceiver {
    public final AtomicReference bundleRef;
    public boolean received;

    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
        this.bundleRef = new AtomicReference();
    }

    /**
     * Returns null when the bundle is null or has no "r" entry; otherwise casts that entry to cls,
     * so an entry of another type throws ClassCastException.
     */
    public static final Object getBundleValue(Bundle bundle, Class cls) {
        Object obj;
        if (bundle == null || (obj = bundle.get("r")) == null) {
            return null;
        }
        return cls.cast(obj);
    }

    public final Bundle awaitBundle(long timeoutMillis) {
        AtomicReference atomicReference = this.bundleRef;
        synchronized (atomicReference) {
            // received is checked under the lock, so a result delivered before this call is
            // returned at once instead of being waited for. After a timeout the stored value,
            // possibly still null, is returned; an interrupt returns null.
            if (!this.received) {
                try {
                    atomicReference.wait(timeoutMillis);
                } catch (InterruptedException unused) {
                    return null;
                }
            }
            return (Bundle) this.bundleRef.get();
        }
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Any transaction code other than 1 is declined with false.
        if (code != 1) {
            return false;
        }
        Bundle bundle = (Bundle) ParcelUtil.readTypedObject(data, Bundle.CREATOR);
        ParcelUtil.enforceNoDataAvail(data);
        onResult(bundle);
        reply.writeNoException();
        return true;
    }

    @Override
    public final void onResult(Bundle bundle) {
        AtomicReference atomicReference = this.bundleRef;
        synchronized (atomicReference) {
            try {
                atomicReference.set(bundle);
                this.received = true;
                atomicReference.notify();
            } catch (Throwable th) {
                // The waiter is notified even when the set fails, then the failure is rethrown.
                atomicReference.notify();
                throw th;
            }
        }
    }
}
