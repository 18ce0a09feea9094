/*
 * Provides one shared instance of an empty, stateless final class.
 */
package net.peltetix.compass.support;

public final class EmptyHolder2 {
    public static final EmptyHolder2 INSTANCE = new EmptyHolder2();
}
