/*
 * Holds one static, process-wide set that keeps insertion order and has a raw element type.
 */
package net.peltetix.compass.support;

import java.util.LinkedHashSet;

public abstract class SharedSets {

    public static final LinkedHashSet sharedSet = new LinkedHashSet<>();
}
