/*
 * Function type taking three untyped arguments and returning an untyped result.
 */
package net.peltetix.compass.support;

public interface TriFunction extends kotlin.Function {
    Object invoke(Object t1, Object t2, Object t3);
}
