/*
 * Callback through which the coordinate system dialog reports each choice to its host, without
 * depending on the host's class.
 */
package net.peltetix.compass.support;

/**
 * Host of the coordinate system dialog: told of the system the user picked. When stop is true
 * the choice is final and should be kept.
 */
public interface CoordinateListener {
    void onCoordinateSystemChanged(CoordinateSystem coordinateSystem, boolean stop);
}
