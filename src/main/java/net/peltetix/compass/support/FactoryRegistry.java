/*
 * Looks up a ComponentFactory for a class and reports whether a class is supported.
 */
package net.peltetix.compass.support;

public interface FactoryRegistry {
    ComponentFactory getFactory(Class cls);

    boolean supports(Class cls);
}
