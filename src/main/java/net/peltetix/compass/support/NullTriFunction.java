/*
 * Shared TriFunction whose invoke ignores its three arguments and always returns null.
 */
package net.peltetix.compass.support;

public final class NullTriFunction implements TriFunction {
    public static final NullTriFunction INSTANCE = new NullTriFunction();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return null;
    }
}
