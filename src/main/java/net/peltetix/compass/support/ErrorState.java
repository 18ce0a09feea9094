/*
 * Immutable value pairing a byte code with an optional cause. equals, hashCode and toString use
 * exactly these two fields, so states with equal codes and equal, or both null, causes are
 * interchangeable as map keys.
 */
package net.peltetix.compass.support;

public final class ErrorState {
    public final byte code;
    public final Throwable cause;

    public ErrorState(int code, Throwable cause) {
        // The int is narrowed to a byte, so only its low 8 bits are kept: 300 becomes 44 and 200
        // becomes -56.
        this.code = (byte) code;
        this.cause = cause;
    }

@Override
public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("StateError");
    sb.append("{");
    sb.append("code=");
    sb.append(code);
    sb.append(", ");
    sb.append("cause=");
    sb.append(cause);
    sb.append("}");
    return sb.toString();
}

@Override
public final boolean equals(Object o) {
    if (o == this) {
        return true;
    }
    if (o instanceof ErrorState) {
        ErrorState that = (ErrorState) o;
            return this.code == that.code &&
                    (this.cause == null ? that.cause == null : this.cause.equals(that.cause));
    }
    return false;
}

@Override
public final int hashCode() {
        // The hash starts at 1 and, for each field in turn, multiplies by 1000003 and then XORs in
        // the field's hash, with 0 used for a null cause.
        int h = 1;
        h *= 1000003;
        h ^= (int) code;
        h *= 1000003;
        h ^= (cause == null) ? 0 : cause.hashCode();
        return h;
    }

}
