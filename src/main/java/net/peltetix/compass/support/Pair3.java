/*
 * Plain holder pairing a ComponentHolder with a ComponentState, each set once in the constructor.
 */
package net.peltetix.compass.support;

public final class Pair3 {
    public final ComponentHolder first;
    public final ComponentState second;

    public Pair3(ComponentHolder componentHolder, ComponentState componentState) {
        this.first = componentHolder;
        this.second = componentState;
    }
}
