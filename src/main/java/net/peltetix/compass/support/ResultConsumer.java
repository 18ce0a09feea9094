/*
 * Single-method callback that receives one untyped result value.
 */
package net.peltetix.compass.support;

public interface ResultConsumer {
    void accept(Object obj);
}
