/*
 * Static entry point returning the int-array set that RegexUtils.createIntArraySet builds.
 */
package net.peltetix.compass.support;

import java.util.Set;

public abstract class SetFactory {

    public static Set<int[]> emptyIntArraySet() {
        return RegexUtils.createIntArraySet();
    }
}
