/*
 * Holds solar constants and stateless helpers that turn a calendar instant into days from J2000,
 * then into mean anomaly, ecliptic longitude and declination. compute builds a SunPosition for a
 * date and place and passes this calculator to it. calculate only delegates to compute.
 */
package net.peltetix.compass.support;

import java.util.Calendar;

/**
 * Sun position and sunrise/sunset arithmetic (the usual low-precision solar formulas: mean anomaly,
 * equation of centre, ecliptic longitude, declination, Julian dates counted from J2000).
 * compute / calculate give the SunPosition of one date and place; its sunTimes hold the events.
 */
public final class EphemerisCalculator {

    /** Milliseconds in a day. */
    public static final double DAY_MS = 86400000.0;
    /** Julian date of the Unix epoch. */
    public static final double J1970 = 2440588.0;
    /** Julian date of the J2000 epoch. */
    public static final double J2000 = 2451545.0;
    /** Obliquity of the ecliptic, in radians, and its cosine and sine. */
    public static final double obliquity = Math.toRadians(23.4397);
    public static final double obliquityCos = Math.cos(obliquity);
    public static final double obliquitySin = Math.sin(obliquity);
    public static int FLAG;

    public final SunPosition compute(Calendar date, double latitude, double longitude) {
        return new SunPosition(this, date, latitude, longitude);
    }

    public final SunPosition calculate(Calendar date, double latitude, double longitude) {
        return compute(date, latitude, longitude);
    }

    /** Days, with fraction, from J2000 to the instant of the calendar. */
    public static double toJulianDays(Calendar date) {
        // At the Unix epoch this gives 0 − 0.5 + 2440588 − 2451545 = −10957.5, so instants before
        // J2000 give negative day counts.
        return date.getTimeInMillis() / DAY_MS - 0.5 + J1970 - J2000;
    }

    /** Solar mean anomaly, in radians, for a day count from J2000. */
    public static double meanAnomaly(double days) {
        // Starts at 357.5291° at J2000 and grows by about 0.9856° a day. The value is worked in
        // degrees before conversion and is not reduced to one turn.
        return Math.toRadians(357.5291 + 0.98560028 * days);
    }

    /** Ecliptic longitude of the sun, in radians, from its mean anomaly (radians). */
    public static double eclipticLongitude(double meanAnomaly) {
        // Equation of centre from the first three harmonics of the anomaly, in degrees and then
        // converted to radians. At an anomaly of 90° it is 1.9148 + 0 − 0.0003 = 1.9145°.
        final double center = Math.toRadians(1.9148 * Math.sin(meanAnomaly) + 0.02 * Math.sin(2.0 * meanAnomaly) + 0.0003 * Math.sin(3.0 * meanAnomaly));
        final double perihelion = Math.toRadians(102.9372);
        return meanAnomaly + center + perihelion + Math.PI;
    }

    /** Declination, in radians, of ecliptic longitude l and latitude b (radians). */
    public static double declination(double l, double b) {
        // With b = 0 this reduces to asin(sin ε · sin l), so at l = 90° the declination equals the
        // obliquity, 23.4397°.
        return Math.asin(Math.sin(b) * obliquityCos + Math.cos(b) * obliquitySin * Math.sin(l));
    }
}
