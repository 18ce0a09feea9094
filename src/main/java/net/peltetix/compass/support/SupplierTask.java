package net.peltetix.compass.support;

/**
 * Declares a single no-argument execute method that returns an Object.
 */
public interface SupplierTask {
    Object execute();
}
