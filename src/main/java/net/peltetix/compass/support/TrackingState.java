/*
 * IDLE is listed first, so its ordinal is 0 and RUNNING's is 1.
 */
package net.peltetix.compass.support;

/** State of the altitude tracking service, published through CompassApplication.sensorState. */
public enum TrackingState {
    IDLE,
    RUNNING
}
