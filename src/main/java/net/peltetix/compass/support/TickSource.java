/*
 * Abstracts a source of long readings behind now(), so callers can substitute the implementation.
 */
package net.peltetix.compass.support;

public interface TickSource {
    long now();
}
