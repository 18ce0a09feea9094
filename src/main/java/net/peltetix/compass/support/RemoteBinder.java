/*
 * Passes its binder, string and byte unchanged to RemoteBinderBase, and adds RemoteInterface.
 */
package net.peltetix.compass.support;

import android.os.IBinder;

public final class RemoteBinder extends RemoteBinderBase implements RemoteInterface {

    public RemoteBinder(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
