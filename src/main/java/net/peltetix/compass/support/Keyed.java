package net.peltetix.compass.support;

/**
 * Sub-interface of Lifecycle that adds no methods.
 */
public interface Keyed extends Lifecycle {
}
