/*
 * Client-side binder proxy: each call writes a callback interface, a string and scalar arguments
 * into a parcel, sends it with its own transaction code (2, 4, 7 or 8), and reads back a strong
 * binder that RemoteObjectStub.asInterface wraps. The write order must match the order the remote
 * side reads in.
 */
package net.peltetix.compass.support;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DataChannelProxy
        extends RemoteBinderBase {

    public final RemoteObject createDataSource(RemoteObjectStub wrapper, String str, int i) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        // transact sends the parcel and returns the reply, from which only one binder is read.
        Parcel reply = transact(data, 2);
        // The binder is read and wrapped before recycle, because a recycled parcel goes back to
        // the pool and may not be read again.
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject createDataSink(RemoteObjectStub wrapper, String str, int i) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = transact(data, 4);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject createFileSource(RemoteObjectStub wrapper, String str, boolean z, long j) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        // Parcel has no direct boolean slot here, so the flag travels as int 1 or 0.
        data.writeInt(z ? 1 : 0);
        data.writeLong(j);
        Parcel reply = transact(data, 7);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject createFileSink(RemoteObjectStub wrapper, String str, int i, RemoteObjectStub wrapper2) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelWriter.writeInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        // The second interface is written after the int, so the receiver must read it last.
        ParcelWriter.writeInterface(data, wrapper2);
        Parcel reply = transact(data, 8);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Binder, string and byte are handed unchanged to RemoteBinderBase.
     */
    public DataChannelProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
