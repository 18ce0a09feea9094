/*
 * Declares an empty, non-final public class with no fields or methods.
 */
package net.peltetix.compass.support;

public class Placeholder {}
