/*
 * Declares a final BaseConfig subtype that adds no members of its own.
 */
package net.peltetix.compass.support;

public final class DefaultConfig extends BaseConfig {}
