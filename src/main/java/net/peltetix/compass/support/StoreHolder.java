/*
 * A shared singleton holding one StateStore together with a mutable count.
 */
package net.peltetix.compass.support;

public final class StoreHolder {
    public static final StoreHolder INSTANCE = new StoreHolder();
    public final StateStore store = new StateStore();
    public int count;
}
