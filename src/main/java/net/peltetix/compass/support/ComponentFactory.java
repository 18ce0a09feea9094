package net.peltetix.compass.support;

/**
 * What a FactoryRegistry hands out for a class it supports.
 */
public interface ComponentFactory {
}
