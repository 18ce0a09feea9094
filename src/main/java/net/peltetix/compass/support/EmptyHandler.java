/*
 * Holds a type code fixed at zero; its private handle method does nothing.
 */
package net.peltetix.compass.support;

public final class EmptyHandler
{
    public final byte typeCode;

    public EmptyHandler() {
        this.typeCode = (byte)0;
    }

    private final void handle(MetadataKey key, Object obj, ValueHandler handler) {
        return;
    }
}
