/*
 * Immutable record that bundles two classes with a Tink primitive construction function. It holds
 * no logic of its own.
 */
package net.peltetix.compass.support;

import com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction;

public final class ClassPair {

    public final PrimitiveConstructionFunction resolver;

    public final Class firstType;

    public final Class secondType;

    public ClassPair(Class<?> firstType, Class<?> secondType, PrimitiveConstructionFunction resolver) {
        this.resolver = resolver;
        this.firstType = firstType;
        this.secondType = secondType;
    }
}
