/*
 * Returns the shared ModelSerializer.INSTANCE on every call, never creating a new one.
 */
package net.peltetix.compass.support;

public final class SerializerProvider {
    public final Serializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
