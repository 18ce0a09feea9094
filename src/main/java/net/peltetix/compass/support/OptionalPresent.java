/*
 * Present case of OptionalValue: it always reports a value, and its equality, hash and text follow
 * the wrapped value.
 */
package net.peltetix.compass.support;

public final class OptionalPresent extends OptionalValue {
    public final Object value;

    public OptionalPresent(final Object value) {
        super();
        this.value = value;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(final Object o) {
        // Equal only to another OptionalPresent with an equal value. The value is dereferenced
        // here and in hashCode, so it must not be null.
        return o instanceof OptionalPresent && this.value.equals(((OptionalPresent)o).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        // Prints as Optional.of(value), using String.valueOf for the value.
        final String value = String.valueOf(this.value);
        return new StringBuilder("Optional.of(" + value + ")").toString();
    }
}
