/*
 * Reads strings from the private SharedPreferences file "com.google.android.gms.signin", holding a
 * per-instance lock around each read; instance and instanceLock are class-wide slots for a shared
 * object.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInPreferences {

    public static final ReentrantLock instanceLock = new ReentrantLock();
    public static SignInPreferences instance;
    public final ReentrantLock preferencesLock = new ReentrantLock();
    public final SharedPreferences preferences;

    public SignInPreferences(Context context) {
        this.preferences =
                context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public final String getStringSafe(String str) {
        final ReentrantLock reentrantLock = this.preferencesLock;
        reentrantLock.lock();
        try {
            // Returns null when the key is absent; SharedPreferences throws ClassCastException
            // when the stored value isn't a String.
            String string = preferences.getString(str, null);
            // Released here on the normal path and in the catch on a throw, which rethrows, so the
            // lock is not left held.
            reentrantLock.unlock();
            return string;
        } catch (Throwable th) {
            reentrantLock.unlock();
            throw th;
        }
    }
}
