/*
 * Describes AEAD parameters by variant alone: equality, hashing and text all use only the variant.
 */
package net.peltetix.compass.support;

import com.google.crypto.tink.aead.AeadParameters;
import java.util.Objects;

public final class XChaCha20Poly1305Parameters extends AeadParameters {
    public final com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant variant;

    public XChaCha20Poly1305Parameters(com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant outputPrefixType) {
        this.variant = outputPrefixType;
    }

    @Override // net.peltetix.compass.support.AbstractParameters
    public final boolean hasIdRequirement() {
        // An ID is required for every variant except NO_PREFIX, the only one whose output carries
        // no key-ID prefix.
        return this.variant != com.google.crypto.tink.aead.XChaCha20Poly1305Parameters.Variant.NO_PREFIX;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof XChaCha20Poly1305Parameters) {
            return ((XChaCha20Poly1305Parameters) obj).variant == this.variant;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The class is mixed into the hash so it differs from other types hashed on the same
        // variant; equal variants still give equal hashes, as equals requires.
        return Objects.hash(XChaCha20Poly1305Parameters.class, this.variant);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "XChaCha20Poly1305 Parameters (variant: " + String.valueOf(this.variant) + ")";
    }
}
