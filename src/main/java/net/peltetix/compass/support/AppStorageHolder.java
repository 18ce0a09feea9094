/*
 * Lazily creates one shared Storage and returns that same instance to every caller; the check and
 * the creation both run under the INSTANCE lock, so concurrent first calls build only one.
 */
package net.peltetix.compass.support;

import android.content.Context;

public final class AppStorageHolder {
    public static final AppStorageHolder INSTANCE = new AppStorageHolder();

    public Storage storage = null;

    public static Storage getStorage(Context context) {
        synchronized (INSTANCE) {
            Storage stor = INSTANCE.storage;
            if (stor == null) {
                // Prefers the application context, falling back to the given context only when
                // getApplicationContext returns null.
                Context appContext = context.getApplicationContext();
                if (appContext == null) {
                    appContext = context;
                }
                stor = new Storage(appContext);
                INSTANCE.storage = stor;
            }
            return stor;
        }
    }
}
