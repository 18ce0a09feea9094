/*
 * Three match modes, declared in the order exact, inexact, automatic.
 */
package net.peltetix.compass.support;

public enum MatchMode {
    EXACT,

    INEXACT,

    AUTOMATIC
}
