/*
 * Client-side binder proxy that forwards a Bundle to a remote receiver. onResult writes the bundle
 * into a parcel obtained from acquireParcel and sends it through transact as transaction code 1.
 */
package net.peltetix.compass.support;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends RemoteBinderBase implements BundleCallback {
    public BundleReceiverProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", (byte) 6);
    }

    @Override // net.peltetix.compass.support.BundleCallback
    public final void onResult(Bundle bundle) {
        Parcel acquireParcel = acquireParcel();
        ParcelWriter.writeBundle(acquireParcel, bundle);
        transact(acquireParcel, 1);
    }
}
