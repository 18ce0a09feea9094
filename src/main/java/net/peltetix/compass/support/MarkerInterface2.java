/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package net.peltetix.compass.support;

public interface MarkerInterface2 {}
