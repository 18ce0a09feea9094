/*
 * Zero-argument function that builds a new SunTimesCalculator from the stored SunPosition each
 * time it is invoked.
 */
package net.peltetix.compass.support;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer of a SunPosition. Kind 0: its sunrise/sunset calculator.
 */
public final class PositionSupplier implements Function0 {

    public final SunPosition position;
    public final byte kind;

    public PositionSupplier(SunPosition position, byte kind) {
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new SunTimesCalculator(this.position);
    }
}
