/*
 * Reads a long from the host's SharedPreferences lazily and caches it. The first get() loads the
 * stored value, or the default when the key is absent; later calls return the cached copy. set()
 * writes asynchronously through apply() and updates the cached value.
 */
package net.peltetix.compass.support;

import android.content.SharedPreferences;

import java.util.Objects;

public final class CachedLongPreference {

    public final long defaultValue;
    public final String key;

    public final PreferenceHost store;

    /**
     * Separates "not loaded yet" from a loaded value of 0, so the store is read at most once.
     */
    public boolean cached;

    public long value;

    public CachedLongPreference(PreferenceHost store, String key, long defaultValue) {
        Objects.requireNonNull(store);
        this.store = store;
        Checks2.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long get() {
        if (!this.cached) {
            this.cached = true;
            this.value = this.store.getPreferences().getLong(this.key, defaultValue);
        }
        return this.value;
    }

    public final void set(long value) {
        SharedPreferences.Editor edit = this.store.getPreferences().edit();
        edit.putLong(this.key, value);
        edit.apply();
        // cached is left unchanged here. If get() has not run yet, its first call still reads the
        // store, and apply() has already updated the in-memory preferences, so that read returns
        // this value.
        this.value = value;
    }
}
