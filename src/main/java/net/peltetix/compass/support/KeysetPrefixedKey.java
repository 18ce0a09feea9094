/*
 * Represents a key whose output prefix is derived from its format's variant and an optional key
 * id. create checks that the variant and id fit together, builds the prefix bytes, and constructs
 * an instance whose fields are final. The getters expose those three fields to Key callers.
 */
package net.peltetix.compass.support;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class KeysetPrefixedKey extends Key {
    public final KeyFormat2 keyFormat;
    public final ByteArrayWrapper outputPrefix;
    public final Integer idRequirement;

    public KeysetPrefixedKey(
            KeyFormat2 keyFormat,
            ByteArrayWrapper outputPrefix,
            Integer idRequirement) {
        this.keyFormat = keyFormat;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }

    /**
     * TINK requires an id and NO_PREFIX forbids one. A mismatch logs an error and returns null
     * rather than throwing, while any other variant throws GeneralSecurityException.
     */
    public static KeysetPrefixedKey create(KeyFormat2 keyFormat2, Integer idRequirement) throws GeneralSecurityException {
        ByteArrayWrapper byteString;
        KeyVariant variant = keyFormat2.variant;
        if (variant == KeyVariant.TINK) {
            if (idRequirement == null) {
                Logger2.error("For given Variant TINK the value of idRequirement must be non-null");
                return null;
            }
            // one marker byte followed by the key id
            ByteBuffer allocate = ByteBuffer.allocate(5);
            // putInt writes big-endian, so an id of 258 gives the five-byte prefix 01 00 00 01 02.
            allocate.put((byte) 1);
            allocate.putInt(idRequirement.intValue());
            byte[] array = allocate.array();
            byteString = ByteArrayWrapper.copyOf(array);
        } else if (variant == KeyVariant.NO_PREFIX) {
            if (idRequirement != null) {
                Logger2.error("For given Variant NO_PREFIX the value of idRequirement must be null");
                return null;
            }
            // Zero-length prefix, so getOutputPrefix returns an empty wrapper for this variant.
            byteString = ByteArrayWrapper.copyOf(new byte[0]);
        } else {
            throw new GeneralSecurityException("Unknown Variant: ".concat(String.valueOf(variant)));
        }
        return new KeysetPrefixedKey(keyFormat2, byteString, idRequirement);
    }

    @Override
    public final Integer getIdRequirement() {
        return this.idRequirement;
    }

    @Override
    public final KeyParameters getKeyFormat() {
        return this.keyFormat;
    }

    @Override
    public final ByteArrayWrapper getOutputPrefix() {
        return this.outputPrefix;
    }
}
