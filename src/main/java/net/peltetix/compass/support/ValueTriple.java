/*
 * Immutable holder of three untyped values. The fields are final and set only by the constructor,
 * so readers cast each one to the type they expect.
 */
package net.peltetix.compass.support;

/**
 * Three values of a layout computation, read as first, second and third.
 */
public final class ValueTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public ValueTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
