/*
 * Lazily resolves one process-wide registry. getInstance calls a static getEmptyRegistry method on
 * an optional registry class through reflection. It falls back to EMPTY when that class is absent
 * or the call fails. The result is cached in a volatile field with double-checked locking, and it
 * is never null, so the lookup runs at most once.
 */
package net.peltetix.compass.support;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistry2 {
    public static volatile ExtensionRegistry2 instance;
    public static final ExtensionRegistry2 EMPTY;

    public ExtensionRegistry2() {
    }

    public static ExtensionRegistry2 getInstance() {
        // Reading this static field makes sure PlatformDetector is initialized before the registry
        // is resolved.
        Class cls = PlatformDetector.memoryClass;

        ExtensionRegistry2 extensionRegistry2 = ExtensionRegistry2.instance;
        if (extensionRegistry2 == null) {
            synchronized (ExtensionRegistry2.class) {
                // Read again under the lock because another thread may have stored the registry
                // between the first check and taking the lock.
                extensionRegistry2 = ExtensionRegistry2.instance;
                if (extensionRegistry2 == null) {
                    // Uses the empty registry of EXTENSION_REGISTRY_CLASS when that class is available.
                    Class registryClass = ExtensionRegistryHolder.EXTENSION_REGISTRY_CLASS;
                    if (registryClass != null) {
                        try {
                            extensionRegistry2 = (ExtensionRegistry2) registryClass.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke((Object) null, new Object[0]);
                        } catch (Exception unused) {
                            // Any reflection failure, including a missing method or a result of
                            // another type, is caught here, and EMPTY is used instead.
                            extensionRegistry2 = null;
                        }
                    } else {
                        extensionRegistry2 = null;
                    }
                    if (extensionRegistry2 == null) {
                        extensionRegistry2 = EMPTY;
                    }
                    ExtensionRegistry2.instance = extensionRegistry2;
                }
            }
        }
        return extensionRegistry2;
    }

    static {
        ExtensionRegistry2 registry = new ExtensionRegistry2();
        Map emptyMap = Collections.EMPTY_MAP;
        EMPTY = registry;
    }
}
