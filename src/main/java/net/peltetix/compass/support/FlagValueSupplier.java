/*
 * One-method source of a flag's current value, typed as Object.
 */
package net.peltetix.compass.support;

/**
 * Gives a flag's current value.
 */
public interface FlagValueSupplier {
    Object getValue();
}
