/*
 * Loading this class calls ExtensionRegistry2.getInstance() through its static initializer.
 */
package net.peltetix.compass.support;

public final class NativeInitializer implements Initializable {
    static {
        ExtensionRegistry2.getInstance();
    }
}
