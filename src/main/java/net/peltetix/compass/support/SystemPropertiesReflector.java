/*
 * Looks up android.os.SystemProperties.get(String, String) by reflection once, when the class is
 * initialised, and exposes it as a static field. The getInt, getLong and getBoolean lookups only
 * probe for those methods, and their results are discarded. On any failure the stack trace is
 * printed and initialisation continues, so callers must handle a null field.
 */
package net.peltetix.compass.support;

import java.lang.reflect.Method;

public abstract class SystemPropertiesReflector {
    public static final Method getSystemPropertyMethod;

    static {
        Method getMethod = null;

        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            systemPropertiesClass.getMethod("getInt", String.class, Integer.TYPE);
            systemPropertiesClass.getMethod("getLong", String.class, Long.TYPE);
            systemPropertiesClass.getMethod("getBoolean", String.class, Boolean.TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the lookups succeeded or not. If get was found but a later probe
            // failed, the field still holds get; if get itself failed, it stays null.
            getSystemPropertyMethod = getMethod;
        }
    }
}
