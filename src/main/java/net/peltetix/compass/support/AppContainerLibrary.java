package net.peltetix.compass.support;

/**
 * Library internals moved out of AppContainer as they were: a shared supplier of the flag
 * library's default flags, read by nothing in the app, whose source class the tree does not hold.
 * Kept as text, so this file is no part of the app's code.
 */
public final class AppContainerLibrary {
    static final String MOVED = """
    public static final Supplier2 sharedSupplier = fp1.w(MeasurementFlags3.defaultFlags);
""";
}
