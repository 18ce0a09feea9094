package net.peltetix.compass.support;

import java.util.Objects;

/**
 * Wraps a ParametersData for use as a key. Equality and hash both use typeUrl, value and
 * outputPrefixType together.
 */
public final class KeyTemplateKey extends KeyFormatParams {
    public final ParametersData template;

    public KeyTemplateKey(ParametersData template) {
        this.template = template;
    }

    @Override
    public final boolean isNotRaw() {
        // True for every prefix type except RAW.
        return template.outputPrefixType != OutputPrefixType.RAW;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof KeyTemplateKey)) {
            return false;
        }
        ParametersData other = ((KeyTemplateKey) object).template;
        return (template.outputPrefixType == other.outputPrefixType
                && template.typeUrl.equals(other.typeUrl)
                && template.value.equals(other.value));
    }

    @Override
    public final int hashCode() {
        return Objects.hash(template.typeUrl, template.value, template.outputPrefixType);
    }

    @Override
    public final String toString() {
        // value is left out, so two unequal keys can print the same text.
        return "(typeUrl=" + template.typeUrl + ", outputPrefixType=" + template.outputPrefixType + ")";
    }
}
