/*
 * Declares a BroadcastReceiver base with a static counter starting at 1 and a shared static
 * SparseArray.
 */
package net.peltetix.compass.support;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

public abstract class CallbackReceiver extends BroadcastReceiver {
    public static int refCount = 1;
    public static final SparseArray receivers = new SparseArray<>();
}
