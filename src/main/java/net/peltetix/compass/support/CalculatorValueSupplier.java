/*
 * Computes one term of a day's solar transit on demand, picked by kind, and reads the earlier
 * terms from SunTimesCalculator's lazies. Each term is built from the one before it: the mean
 * anomaly from the transit date, the ecliptic longitude from the mean anomaly, and the declination
 * from the longitude. Kind 3, like any kind above 2, combines all three.
 */
package net.peltetix.compass.support;

import kotlin.jvm.functions.Function0;

/**
 * Lazy terms of a day's solar transit. Kind 0: mean anomaly, 1: ecliptic longitude, 2: declination
 * (radians), 3: Julian date of solar noon.
 */
public final class CalculatorValueSupplier implements Function0 {

    public final EphemerisCalculator calculator;
    public final SunTimesCalculator times;
    public final byte kind;

    public CalculatorValueSupplier(EphemerisCalculator calculator, SunTimesCalculator times, byte kind) {
        this.calculator = calculator;
        this.times = times;
        this.kind = kind;
    }

    /**
     * Forces the given kotlin Lazy and widens whatever Number it holds to a double.
     */
    private double value(Object lazy) {
        return ((Number) ((kotlin.Lazy) lazy).getValue()).doubleValue();
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EphemerisCalculator.meanAnomaly(value(this.times.transitDate));
            case 1:
                return EphemerisCalculator.eclipticLongitude(value(this.times.solarMeanAnomaly));
            case 2:
                return EphemerisCalculator.declination(value(this.times.eclipticLongitude), 0.0);
            default: {
                final double transit = value(this.times.transitDate);
                final double anomaly = value(this.times.solarMeanAnomaly);
                final double longitude = value(this.times.eclipticLongitude);
                // If anomaly and longitude are both 0, both sine terms vanish and the result is
                // J2000 plus the transit value.
                return EphemerisCalculator.J2000 + transit + 0.0053 * Math.sin(anomaly) - 0.0069 * Math.sin(2.0 * longitude);
            }
        }
    }
}
