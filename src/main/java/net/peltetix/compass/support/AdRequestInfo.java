/*
 * Represents a Tink MAC key for AES-CMAC, carrying the parameters, the secret key bytes, the
 * output prefix and an optional ID requirement, and exposes them through the MacKey accessors.
 */
package net.peltetix.compass.support;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.MacKey;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;

import java.util.Objects;

public final class AdRequestInfo extends MacKey {

    public final AesCmacParameters source;
    public final SecretBytes options;
    public final Bytes target;
    /**
     * May be null; it is returned as given by getIdRequirementOrNull().
     */
    public final Integer priority;

    public AdRequestInfo(AesCmacParameters sourceParams, SecretBytes resultCallback3,
                         Bytes media, Integer priority) {
        this.source = sourceParams;
        this.options = resultCallback3;
        this.target = media;
        this.priority = priority;
    }

    @Override
    public final Integer getIdRequirementOrNull() {
        return this.priority;
    }

    @Override
    public final AesCmacParameters getParameters() {
        return this.source;
    }

    @Override
    public final Bytes getOutputPrefix() {
        return this.target;
    }

    @Override
    public final boolean equalsKey(Key other) {
        // A key of any other class is never equal, even if its material matches.
        if (!(other instanceof AdRequestInfo)) {
            return false;
        }
        AdRequestInfo that = (AdRequestInfo) other;
        // All four parts must match; the secret bytes are compared with SecretBytes' own method,
        // and a null priority equals only another null priority.
        return that.source.equals(source) && that.options.equalsSecretBytes(options)
                && that.target.equals(target) && Objects.equals(that.priority, priority);
    }
}
