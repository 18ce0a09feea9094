/*
 * A value type that wraps a non-null name, with equality, hashing and toString all based on that
 * name.
 */
package net.peltetix.compass.support;

public final class EncodingName {
    public final String name;

    public EncodingName(String name) {
        if (name == null) {
            java.util.Objects.requireNonNull(name, "name is null");
            throw null;
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EncodingName)) return false;
        return this.name.equals(((EncodingName) o).name);
    }

    @Override
    public final int hashCode() {
        // The name's hash XORed with a fixed constant, so equal names always give equal hashes.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
