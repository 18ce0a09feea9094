/*
 * Pairs a class with a Tink key serialization function; both are stored as given, with no checks.
 */
package net.peltetix.compass.support;

import com.google.crypto.tink.internal.KeySerializer;

public final class TypeBinding {
    public final KeySerializer.KeySerializationFunction handler;
    public final Class type;

    public TypeBinding(Class cls, KeySerializer.KeySerializationFunction handler) {
        this.handler = handler;
        this.type = cls;
    }
}
