/*
 * Builds a FlowSource from an int and a buffer overflow policy.
 */
package net.peltetix.compass.support;

public interface ResultFactory extends FlowSource {
    FlowSource create(int i, BufferOverflowPolicy bufferOverflowPolicy);
}
