/*
 * Single-method interface that maps one object to another, so a lambda or method reference can
 * implement it.
 */
package net.peltetix.compass.support;

public interface ValueMapper {
    Object apply(Object input);
}
