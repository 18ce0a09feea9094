/*
 * Each implementer decides how and when resolve produces its value.
 */
package net.peltetix.compass.support;

/**
 * Something that yields its value on request.
 */
public interface Resolvable {
    Object resolve();
}
