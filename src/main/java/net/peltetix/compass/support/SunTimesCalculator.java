/*
 * Computes and caches solar event times for one SunPosition's date and place. The intermediate
 * astronomical values are lazies, each computed on first use. getSunEvent combines them and stores
 * every result in an EnumMap, so later calls for the same event return the stored time. getEvent
 * and getTime only call getSunEvent.
 */
package net.peltetix.compass.support;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.TimeZone;

public final class SunTimesCalculator {
    /**
     * Keyed by solar angle in degrees. Holds the Julian date of the setting-side crossing, which
     * the rising and setting events of the same angle share.
     */
    public final HashMap angleCache = new HashMap();
    public final SunPosition settings;
    public final kotlin.Lazy declinationLazy;
    public final EnumMap eventCache;
    public final kotlin.Lazy eclipticLongitude;
    public final kotlin.Lazy julianCycle;
    public final kotlin.Lazy sunPosition;
    public final kotlin.Lazy solarMeanAnomaly;
    public final kotlin.Lazy transitDate;

    public SunTimesCalculator(SunPosition sunPosition) {
        this.settings = sunPosition;
        EphemerisCalculator ephemerisCalculator = sunPosition.astro;
        this.transitDate = kotlin.LazyKt.lazy(new PositionValueSupplier(ephemerisCalculator, sunPosition));
        this.solarMeanAnomaly = kotlin.LazyKt.lazy(new CalculatorValueSupplier(ephemerisCalculator, this, (byte) 0));
        this.eclipticLongitude = kotlin.LazyKt.lazy(new CalculatorValueSupplier(ephemerisCalculator, this, (byte) 1));
        this.declinationLazy = kotlin.LazyKt.lazy(new CalculatorValueSupplier(ephemerisCalculator, this, (byte) 2));
        this.julianCycle = kotlin.LazyKt.lazy(new CalculatorValueSupplier(ephemerisCalculator, this, (byte) 3));
        this.eventCache = new EnumMap(SolarEvent.class);
        this.sunPosition = kotlin.LazyKt.lazy(new PositionValueSupplier(sunPosition, (byte) 2));
    }

    public final double getJulianCycle() {
        return ((Number) this.julianCycle.getValue()).doubleValue();
    }

    public final EphemerisTime getSunEvent(SolarEvent solarEvent) {
        SunPosition sunPosition = this.settings;
        Calendar date = sunPosition.date;
        double solarAngle = solarEvent.solarAngle;
        EnumMap enumMap = this.eventCache;
        // Only an event missing from the cache is computed; a cached one goes straight to the
        // lookup at the end.
        if (((EphemerisTime) enumMap.get(solarEvent)) == null) {
            // A NaN angle stores both solarNoon, at the Julian cycle value, and nadir, 0.5 day
            // earlier, whichever of the two was asked for.
            if (Double.isNaN(solarAngle)) {
                double julianCycle2 = getJulianCycle();
                TimeZone timeZone = date.getTimeZone();
                timeZone.getClass();
                enumMap.put(SolarEvent.solarNoon, sunPosition.getPosition(julianCycle2, timeZone));
                double julianCycle3 = getJulianCycle() - 0.5d;
                TimeZone timeZone2 = date.getTimeZone();
                timeZone2.getClass();
                enumMap.put(SolarEvent.nadir, sunPosition.getPosition(julianCycle3, timeZone2));
            } else {
                HashMap hashMap = this.angleCache;
                Double valueOf = Double.valueOf(solarAngle);
                Double d = (Double) hashMap.get(valueOf);
                if (d == null) {
                    // The requested altitude is turned to radians, and the cached inputs are read,
                    // before the sunrise-equation terms below.
                    double toRadians = Math.toRadians(solarAngle);
                    double westLongitude = sunPosition.westLongitudeRad;
                    double latitude = sunPosition.latitudeRad;
                    double declination = ((Number) this.declinationLazy.getValue()).doubleValue();
                    double cycle = sunPosition.julianCycle;
                    double meanAnomaly = ((Number) this.solarMeanAnomaly.getValue()).doubleValue();
                    double longitude = ((Number) this.eclipticLongitude.getValue()).doubleValue();
                    // Touches EphemerisCalculator's static state before the calculation.
                    int flag = EphemerisCalculator.FLAG;
                    // Hour angle for the requested solar altitude, then the transit correction.
                    double sinLatitude = Math.sin(latitude);
                    double numerator = Math.sin(toRadians) - Math.sin(declination) * sinLatitude;
                    double cosLatitude = Math.cos(latitude);
                    // The acos of (sin h − sin δ·sin φ)/(cos δ·cos φ) is the hour angle. It is
                    // added to the west longitude, divided by 2π to get a day fraction, and offset
                    // by 0.0009, the cycle and the J2000 epoch 2451545.0. A ratio outside [−1, 1]
                    // gives NaN, which is cached like any other value.
                    double approxTransit = (Math.acos(numerator / (Math.cos(declination) * cosLatitude)) + westLongitude) / 6.283185307179586 + 0.0009 + cycle + 2451545.0;
                    // Adds 0.0053·sin M and subtracts 0.0069·sin 2λ to turn the approximate
                    // transit into the setting-side time.
                    d = Double.valueOf(Math.sin(meanAnomaly) * 0.0053 + approxTransit - Math.sin(2.0 * longitude) * 0.0069);
                    hashMap.put(valueOf, d);
                }
                double doubleValue = d.doubleValue();
                // Rising events mirror the set time around the cycle value. With a cycle of
                // 2460000.0 and a set at 2460000.3, the rise is 2459999.7.
                if (!solarEvent.isSetEvent) {
                    doubleValue = getJulianCycle() - (doubleValue - getJulianCycle());
                }
                TimeZone timeZone3 = date.getTimeZone();
                timeZone3.getClass();
                enumMap.put(solarEvent, sunPosition.getPosition(doubleValue, timeZone3));
            }
        }
        Object obj = enumMap.get(solarEvent);
        // getClass() acts as a null check. It throws if the branch above stored nothing under this
        // event.
        obj.getClass();
        return (EphemerisTime) obj;
    }

    public final EphemerisTime getEvent(SolarEvent solarEvent) {
        return getSunEvent(solarEvent);
    }

    public final EphemerisTime getTime(SolarEvent solarEvent) {
        return getSunEvent(solarEvent);
    }
}
