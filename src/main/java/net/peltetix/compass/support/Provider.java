package net.peltetix.compass.support;

/**
 * Base of the log providers; NoOpProvider is the one that does nothing.
 */
public abstract class Provider {
}
