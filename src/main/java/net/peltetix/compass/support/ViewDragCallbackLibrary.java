// Library internals that no app path reaches, moved verbatim from ViewDragCallback.java; this file stays out of the build.
package net.peltetix.compass.support;

import java.security.GeneralSecurityException;

/**
 * Static conversions between ChaCha20-Poly1305 keys or parameters and their serialized records.
 * The parse methods check the type URL, parse the proto bytes and turn the record's output prefix
 * type into a variant. serializeChaChaKey builds the proto and turns the variant back into a
 * prefix type. The two prefix mappings undo each other for TINK, CRUNCHY and RAW.
 */
public abstract class ViewDragCallbackLibrary {

    /**
     * The type URL strings used by these registrations must match the literal checked in
     * parseChaChaKey, parseChaChaParams and serializeChaChaKey.
     */
    public static final KeyManagerWrapper tinkAeadKeyType = new KeyManagerWrapper(
            ChaChaParameters.class,
            new ErrorReporter((byte) 14));
    public static final LabeledValue tinkKeyTypeUrl =
            new LabeledValue(
                    "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                    new ErrorReporter((byte) 15));
    public static final TypeBinding tinkKeyManager =
            new TypeBinding(
                    ChaChaKey.class,
                    new ErrorReporter((byte) 16));
    public static final KeyTemplateSerializer tinkKeyParser =
            new KeyTemplateSerializer(
                    "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                    new ErrorReporter((byte) 17));
    public static final SerializationFactory serializationHelper = new SerializationFactory((byte) 16);

    /**
     * The switch is on ordinal(), so reordering the HashFunction constants silently changes which
     * algorithm name each one maps to.
     */
    public static String hashAlgorithmName(final HashFunction hashType)
            throws GeneralSecurityException {
        // Example: a constant at ordinal 2 returns SHA-256, and a constant at ordinal 5 or above
        // falls to the default branch and throws, with its toString in the message.
        switch (hashType.ordinal()) {
            case 0:
                return "SHA-1";
            case 1:
                return "SHA-224";
            case 2:
                return "SHA-256";
            case 3:
                return "SHA-384";
            case 4:
                return "SHA-512";
            default:
                throw new GeneralSecurityException(
                        "Unsupported hash " + hashType);
        }
    }

    /**
     * Compared by identity against the three VARIANT_ constants only, so a PREFIX_ constant or
     * null reaches the else branch and throws instead of passing through unchanged.
     */
    public static PrefixVariant variantToProto(
            PrefixVariant variant) throws GeneralSecurityException {
        if (variant == PrefixVariant.VARIANT_TINK) {
            return PrefixVariant.PREFIX_TINK;
        } else if (variant == PrefixVariant.VARIANT_CRUNCHY) {
            return PrefixVariant.PREFIX_CRUNCHY;
        } else if (variant == PrefixVariant.VARIANT_NO_PREFIX) {
            return PrefixVariant.PREFIX_RAW;
        } else {
            throw new GeneralSecurityException(
                    "Unable to serialize variant: " + variant);
        }
    }

    /**
     * PREFIX_LEGACY parses to VARIANT_CRUNCHY, so a legacy key written back through variantToProto
     * comes out as PREFIX_CRUNCHY, not PREFIX_LEGACY.
     */
    public static PrefixVariant parseOutputPrefixType(
            PrefixVariant prefixType) throws GeneralSecurityException {
        // Example: PREFIX_RAW gives VARIANT_NO_PREFIX, which variantToProto turns back into
        // PREFIX_RAW; a VARIANT_ constant or null passed here throws.
        if (prefixType == PrefixVariant.PREFIX_TINK) {
            return PrefixVariant.VARIANT_TINK;
        } else if (prefixType == PrefixVariant.PREFIX_CRUNCHY) {
            return PrefixVariant.VARIANT_CRUNCHY;
        } else if (prefixType == PrefixVariant.PREFIX_RAW) {
            return PrefixVariant.VARIANT_NO_PREFIX;
        } else if (prefixType == PrefixVariant.PREFIX_LEGACY) {
            return PrefixVariant.VARIANT_CRUNCHY;
        } else {
            throw new GeneralSecurityException(
                    "Unable to parse OutputPrefixType: " + prefixType);
        }
    }

    /**
     * Shifts each value up by one, e.g. 2 gives 3. Anything outside 0..4 maps to 0.
     */
    public static int toProtoEnumValue(int enumValue) {
        // Example: -1 and 7 both return 0, so a 0 result cannot tell which out-of-range value came
        // in.
        switch (enumValue) {
            case 4:
                return 5;
            case 3:
                return 4;
            case 2:
                return 3;
            case 1:
                return 2;
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Only version 0 keys are accepted; a wrong type URL is reported instead of throwing a
     * GeneralSecurityException.
     */
    public static ChaChaKey parseChaChaKey(SerializedKey keyData) throws GeneralSecurityException {
        // The URL string is the receiver of equals, so a null typeUrl throws NullPointerException
        // instead of taking the report path below.
        if (!((String) keyData.typeUrl)
                .equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            ErrorReporter.report(
                    "Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey");
            // Callers get null, not an exception, for a foreign key type and must check for it.
            return null;
        }
        ChaChaKeyProto chacha20Poly1305Key;
        try {
            chacha20Poly1305Key =
                    ChaChaKeyProto.parseFrom(
                            (ProtoBytes) keyData.value,
                            ExtensionRegistry2.getInstance());
        } catch (ProtoParseException e) {
            // If failParsing returns, the caller again gets null, whereas parseChaChaParams throws
            // a GeneralSecurityException for the same kind of failure.
            Failures.failParsing("Parsing ChaCha20Poly1305Key failed");
            return null;
        }
        // Checked only after a successful parse, so a wrong version always throws, while
        // unparsable bytes go through failParsing instead.
        if (chacha20Poly1305Key.getVersion() != 0) {
            throw new GeneralSecurityException("Only version 0 keys are accepted");
        }
        // An unknown prefix type throws here, before any key object is created.
        PrefixVariant outputPrefixType =
                parseOutputPrefixType((PrefixVariant) keyData.outputPrefixType);
        // The record's idRequirement is passed through unchecked as an Integer.
        return ChaChaKey.create(
                outputPrefixType,
                new ResultCallback3(
                        ByteArrayWrapper.copyOf(chacha20Poly1305Key.getKeyValue().toByteArray()), (byte) 6),
                (Integer) keyData.idRequirement);
    }

    /**
     * Unlike parseChaChaKey, no version is checked here, and the report message includes the
     * rejected type URL.
     */
    public static ChaChaParameters parseChaChaParams(ParametersData keyData) throws GeneralSecurityException {
        String typeUrl = (String) keyData.typeUrl;
        if (!typeUrl
                .equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            ErrorReporter.report(
                    Texts.concat("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization"
                            + ".parseParameters: ", typeUrl));
            return null;
        }
        // The proto is parsed only to reject malformed bytes; only the output prefix type is
        // carried into the parameters.
        try {
            ChaChaParamsProto.parseFrom((ProtoBytes) keyData.value,
                            ExtensionRegistry2.getInstance());
        } catch (ProtoParseException e) {
            // The parse exception is kept as the cause, so its detail reaches the caller.
            throw new GeneralSecurityException(
                    "Parsing ChaCha20Poly1305Parameters failed: ", e);
        }
        PrefixVariant outputPrefixType =
                parseOutputPrefixType((PrefixVariant) keyData.outputPrefixType);
        return new ChaChaParameters(outputPrefixType);
    }

    /**
     * Builds the record that parseChaChaKey reads: the same type URL literal, a proto holding only
     * the key value, and the prefix type derived from the key's variant.
     */
    public static SerializedKey serializeChaChaKey(final ChaChaKey key) throws GeneralSecurityException {
        ProtoBuilder chacha20Poly1305KeyBuilder = ChaChaKeyProto.newBuilder();
        byte[] keyValueBytes = ((ByteArrayWrapper) key.keyBytes.value).getBytes();
        // Offset 0 and the full length take the whole key array.
        LiteralProtoBytes keyValueBS = ProtoBytes.copyFrom(keyValueBytes, 0, keyValueBytes.length);
        // copyOnWrite must come before touching the builder's instance, so messages already built
        // from this builder are not changed.
        chacha20Poly1305KeyBuilder.copyOnWrite();
        ((ChaChaKeyProto) chacha20Poly1305KeyBuilder.instance).setKeyValue(keyValueBS);
        // Only the key value is set, so the version stays 0, which is what parseChaChaKey
        // requires. Variants that variantToProto cannot map throw here.
        return SerializedKey.create(
                "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                ((ChaChaKeyProto) chacha20Poly1305KeyBuilder.build()).toByteString(),
                KeyVariant.SYMMETRIC,
                variantToProto(key.parameters.variant),
                key.idRequirement);
    }

}
