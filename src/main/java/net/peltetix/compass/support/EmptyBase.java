/*
 * Declares an abstract class with no fields, constructors or methods of its own.
 */
package net.peltetix.compass.support;

public abstract class EmptyBase {}
