/*
 * Binder proxy that adds RemoteInterface to RemoteBinderBase, passing its binder, string and byte
 * straight to the parent.
 */
package net.peltetix.compass.support;

import android.os.IBinder;

public final class RemoteBinderProxy extends RemoteBinderBase implements RemoteInterface {
    public RemoteBinderProxy(final IBinder binder, final String s, final byte b) {
        super(binder, s, b);
    }
}
