/*
 * Class with no state whose only member is one shared static instance.
 */
package net.peltetix.compass.support;

public final class EmptyHolder3 {

    public static final EmptyHolder3 INSTANCE = new EmptyHolder3();
}
