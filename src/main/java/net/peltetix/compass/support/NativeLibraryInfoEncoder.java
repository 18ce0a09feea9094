/*
 * Writes a library build record into a ValueWriter as three keyed values, arch, libraryName and
 * buildId, in that order, using keys built once at class load and one shared instance.
 */
package net.peltetix.compass.support;

import java.io.IOException;
import net.peltetix.compass.support.cy1;
import net.peltetix.compass.support.gw0;

public final class NativeLibraryInfoEncoder implements cy1 {
    public static final NativeLibraryInfoEncoder INSTANCE = new NativeLibraryInfoEncoder();
    public static final gw0 ARCH_KEY = gw0.a("arch");
    public static final gw0 LIBRARY_NAME_KEY = gw0.a("libraryName");
    public static final gw0 BUILD_ID_KEY = gw0.a("buildId");

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        // An argument of any other type fails here with ClassCastException.
        LibraryBuildInfo info = (LibraryBuildInfo) obj;
        ValueWriter writer = (ValueWriter) obj2;
        LibraryBuildInfoRecord data = (LibraryBuildInfoRecord) info;
        writer.add(ARCH_KEY, data.arch);
        writer.add(LIBRARY_NAME_KEY, data.libraryName);
        writer.add(BUILD_ID_KEY, data.buildId);
    }
}
