/*
 * Implementations return their time as a long from currentTime.
 */
package net.peltetix.compass.support;

/**
 * Something that tells the time stamp it stands for.
 */
public interface TimeSource {
    long currentTime();
}
