/*
 * A HashMap subclass that adds no behaviour and only provides a distinct type.
 */
package net.peltetix.compass.support;

import java.util.HashMap;

public final class DefaultHashMap<K, V> extends HashMap<K, V> {
}
