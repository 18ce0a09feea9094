/*
 * Builds the conversion objects for the XChaCha20Poly1305 AEAD key type under its type URL, once,
 * in the static initializer. Two helpers map between key variants and output prefix types; both
 * throw GeneralSecurityException for values they cannot map.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KeyTemplateRegistry {

    public static final KeyTemplateWrapper keyTemplate;
    public static final RawKeyTemplateWrapper rawKeyTemplate;
    public static final KeyTemplate keyManager;
    public static final KeyTemplateWrapper2 primitiveWrapper;

    static {
        final TypeUrl typeUrl = TypeUrls.of("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        final Class<AeadKeyParams> keyType = AeadKeyParams.class;
        // Parameters go through one converter and keys through another; all four statics share the
        // same type URL.
        final TinkKeyManager keyConverter = TinkKeyManager.PARAMS_CONVERTER;

        final Class<AeadKeyMaterial> primitiveType = AeadKeyMaterial.class;
        final TinkKeyManager primitiveManager = TinkKeyManager.KEY_CONVERTER;

        keyManager = new KeyTemplate(keyType, keyConverter);
        keyTemplate = new KeyTemplateWrapper(typeUrl, KeyParams.PARAMS_PARSER);
        primitiveWrapper = new KeyTemplateWrapper2(primitiveType, primitiveManager);
        rawKeyTemplate = new RawKeyTemplateWrapper(typeUrl, KeyParams.KEY_PARSER);
    }

    /**
     * Compares by identity against the three known variants; any other variant throws, naming it.
     */
    public static OutputPrefixType variantToPrefixType(KeyVariant variant) throws GeneralSecurityException {
        if (KeyVariant.TINK == variant) {
            return OutputPrefixType.TINK;
        } else if (KeyVariant.CRUNCHY == variant) {
            return OutputPrefixType.CRUNCHY;
        } else if (KeyVariant.RAW == variant) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant.name));
    }

    public static KeyVariant prefixTypeToVariant(OutputPrefixType prefixType) throws GeneralSecurityException {
        // Two prefix-type ordinals, 2 and 4, both map to CRUNCHY, so a CRUNCHY variant converted
        // back always yields the CRUNCHY prefix type. Ordinal 0 and unknown ordinals fall through
        // to the error.
        switch (prefixType.ordinal()) {
            case 1:
                return KeyVariant.TINK;
            case 2:
            case 4:
                return KeyVariant.CRUNCHY;
            case 3:
                return KeyVariant.RAW;
            default:
                final int number = prefixType.getNumber();
                // 34 is the length of the message prefix, so the builder is sized exactly: number
                // 7 gives 1 + 34 = 35 characters.
                final int length = String.valueOf(number).length() + 34;
                throw new GeneralSecurityException(ProtoFieldUtil.concat(new StringBuilder(length),
                        "Unable to parse OutputPrefixType: ", number));
        }
    }
}
