/*
 * A single parsing contract that turns text into a Coordinate or fails.
 */
package net.peltetix.compass.support;

/** Reads a typed coordinate of one system; fails on text that is not one. */
public interface CoordinateReader {
    Coordinate parse(String text);
}
