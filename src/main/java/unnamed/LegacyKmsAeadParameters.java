package unnamed;

import j$.util.Objects;

/**
 * Parameters of a legacy KMS AEAD key: the key URI and the output variant.
 */
public final class LegacyKmsAeadParameters extends BaseAeadParameters {
  public final String keyUri;
  public final KmsAeadVariant variant;

  public LegacyKmsAeadParameters(String keyUri, KmsAeadVariant variant) {
    this.keyUri = keyUri;
    this.variant = variant;
  }

  @Override
  public boolean hasIdRequirement() {
    return variant != KmsAeadVariant.NO_PREFIX;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof LegacyKmsAeadParameters)) {
      return false;
    }
    LegacyKmsAeadParameters that = (LegacyKmsAeadParameters) o;
    return that.keyUri.equals(this.keyUri)
        && that.variant == this.variant;
  }

  @Override
  public int hashCode() {
    return Objects.hash(LegacyKmsAeadParameters.class, keyUri, variant);
  }

  @Override
  public String toString() {
    return "LegacyKmsAead Parameters (keyUri: " + keyUri + ", variant: " + variant.label + ")";
  }
}
