/*
 * Three pixel format values: unknown, default and YUV.
 */
package net.peltetix.compass.support;

public enum PixelFormat {
    UNKNOWN,
    DEFAULT,
    YUV
}
