/*
 * Four start modes: default, lazy, atomic and undispatched.
 */
package net.peltetix.compass.support;

public enum StartMode {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED,
}
