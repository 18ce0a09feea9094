/*
 * Lists five thread states, from CPU_ACQUIRED through TERMINATED.
 */
package net.peltetix.compass.support;

public enum ThreadState {
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED
}
