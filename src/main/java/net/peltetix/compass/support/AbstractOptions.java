/*
 * Abstract class that adds no members of its own to CollectionUtils2.
 */
package net.peltetix.compass.support;

public abstract class AbstractOptions extends CollectionUtils2 {}
