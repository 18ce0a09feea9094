/*
 * Deferred factories for the AR compass screen: invoke builds an ArRenderController for kind 0,
 * and a CompassSensorHelper for kind 1 or any other kind.
 */
package net.peltetix.compass.support;

import kotlin.jvm.functions.Function0;

import net.peltetix.compass.ar.ArCompassActivity;

/**
 * Lazy initializers of the AR compass: kind 0 builds its camera and projection controller,
 * kind 1 its sensor helper.
 */
public final class LazyInitSupplier implements Function0<Object> {
    public final Object target;
    public final byte kind;

    public LazyInitSupplier(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Nothing is cached, so every call builds a new object.
        switch (kind) {
            case 0:
                // target must be an ArCompassActivity, or the cast throws ClassCastException.
                return new ArRenderController((ArCompassActivity) target);
            case 1:
            default:
                return new CompassSensorHelper((ArCompassActivity) target);
        }
    }
}
