/*
 * Named flags that add themselves to a shared static set when constructed and check their property
 * key against SupportedNames.names. enabled accepts the plain key on any build; for key "x", an
 * entry "x:dev" counts only on eng or userdebug builds. isAvailable depends on the SDK level
 * alone.
 */
package net.peltetix.compass.support;

import android.os.Build;

import java.util.HashSet;

public abstract class FeatureFlag {
    /**
     * Every constructed flag is added here, and nothing in this class removes one.
     */
    public static final HashSet registry = new HashSet();
    public final String featureName;
    public final String propertyKey;

    public FeatureFlag(String featureName, String propertyKey) {
        this.featureName = featureName;
        this.propertyKey = propertyKey;
        registry.add(this);
    }

    public boolean enabled() {
        HashSet hashSet = SupportedNames.names;
        String str = this.propertyKey;
        if (!hashSet.contains(str)) {
            String type = Build.TYPE;
            // The ":dev" variant of a key only counts on eng and userdebug builds.
            if (!"eng".equals(type) && !"userdebug".equals(type) || !hashSet.contains(str.concat(":dev"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True on API 33 and later, whatever the key.
     */
    public boolean isAvailable() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
