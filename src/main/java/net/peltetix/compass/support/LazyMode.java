/*
 * Enum of three lazy-mode constants with no behavior of its own.
 */
package net.peltetix.compass.support;

public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
