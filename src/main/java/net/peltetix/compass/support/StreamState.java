/*
 * Two states for a stream: idle, or actively streaming.
 */
package net.peltetix.compass.support;

public enum StreamState {
    IDLE,
    STREAMING
}
