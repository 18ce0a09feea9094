/*
 * Its constructor reads BuildConstants.version into a local and discards it.
 */
package net.peltetix.compass.support;

public final class ConstantsHolder {
    public ConstantsHolder() {
        int i = BuildConstants.version;
    }
}
