/*
 * Carries one sun event's instant and position, with a shared sentinel for events that do not
 * occur.
 */
package net.peltetix.compass.support;

import java.util.Date;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One computed sun event: its instant and the sun's altitude and azimuth (radians, azimuth counted
 * from south) at that instant. NONE (also EMPTY) stands for an event that doesn't happen that day.
 */
public final class EphemerisTime {

    /**
     * NaN angles mark the missing event, and millis 0 makes its time the epoch. EMPTY is the same
     * instance, so a reference comparison against either one matches.
     */
    public static final EphemerisTime NONE = new EphemerisTime(Double.NaN, Double.NaN, 0L);
    public static final EphemerisTime EMPTY = NONE;

    public final double altitude;
    public final double azimuth;
    public final long millis;
    public final Date time;
    /** Altitude in degrees, worked out on first use. */
    public final Lazy elevation;

    public EphemerisTime(double altitude, double azimuth, long millis) {
        this.altitude = altitude;
        this.azimuth = azimuth;
        this.millis = millis;
        this.time = new Date(millis);
        // The lambda reads the final altitude assigned above, so NONE's elevation evaluates to
        // NaN.
        this.elevation = LazyKt.lazy(() -> Math.toDegrees(this.altitude));
    }
}
