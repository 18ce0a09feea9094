/*
 * A final class with no members and no code.
 */
package net.peltetix.compass.support;

public final class Utils {
}
