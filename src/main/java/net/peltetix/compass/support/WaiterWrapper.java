/*
 * Holds one WaiterEntry and renders it as WaiterEB(entry) in toString.
 */
package net.peltetix.compass.support;

public final class WaiterWrapper {

    public final WaiterEntry waiter;

    public WaiterWrapper(WaiterEntry connectionStateWaiterEB) {
        this.waiter = connectionStateWaiterEB;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + waiter + ")";
    }
}
