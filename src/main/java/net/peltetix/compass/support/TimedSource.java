/*
 * Supplies values for a given time through suspending calls that take a continuation.
 */
package net.peltetix.compass.support;

public interface TimedSource {
    Object getValueAt(long time, CoroutineContinuation continuation);

    Object peekValueAt(long time, CoroutineContinuation continuation);
}
