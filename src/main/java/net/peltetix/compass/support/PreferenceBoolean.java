/*
 * Boolean preference bound to a key in its owner's SharedPreferences, with a cached copy of the
 * value.
 */
package net.peltetix.compass.support;

import android.content.SharedPreferences;

public final class PreferenceBoolean {
    public final PreferenceOwner owner;
    public final String key;
    public final boolean defaultValue;
    public boolean value;
    public boolean pending;

    public PreferenceBoolean(PreferenceOwner owner2, String str, boolean defaultValue) {
        this.owner = owner2;
        ArgumentChecks.checkNotNull(str);
        this.key = str;
        this.defaultValue = defaultValue;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously. The
     * cached value is set only after the edit is queued.
     */
    public final void save(boolean value2) {
        SharedPreferences.Editor edit = this.owner.getPreferences().edit();
        edit.putBoolean(this.key, value2);
        edit.apply();
        this.value = value2;
    }
}
