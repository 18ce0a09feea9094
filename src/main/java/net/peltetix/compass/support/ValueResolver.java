/*
 * Single-method contract that turns a Completion into a resolved value.
 */
package net.peltetix.compass.support;

public interface ValueResolver {
    Object resolve(Completion completion);
}
