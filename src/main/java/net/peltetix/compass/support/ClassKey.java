/*
 * Map key that wraps a Class and pairs it with the fixed AesEaxKeyFormat primitive type, so keys
 * compare and hash by the wrapped class alone.
 */
package net.peltetix.compass.support;

import com.google.crypto.tink.proto.AesEaxKeyFormat;
import java.util.Objects;

public final class ClassKey {
    public final Class type;

    public ClassKey(final Class type) {
        this.type = type;
    }

    @Override
    public final boolean equals(final Object object) {
        return
                object instanceof ClassKey
                        && ((ClassKey) object).type.equals(this.type)
                        && AesEaxKeyFormat.class.equals(AesEaxKeyFormat.class);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(type, AesEaxKeyFormat.class);
    }

    @Override
    public final String toString() {
        return type.getSimpleName() + " with primitive type: " + AesEaxKeyFormat.class.getSimpleName();
    }
}
