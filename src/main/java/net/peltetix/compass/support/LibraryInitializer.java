/*
 * Loading this class runs LibrarySetup.ensureLoaded; the constructor ignores its argument.
 */
package net.peltetix.compass.support;

public final class LibraryInitializer implements InitializerMarker {

    static {
        LibrarySetup.ensureLoaded();
    }

    public LibraryInitializer(AppComponent appComponent) {}

}
