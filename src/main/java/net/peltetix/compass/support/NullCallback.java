/*
 * Implements LifecycleCallbacks with an empty body and adds no members of its own.
 */
package net.peltetix.compass.support;

public final class NullCallback implements LifecycleCallbacks {
}
