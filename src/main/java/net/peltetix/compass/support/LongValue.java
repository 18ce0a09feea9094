/*
 * Mutable, serializable holder for one long whose toString prints the number.
 */
package net.peltetix.compass.support;

import java.io.Serializable;

public final class LongValue implements Serializable {
    public long value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
