/*
 * Tags which notation a latitude or longitude was written in.
 */
package net.peltetix.compass.support;

/** How a latitude or longitude was written: decimal degrees, degrees and minutes, or degrees, minutes and seconds. */
public enum CoordinateSource {
    DD,
    DMM,
    DMS
}
