/*
 * Zero-argument function with two results: kind 2 computes the sun's position at the stored date,
 * and any other kind returns a day number from the position's longitude and cycle.
 */
package net.peltetix.compass.support;

import kotlin.jvm.functions.Function0;

/**
 * Lazy values of a SunPosition. With the calculator: the day count of the approximate solar transit.
 * Kind 2: the sun's position at the position's own date.
 */
public final class PositionValueSupplier implements Function0 {

    public final EphemerisCalculator calculator;
    public final SunPosition position;
    public final byte kind;

    public PositionValueSupplier(EphemerisCalculator calculator, SunPosition position) {
        this.calculator = calculator;
        this.position = position;
        this.kind = 1;
    }

    public PositionValueSupplier(SunPosition position, byte kind) {
        // This constructor takes the calculator from position.astro.
        this.calculator = position.astro;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 2) {
            return this.position.computePosition(this.position.date);
        }
        // West longitude as a fraction of a turn, plus the cycle count and 0.0009:
        // westLongitudeRad π/2 and cycle 100 give 0.0009 + 0.25 + 100 = 100.2509.
        return 0.0009 + this.position.westLongitudeRad / (2.0 * Math.PI) + this.position.julianCycle;
    }
}
