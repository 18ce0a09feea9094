/*
 * Three constraint constants: unmetered network, device idle, device charging.
 */
package net.peltetix.compass.support;

public enum JobConstraint {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
