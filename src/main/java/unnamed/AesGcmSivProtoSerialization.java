/*
 * Converts between AES-GCM-SIV variants and output prefix types in both directions, and builds
 * four serialization entries once in the static initializer. Two entries are tied to the key and
 * parameters object classes. The other two are tied to one shared type URL. toOutputPrefixType
 * compares the variant against three known constants, while toVariant switches on the prefix
 * type's ordinal.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Serialization entries for AES-GCM-SIV keys and parameters, and conversions between variants and output prefix types.
 */
public abstract class AesGcmSivProtoSerialization {

    public static final KeyTemplate aesGcmSivKeyParser;

    public static final KeyTemplateWrapper aesGcmSivKeySerializer;

    public static final KeyTemplateWrapper2 aesGcmSivParametersParser;

    public static final RawKeyTemplateWrapper aesGcmSivParametersSerializer;

    public AesGcmSivProtoSerialization() {
        super();
    }

    public static PrefixType toOutputPrefixType(SivVariant variant) throws GeneralSecurityException {
        if (SivVariant.TINK == variant) {
            return PrefixType.TINK;
        }
        if (SivVariant.CRUNCHY == variant) {
            return PrefixType.CRUNCHY;
        }
        if (SivVariant.NO_PREFIX == variant) {
            return PrefixType.RAW;
        }
        // Any other variant falls through to here, and so does null, because null matches none of
        // the identity checks.
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }

    public static SivVariant toVariant(PrefixType prefixType) throws GeneralSecurityException {
        // Ordinals 2 and 4 both give CRUNCHY, so parsing is many-to-one while serializing CRUNCHY
        // yields one prefix type; any unlisted ordinal, such as 0, throws and reports the prefix
        // type's numeric value.
        switch(prefixType.ordinal()) {
            case 1: {
                return SivVariant.TINK;
            }
            case 2:
            case 4: {
                return SivVariant.CRUNCHY;
            }
            case 3: {
                return SivVariant.NO_PREFIX;
            }
            default: {
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
            }
        }
    }

    static {
        // One type URL is built and shared by the key serializer and the parameters serializer
        // below, so both write under the same URL.
        TypeUrl typeUrl = TypeUrls.of("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
        aesGcmSivKeyParser = new KeyTemplate(AesGcmSivKeyObject.class, TinkKeyManager.KEY);
        aesGcmSivKeySerializer = new KeyTemplateWrapper(typeUrl, KeyParams.KEY);
        aesGcmSivParametersParser = new KeyTemplateWrapper2(AesGcmSivParametersObject.class, TinkKeyManager.PARAMETERS);
        aesGcmSivParametersSerializer = new RawKeyTemplateWrapper(typeUrl, KeyParams.PARAMETERS);
    }
}
