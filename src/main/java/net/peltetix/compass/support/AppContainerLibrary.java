/*
 * Holds one static supplier, created when the class loads by handing
 * MeasurementFlags3.defaultFlags to fp1.w, so every reader shares that object.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of AppContainer as they were: a shared supplier of the flag
 * library's default flags, read by nothing in the app, whose source class the tree does not hold.
 * They stand here as plain source, and this file is left out of the build.
 */
public final class AppContainerLibrary {
    public static final Supplier2 sharedSupplier = fp1.w(MeasurementFlags3.defaultFlags);
}
