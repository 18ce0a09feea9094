/*
 * Looks up the shaded Tink protobuf ExtensionRegistry class once, when this class loads, and
 * leaves EXTENSION_REGISTRY_CLASS null if the class is not on the classpath.
 */
package net.peltetix.compass.support;

public abstract class ExtensionRegistryHolder {
    public static final Class<?> EXTENSION_REGISTRY_CLASS;

    static {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
        }
        EXTENSION_REGISTRY_CLASS = cls;
    }
}
