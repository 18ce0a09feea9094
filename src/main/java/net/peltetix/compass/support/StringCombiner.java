/*
 * Single-method interface that merges two strings into one result.
 */
package net.peltetix.compass.support;

public interface StringCombiner {
	String merge(String str1, String str2);
}
