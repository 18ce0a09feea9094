/*
 * Adapts a Tink ProtoParametersSerialization to the Parameters type so that a serialized key
 * template can be compared and hashed as key parameters. Each method reads the wrapped template's
 * KeyTemplate afresh.
 */
package net.peltetix.compass.support;

import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.util.Objects;

/**
 * Wraps a ProtoParametersSerialization for use as a key. Equality and hash both use typeUrl, value and
 * outputPrefixType together.
 */
public final class KeyTemplateKey extends Parameters {
    public final ProtoParametersSerialization template;

    public KeyTemplateKey(ProtoParametersSerialization template) {
        this.template = template;
    }

    @Override
    public final boolean hasIdRequirement() {
        // Any output prefix other than RAW means keys built from these parameters carry an ID.
        return template.getKeyTemplate().getOutputPrefixType() != OutputPrefixType.RAW;
    }

    @Override
    public final boolean equals(Object object) {
        // Null and other types are never equal, since instanceof is false for both.
        if (!(object instanceof KeyTemplateKey)) {
            return false;
        }
        ProtoParametersSerialization other = ((KeyTemplateKey) object).template;
        return (template.getKeyTemplate().getOutputPrefixType() == other.getKeyTemplate().getOutputPrefixType()
                && template.getKeyTemplate().getTypeUrl().equals(other.getKeyTemplate().getTypeUrl())
                && template.getKeyTemplate().getValue().equals(other.getKeyTemplate().getValue()));
    }

    @Override
    public final int hashCode() {
        return Objects.hash(template.getKeyTemplate().getTypeUrl(), template.getKeyTemplate().getValue(), template.getKeyTemplate().getOutputPrefixType());
    }

    @Override
    public final String toString() {
        // Only the type URL and the prefix type are printed; the value bytes are left out.
        return "(typeUrl=" + template.getKeyTemplate().getTypeUrl() + ", outputPrefixType=" + template.getKeyTemplate().getOutputPrefixType() + ")";
    }
}
