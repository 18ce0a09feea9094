/*
 * Pairs a drawable resource id with a string resource id for one calibration page; both are set
 * once and never change.
 */
package net.peltetix.compass.support;

/**
 * One calibration tip: an icon and its text.
 */
public final class CalibrationPoint {
    public final int iconRes;
    public final int textRes;

    public CalibrationPoint(int iconRes, int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
    }
}
