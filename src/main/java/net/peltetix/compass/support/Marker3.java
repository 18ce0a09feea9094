/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package net.peltetix.compass.support;

public interface Marker3 {}
