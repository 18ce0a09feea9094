/*
 * Binder stub for a status-callback interface: handleRequest reads a Status parcelable for request
 * code 1 and hands it to the subclass's onResult. Any other code returns false and is left
 * unhandled.
 */
package net.peltetix.compass.support;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class StatusCallbackStub extends RemoteCallbackStub {
    public StatusCallbackStub() {
        super("com.google.android.gms.common.api.internal.IStatusCallback", (byte) 1);
    }

    public abstract void onResult(Status status);

    @Override
    public final boolean handleRequest(int requestCode, Parcel data, Parcel reply) {
        if (requestCode == 1) {
            Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
            ParcelUtils.finishRead(data);
            onResult(status);
            return true;
        }
        return false;
    }
}
