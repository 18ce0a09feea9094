/*
 * Finishes a pending binder connection for a ServiceClient. tryConnect checks that the binder's
 * interface descriptor equals the client's expected one and builds the service interface. Only
 * when the client's state then moves to 4 from 2 or 3 does it clear the last failure and call the
 * connected callback, with an optional throttling bundle. A descriptor mismatch, a RemoteException
 * or a null interface makes it return false. onFailure hands a ConnectionResult to the client's
 * failure listener when one is set.
 */
package net.peltetix.compass.support;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ConnectionCallbacks extends PendingRequest {
    public final IBinder binder;
    public final ServiceClient client;

    /**
     * statusCode, bundle and connectionId go to the superclass; connectionId is read back later to
     * tag the state change.
     */
    public ConnectionCallbacks(ServiceClient serviceClient, int statusCode, IBinder iBinder, Bundle bundle, int connectionId) {
        super(serviceClient, statusCode, bundle, connectionId);
        this.client = serviceClient;
        this.binder = iBinder;
    }

    @Override
    public final void onFailure(ConnectionResult connectionResult) {
        ServiceClient client = this.client;
        // With no listener registered, the failure is dropped.
        if (client.getConnectionFailedListener() != null) client.getConnectionFailedListener().onConnectionFailed(connectionResult);
        System.currentTimeMillis();
    }

    @Override
    public final boolean tryConnect() {
        IBinder binder = this.binder;
        String interfaceDescriptor;
        try {
            NullChecks.requireNonNull(binder);
            // The descriptor is fetched across the binder; a RemoteException, as when the remote
            // process has died, makes the attempt report false.
            interfaceDescriptor = binder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            return false;
        }
        ServiceClient client = this.client;
        // The match must be exact; a null descriptor never equals the expected one, so it also
        // returns false.
        if (!client.getServiceDescriptor().equals(interfaceDescriptor)) {
            int length = client.getServiceDescriptor().length();
            int length1 = String.valueOf(interfaceDescriptor).length();
            new StringBuilder(length + 34 + length1);
            return false;
        }
        IInterface service = client.createServiceInterface(binder);
        if (service != null) {
            int connectionId = this.connectionId;
            // The second replaceState is tried only when the first returns false. If neither
            // succeeds, the new interface is discarded and false is returned.
            if (client.replaceState(2, 4, service, connectionId) || client.replaceState(3, 4, service, connectionId)) {
                Bundle bundle = null;
                client.setLastFailure(null);
                ThrottlingConfig throttlingConfig;
                // ExemptServiceClient instances never send a throttling config, so their callback
                // receives a null bundle.
                if (!(client instanceof ExemptServiceClient)) {
                    throttlingConfig = client.getConnectionThrottlingConfig();
                } else {
                    throttlingConfig = null;
                }
                if (throttlingConfig != null) {
                    bundle = new Bundle();
                    Parcel parcel = Parcel.obtain();
                    throttlingConfig.writeToParcel(parcel, 0);
                    // marshall copies the parcel's contents into a new array, so the Parcel can be
                    // recycled right away and the bytes stored under a fixed bundle key.
                    byte[] bytes = parcel.marshall();
                    parcel.recycle();
                    bundle.putByteArray("com.google.android.gms.common.internal.CONNECTION_THROTTLING_CONFIG", bytes);
                }
                if (client.getConnectionCallbacks() != null) {
                    client.getConnectionCallbacks().onConnected(bundle);
                }
                // True is returned whether or not a connection callback is registered.
                return true;
            }
        }
        return false;
    }
}
