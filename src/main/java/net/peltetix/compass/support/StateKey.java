/*
 * Immutable key holding only a kind byte; it does not override equals, so two keys with the same
 * kind are still different objects.
 */
package net.peltetix.compass.support;

/**
 * A key of the flag library's state, told apart by its kind (AppContainer uses kind 17).
 */
public final class StateKey {
    public final byte kind;

    public StateKey(byte kind) {
        this.kind = kind;
    }
}
