/*
 * Implements RemoteService by passing its binder, string and byte unchanged to RemoteBinderBase.
 */
package net.peltetix.compass.support;

import android.os.IBinder;

public final class RemoteProxy extends RemoteBinderBase implements RemoteService {
    public RemoteProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
