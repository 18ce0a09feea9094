/*
 * Wraps one fixed object as a Guava Supplier whose get returns it unchanged. Two wrappers are
 * equal when their objects are equal under Guava's null-aware equality, and the hash is consistent
 * with that.
 */
package net.peltetix.compass.support;

import java.io.Serializable;
import java.util.Arrays;

/** Supplier that always returns the instance it was created with. */
public final class InstanceSupplier implements com.google.common.base.Supplier, Serializable {
    public final Object instance;

    public InstanceSupplier(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof InstanceSupplier) {
            InstanceSupplier that = (InstanceSupplier) obj;
            return com.google.common.base.Objects.equal(instance, that.instance);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing a one-element array gives 31 plus the instance's hash code, or 31 when the
        // instance is null.
        return Arrays.hashCode(new Object[]{instance});
    }

    @Override
    public String toString() {
        return "Suppliers.ofInstance(" + instance + ")";
    }
}
