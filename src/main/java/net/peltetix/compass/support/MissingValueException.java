/*
 * Reports an absent MissingKey; its message is "Missing " plus the key's text, e.g. "Missing null"
 * when the key is null.
 */
package net.peltetix.compass.support;

public final class MissingValueException extends UnsupportedOperationException {

    public final MissingKey value;

    public MissingValueException(MissingKey value) {
        this.value = value;
    }

    @Override
    public String getMessage() {
        return "Missing ".concat(String.valueOf(this.value));
    }
}
