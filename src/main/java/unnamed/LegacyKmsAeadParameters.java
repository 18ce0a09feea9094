/*
 * Holds the parameters of a legacy KMS AEAD key: a key URI and an output variant. Equality and
 * hashing use both values. Only the NO_PREFIX variant reports that no key ID is required.
 */
package unnamed;

import java.util.Objects;

/**
 * Parameters of a legacy KMS AEAD key: the key URI and the output variant.
 */
public final class LegacyKmsAeadParameters extends com.google.crypto.tink.aead.AeadParameters {
  public final String keyUri;
  public final com.google.crypto.tink.aead.LegacyKmsAeadParameters.Variant variant;

  public LegacyKmsAeadParameters(String keyUri, com.google.crypto.tink.aead.LegacyKmsAeadParameters.Variant variant) {
    this.keyUri = keyUri;
    this.variant = variant;
  }

  @Override
  public boolean hasIdRequirement() {
    // Every variant except NO_PREFIX, including null, reports an ID requirement.
    return variant != com.google.crypto.tink.aead.LegacyKmsAeadParameters.Variant.NO_PREFIX;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof LegacyKmsAeadParameters)) {
      return false;
    }
    LegacyKmsAeadParameters that = (LegacyKmsAeadParameters) o;
    // The URI is compared by content and the variant by identity.
    return that.keyUri.equals(this.keyUri)
        && that.variant == this.variant;
  }

  @Override
  public int hashCode() {
    // The class literal is mixed into the hash along with both fields.
    return Objects.hash(LegacyKmsAeadParameters.class, keyUri, variant);
  }

  @Override
  public String toString() {
    return "LegacyKmsAead Parameters (keyUri: " + keyUri + ", variant: " + variant + ")";
  }
}
