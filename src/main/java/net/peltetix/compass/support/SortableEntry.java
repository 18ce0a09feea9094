/*
 * Abstract base joining Map.Entry and Comparable without implementing either interface's methods.
 */
package net.peltetix.compass.support;

import java.util.Map;

public abstract class SortableEntry implements Map.Entry, Comparable {
}
