/*
 * Declares a single int-returning size method for implementers to report.
 */
package net.peltetix.compass.support;

public interface Sized {
    int size();
}
