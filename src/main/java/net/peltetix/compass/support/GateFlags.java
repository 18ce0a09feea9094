/*
 * Defines the gate boolean flag in the shared registry, with default false.
 */
package net.peltetix.compass.support;

/**
 * The app-measurement gate flag. Its name is not known here; with no flag service it reads its
 * default, false.
 */
public final class GateFlags {
    public static final BooleanFlag flag = PhenotypeFlags.flagsConfig.booleanFlag("", false);
}
