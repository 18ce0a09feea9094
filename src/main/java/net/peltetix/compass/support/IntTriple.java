/*
 * Mutable holder of three ints; both constructors leave all three at zero.
 */
package net.peltetix.compass.support;

public final class IntTriple {
    public int first;
    public int second;
    public int third;

    public IntTriple() {
        this.first = 0;
        this.second = 0;
        this.third = 0;
    }

    public IntTriple(int ignored) {}
}
