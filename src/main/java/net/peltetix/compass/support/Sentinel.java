/*
 * Marker interface with no members.
 */
package net.peltetix.compass.support;

public interface Sentinel {}
