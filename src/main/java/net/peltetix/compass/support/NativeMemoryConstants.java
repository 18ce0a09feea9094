package net.peltetix.compass.support;

import libcore.io.Memory;

/**
 * FLAG is always 0.
 */
public abstract class NativeMemoryConstants {
    public static final int FLAG;

    static {
        FLAG = 0;
        // Resolves libcore's Memory class when this class is initialized.
        Class<Memory> memoryClass = Memory.class;
    }
}
