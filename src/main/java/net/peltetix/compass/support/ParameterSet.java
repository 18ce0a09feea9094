package net.peltetix.compass.support;

/**
 * The parameters a key was made for.
 */
public abstract class ParameterSet {
}
