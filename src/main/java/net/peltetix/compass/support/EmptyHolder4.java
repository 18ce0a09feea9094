/*
 * Stateless class with one shared instance, ZERO, created when the class loads.
 */
package net.peltetix.compass.support;

public final class EmptyHolder4 {
	public static final EmptyHolder4 ZERO = new EmptyHolder4();
}
