/*
 * Acts as one implementation for several Tink roles, with the type byte choosing the algorithm. It
 * builds MAC primitives from keys, turns keys into KeySerialization records, turns parameters into
 * key-template serializations, and obtains JCA engine instances. Keys are serialized under codes
 * 0, 2, 4, 6, 8, 10, 12 and 18, parameters under 1, 3, 5, 7, 9, 11, 13 and 19, and code 14 passes
 * a stored serialization through. Each switch sends unlisted codes to its default branch: HMAC in
 * the three key roles, MessageDigest for engines. Two static helpers swap immutable list and map
 * fields for mutable ones before writing.
 */
package unnamed;

import com.google.android.gms.measurement.AppMeasurementReceiver;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.KeyAgreement;

public final class TinkKeyManager implements KeySerializer, ParametersSerializer, PrimitiveFactory, EngineFactory {
    /**
     * Each constant fixes one type code. No constant here uses 17, 22 or 23; getCryptoInstance is
     * the only method that handles 22 and 23.
     */
    public static final TinkKeyManager AesCtrHmacAead;
    public static final TinkKeyManager AesCtrHmacAeadKeyFormat;
    public static final TinkKeyManager AesEax;
    public static final TinkKeyManager AesEaxKeyFormat;
    public static final TinkKeyManager AesGcm;
    public static final TinkKeyManager AesGcmKeyFormat;
    public static final TinkKeyManager AesGcmSiv;
    public static final TinkKeyManager AesGcmSivKeyFormat;
    public static final TinkKeyManager ChaCha20Poly1305;
    public static final TinkKeyManager ChaCha20Poly1305KeyFormat;
    public static final TinkKeyManager XAesGcm;
    public static final TinkKeyManager XAesGcmKeyFormat;
    public static final TinkKeyManager XChaCha20Poly1305;
    public static final TinkKeyManager XChaCha20Poly1305KeyFormat;
    public static final TinkKeyManager Passthrough;
    public static final TinkKeyManager AesCmacKey;
    public static final TinkKeyManager Reserved16;
    public static final TinkKeyManager AesCmac;
    public static final TinkKeyManager AesCmacKeyFormat;
    public static final TinkKeyManager HmacKey;
    public static final TinkKeyManager HmacKeyFormat;
    // Selects which serializer, primitive constructor or engine factory this instance acts as.
    public final byte type;

    static {
        AesCtrHmacAead = new TinkKeyManager((byte)0);
        AesCtrHmacAeadKeyFormat = new TinkKeyManager((byte)1);
        AesEax = new TinkKeyManager((byte)2);
        AesEaxKeyFormat = new TinkKeyManager((byte)3);
        AesGcm = new TinkKeyManager((byte)4);
        AesGcmKeyFormat = new TinkKeyManager((byte)5);
        AesGcmSiv = new TinkKeyManager((byte)6);
        AesGcmSivKeyFormat = new TinkKeyManager((byte)7);
        ChaCha20Poly1305 = new TinkKeyManager((byte)8);
        ChaCha20Poly1305KeyFormat = new TinkKeyManager((byte)9);
        XAesGcm = new TinkKeyManager((byte)10);
        XAesGcmKeyFormat = new TinkKeyManager((byte)11);
        XChaCha20Poly1305 = new TinkKeyManager((byte)12);
        XChaCha20Poly1305KeyFormat = new TinkKeyManager((byte)13);
        Passthrough = new TinkKeyManager((byte)14);
        // Code 15 is the only code createKey treats as AES-CMAC; in parseKeyData and serializeKey
        // it falls to the HMAC default.
        AesCmacKey = new TinkKeyManager((byte)15);
        Reserved16 = new TinkKeyManager((byte)16);
        // Code 18 serializes AES-CMAC keys in parseKeyData, and code 19 below serializes AES-CMAC
        // parameters in serializeKey.
        AesCmac = new TinkKeyManager((byte)18);
        AesCmacKeyFormat = new TinkKeyManager((byte)19);
        HmacKey = new TinkKeyManager((byte)20);
        HmacKeyFormat = new TinkKeyManager((byte)21);
    }
    
    // Replaces an immutable list field with a mutable copy of larger capacity.
    public static final ProtoList ensureMutableList(final long offset, final Object target) {
        // Reads the list stored at the given field offset of target. The offset must belong to a
        // ProtoList field; any other stored object fails the cast.
        ProtoList list = (ProtoList)UnsafeAccess.getObject(offset, target);
        if (!((AbstractProtoList)list).mutable) {
            final int size = list.size();
            // Capacity is double the current size, or 10 for an empty list: size 0 gives 10, size
            // 4 gives 8, size 12 gives 24.
            list = list.mutableCopyWithCapacity((size == 0) ? 10 : (size << 1));
            // Stores the copy back into the same field. The arguments here are ordered (target,
            // offset), unlike (offset, target) for the read. Later calls find a mutable list and
            // skip the copy.
            UnsafeAccess.putObject(target, offset, list);
        }
        return list;
    }

    /**
     * Merges the entries of source into target and returns the map to keep. That map may be a new
     * mutable copy, so the caller must store the result in place of target. An empty source
     * returns target unchanged, even when it is immutable. Example: an immutable target holding a
     * with a source holding b returns a mutable map holding both.
     */
    public static final MapField mergeMaps(final Object target, final Object source) {
        MapField merged = (MapField)target;
        final MapField other = (MapField)source;
        if (!other.isEmpty()) {
            if (!merged.mutable) {
                merged = merged.mutableCopy();
            }
            merged.ensureMutable();
            if (!other.isEmpty()) {
                merged.putAll(other);
            }
        }
        return merged;
    }
    
    @Override
    public final Object createKey(final Key key) {
        switch (this.type) {
            default: {
                final HmacKey hmacKey = (HmacKey) key;
                return new KeyedMac(hmacKey);
            }
            case 15: {
                final AesCmacKey aesCmacKey = (AesCmacKey) key;
                final KeyFormat keyFormat = AesCmacSupport.keyFormat;
                KeyedMac mac;
                // Only 32-byte AES-CMAC keys are accepted. A 16-byte key goes to
                // SecurityFailures.raise with the size message, and mac stays null on that path.
                if (aesCmacKey.parameters.keySizeBytes == 32) {
                    mac = new KeyedMac(aesCmacKey);
                }
                else {
                    SecurityFailures.raise("AesCmacKey size wrong, must be 32 bytes");
                    mac = null;
                }
                return mac;
            }
        }
    }
    
    @Override
    public final KeySerialization parseKeyData(final Key key) {
        try {
            switch (this.type) {
                // AES-CMAC: the params proto carries only the tag size, and the key bytes become
                // the key value. Example: a 16-byte tag with 32 key bytes gives params with
                // tagSize 16 and a 32-byte value.
                case 18: {
                    final AesCmacKey aesCmacKey = (AesCmacKey) key;
                    final KeyTemplate template = AesCmacProtoSerialization.aesCmacTemplate;
                    final MessageBuilder keyBuilder = AesCmacKeyProto.newBuilder();
                    final AesCmacParameters parameters = aesCmacKey.parameters;
                    final MessageBuilder paramsBuilder = AesCmacParamsProto.newBuilder();
                    final int tagSize = parameters.tagSizeBytes;
                    // Every write to a builder's instance follows copyOnWrite. A new setter must
                    // keep that pairing so it never writes into an instance that a built message
                    // may share.
                    paramsBuilder.copyOnWrite();
                    ((AesCmacParamsProto) paramsBuilder.instance).setTagSize(tagSize);
                    final AesCmacParamsProto params = (AesCmacParamsProto) paramsBuilder.build();
                    keyBuilder.copyOnWrite();
                    ((AesCmacKeyProto) keyBuilder.instance).setParams(params);
                    // The key bytes are copied out of ImmutableBytes into an array, then into a
                    // ByteString over the full range from 0 to keyBytes.length.
                    final byte[] keyBytes = ((ImmutableBytes) aesCmacKey.keyBytes.data).toByteArray();
                    final ByteString keyValue = ByteStringFactory.copyFrom(keyBytes, 0, keyBytes.length);
                    keyBuilder.copyOnWrite();
                    ((AesCmacKeyProto) keyBuilder.instance).setKeyValue(keyValue);
                    final AesCmacKeyProto keyProto = (AesCmacKeyProto) keyBuilder.build();
                    return KeySerialization.create("type.googleapis.com/google.crypto.tink.AesCmacKey", keyProto.toByteString(), 2, AesCmacProtoSerialization.toOutputPrefixType(aesCmacKey.parameters.variant), aesCmacKey.idRequirement);
                }
                // Passthrough: the key must be a LegacyKey. Its stored serialization is returned
                // unchanged, and no new proto is built.
                case 14: {
                    final KeySerialization serialization = ((LegacyKey) key).serialization;
                    // The lookup rejects key material types outside the switch map.
                    final int materialIndex = ip4.b[ProtoFieldUtil.ordinalOf(serialization.keyMaterialType)];
                    return serialization;
                }
                // XChaCha20-Poly1305 keys have no params message. Only the key value is set, and
                // the variant maps through KeyTemplateRegistry.
                case 12: {
                    final XChaCha20Poly1305Key xChaChaKey = (XChaCha20Poly1305Key) key;
                    final KeyTemplate template = KeyTemplateRegistry.keyManager;
                    final MessageBuilder keyBuilder = XChaCha20Poly1305KeyProto.newBuilder();
                    final byte[] keyBytes = ((ImmutableBytes) xChaChaKey.keyBytes.data).toByteArray();
                    final ByteString keyValue = ByteStringFactory.copyFrom(keyBytes, 0, keyBytes.length);
                    keyBuilder.copyOnWrite();
                    ((XChaCha20Poly1305KeyProto) keyBuilder.instance).setKeyValue(keyValue);
                    return KeySerialization.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", ((XChaCha20Poly1305KeyProto) keyBuilder.build()).toByteString(), 2, KeyTemplateRegistry.variantToPrefixType(xChaChaKey.parameters.variant), xChaChaKey.idRequirement);
                }
                // XAES-GCM sets the key value and a nested params proto holding the salt size.
                // Example: a salt size of 12 gives params with saltSize 12.
                case 10: {
                    final XAesGcmKey xAesGcmKey = (XAesGcmKey) key;
                    final KeyTemplate template = XAesGcmProtoSerialization.xAesGcmTemplate;
                    final MessageBuilder keyBuilder = XAesGcmKeyProto.newBuilder();
                    final byte[] keyBytes = ((ImmutableBytes) xAesGcmKey.keyBytes.data).toByteArray();
                    final ByteString keyValue = ByteStringFactory.copyFrom(keyBytes, 0, keyBytes.length);
                    keyBuilder.copyOnWrite();
                    ((XAesGcmKeyProto) keyBuilder.instance).setKeyValue(keyValue);
                    final MessageBuilder paramsBuilder = XAesGcmParamsProto.newBuilder();
                    final XAesGcmParameters parameters = xAesGcmKey.parameters;
                    final int saltSize = parameters.saltSizeBytes;
                    paramsBuilder.copyOnWrite();
                    ((XAesGcmParamsProto) paramsBuilder.instance).setSaltSize(saltSize);
                    final XAesGcmParamsProto params = (XAesGcmParamsProto) paramsBuilder.build();
                    keyBuilder.copyOnWrite();
                    ((XAesGcmKeyProto) keyBuilder.instance).setParams(params);
                    final ByteString serializedKey = ((XAesGcmKeyProto) keyBuilder.build()).toByteString();
                    // Only two variants serialize: TINK maps to TINK and NO_PREFIX maps to RAW.
                    // Any other variant throws GeneralSecurityException naming the variant, which
                    // leaves the method through sneakyThrow.
                    OutputPrefixType outputPrefixType;
                    if (parameters.variant == XAesGcmVariant.TINK) {
                        outputPrefixType = OutputPrefixType.TINK;
                    }
                    else {
                        if (parameters.variant != XAesGcmVariant.NO_PREFIX) {
                            throw new GeneralSecurityException("Unable to serialize variant: ".concat(parameters.variant.name));
                        }
                        outputPrefixType = OutputPrefixType.RAW;
                    }
                    return KeySerialization.create("type.googleapis.com/google.crypto.tink.XAesGcmKey", serializedKey, 2, outputPrefixType, xAesGcmKey.idRequirement);
                }
                // ChaCha20-Poly1305 keys, like XChaCha20, carry only the key value; the prefix
                // type comes from the variant helper of this serialization.
                case 8: {
                    final ChaCha20Poly1305Key chaChaKey = (ChaCha20Poly1305Key) key;
                    final KeyTemplate template = ChaCha20Poly1305ProtoSerialization.chaCha20Poly1305Template;
                    final MessageBuilder keyBuilder = ChaCha20Poly1305KeyProto.newBuilder();
                    final byte[] keyBytes = ((ImmutableBytes) chaChaKey.keyBytes.data).toByteArray();
                    final ByteString keyValue = ByteStringFactory.copyFrom(keyBytes, 0, keyBytes.length);
                    keyBuilder.copyOnWrite();
                    ((ChaCha20Poly1305KeyProto) keyBuilder.instance).setKeyValue(keyValue);
                    return KeySerialization.create("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", ((ChaCha20Poly1305KeyProto) keyBuilder.build()).toByteString(), 2, ChaCha20Poly1305ProtoSerialization.toOutputPrefixType(chaChaKey.parameters.variant), chaChaKey.idRequirement);
                }
                // AES-GCM-SIV keys store only the key value; no params proto is built for them.
                case 6: {
                    final AesGcmSivKey aesGcmSivKey = (AesGcmSivKey) key;
                    final KeyTemplate template = AesGcmSivProtoSerialization.aesGcmSivKeyParser;
                    final MessageBuilder keyBuilder = AesGcmSivKeyProto.newBuilder();
                    final byte[] keyBytes = ((ImmutableBytes) aesGcmSivKey.keyBytes.data).toByteArray();
                    final ByteString keyValue = ByteStringFactory.copyFrom(keyBytes, 0, keyBytes.length);
                    keyBuilder.copyOnWrite();
                    ((AesGcmSivKeyProto) keyBuilder.instance).setKeyValue(keyValue);
                    return KeySerialization.create("type.googleapis.com/google.crypto.tink.AesGcmSivKey", ((AesGcmSivKeyProto) keyBuilder.build()).toByteString(), 2, AesGcmSivProtoSerialization.toOutputPrefixType(aesGcmSivKey.parameters.variant), aesGcmSivKey.idRequirement);
                }
                // AES-GCM keys store only the key value; IV and tag sizes are not written into
                // this proto.
                case 4: {
                    final AesGcmKey aesGcmKey = (AesGcmKey) key;
                    final KeyTemplate template = AesGcmProtoSerialization.aesGcmTemplate;
                    final MessageBuilder keyBuilder = AesGcmKeyProto.newBuilder();
                    final byte[] keyBytes = ((ImmutableBytes) aesGcmKey.keyBytes.data).toByteArray();
                    final ByteString keyValue = ByteStringFactory.copyFrom(keyBytes, 0, keyBytes.length);
                    keyBuilder.copyOnWrite();
                    ((AesGcmKeyProto) keyBuilder.instance).setKeyValue(keyValue);
                    return KeySerialization.create("type.googleapis.com/google.crypto.tink.AesGcmKey", ((AesGcmKeyProto) keyBuilder.build()).toByteString(), 2, AesGcmProtoSerialization.toOutputPrefixType(aesGcmKey.parameters.variant), aesGcmKey.idRequirement);
                }
                // AES-EAX: a params proto holding the IV size is set before the key value.
                // Example: a 16-byte IV with 16 key bytes gives params with ivSize 16 and a
                // 16-byte value.
                case 2: {
                    final AesEaxKey aesEaxKey = (AesEaxKey) key;
                    final KeyTemplate template = OutputPrefixTemplates.aesEaxTemplate;
                    final MessageBuilder keyBuilder = AesEaxKeyProto.newBuilder();
                    final AesEaxParameters parameters = aesEaxKey.parameters;
                    final MessageBuilder paramsBuilder = AesEaxParamsProto.newBuilder();
                    final int ivSize = parameters.ivSizeBytes;
                    paramsBuilder.copyOnWrite();
                    ((AesEaxParamsProto) paramsBuilder.instance).setIvSize(ivSize);
                    final AesEaxParamsProto params = (AesEaxParamsProto) paramsBuilder.build();
                    keyBuilder.copyOnWrite();
                    ((AesEaxKeyProto) keyBuilder.instance).setParams(params);
                    final byte[] keyBytes = ((ImmutableBytes) aesEaxKey.keyBytes.data).toByteArray();
                    final ByteString keyValue = ByteStringFactory.copyFrom(keyBytes, 0, keyBytes.length);
                    keyBuilder.copyOnWrite();
                    ((AesEaxKeyProto) keyBuilder.instance).setKeyValue(keyValue);
                    return KeySerialization.create("type.googleapis.com/google.crypto.tink.AesEaxKey", ((AesEaxKeyProto) keyBuilder.build()).toByteString(), 2, OutputPrefixTemplates.toOutputPrefixType(aesEaxKey.parameters.variant), aesEaxKey.idRequirement);
                }
                // AES-CTR-HMAC AEAD nests two complete sub-keys: an AES-CTR key whose params carry
                // the IV size and whose value is the AES bytes, and an HMAC key with its own
                // bytes. Each sub-key is fully built before it is set on the outer builder.
                case 0: {
                    final AesCtrHmacAeadKey aeadKey = (AesCtrHmacAeadKey) key;
                    final KeyTemplate template = AesCtrHmacAeadProtoSerialization.aesCtrHmacAeadTemplate;
                    final MessageBuilder keyBuilder = AesCtrHmacAeadKeyProto.newBuilder();
                    final MessageBuilder aesCtrKeyBuilder = AesCtrKeyProto.newBuilder();
                    final MessageBuilder aesCtrParamsBuilder = AesCtrParamsProto.newBuilder();
                    final int ivSize = aeadKey.parameters.ivSizeBytes;
                    aesCtrParamsBuilder.copyOnWrite();
                    ((AesCtrParamsProto) aesCtrParamsBuilder.instance).setIvSize(ivSize);
                    final AesCtrParamsProto aesCtrParams = (AesCtrParamsProto) aesCtrParamsBuilder.build();
                    aesCtrKeyBuilder.copyOnWrite();
                    ((AesCtrKeyProto) aesCtrKeyBuilder.instance).setParams(aesCtrParams);
                    final byte[] aesKeyBytes = ((ImmutableBytes) aeadKey.aesKeyBytes.data).toByteArray();
                    final ByteString aesKeyValue = ByteStringFactory.copyFrom(aesKeyBytes, 0, aesKeyBytes.length);
                    aesCtrKeyBuilder.copyOnWrite();
                    ((AesCtrKeyProto) aesCtrKeyBuilder.instance).setKeyValue(aesKeyValue);
                    final AesCtrKeyProto aesCtrKey = (AesCtrKeyProto) aesCtrKeyBuilder.build();
                    keyBuilder.copyOnWrite();
                    ((AesCtrHmacAeadKeyProto) keyBuilder.instance).setAesCtrKey(aesCtrKey);
                    final MessageBuilder hmacKeyBuilder = HmacKeyProto.newBuilder();
                    final AesCtrHmacAeadParameters parameters = aeadKey.parameters;
                    // The HMAC params are derived from the combined AEAD parameters by
                    // toHmacParams, so tag size and hash are not set one by one here.
                    final HmacParamsProto hmacParams = AesCtrHmacAeadProtoSerialization.toHmacParams(parameters);
                    hmacKeyBuilder.copyOnWrite();
                    ((HmacKeyProto) hmacKeyBuilder.instance).setParams(hmacParams);
                    final byte[] hmacKeyBytes = ((ImmutableBytes) aeadKey.hmacKeyBytes.data).toByteArray();
                    final ByteString hmacKeyValue = ByteStringFactory.copyFrom(hmacKeyBytes, 0, hmacKeyBytes.length);
                    hmacKeyBuilder.copyOnWrite();
                    ((HmacKeyProto) hmacKeyBuilder.instance).setKeyValue(hmacKeyValue);
                    final HmacKeyProto hmacKey = (HmacKeyProto) hmacKeyBuilder.build();
                    keyBuilder.copyOnWrite();
                    ((AesCtrHmacAeadKeyProto) keyBuilder.instance).setHmacKey(hmacKey);
                    return KeySerialization.create("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", ((AesCtrHmacAeadKeyProto) keyBuilder.build()).toByteString(), 2, AesCtrHmacAeadProtoSerialization.toOutputPrefixType(parameters.variant), aeadKey.idRequirement);
                }
                // HMAC, also reached by every code not listed above. The params carry the tag size
                // and a hash type converted through hashTypeConverter, and the prefix type comes
                // from outputPrefixConverter rather than a toOutputPrefixType helper.
                default: {
                    final HmacKey hmacKey = (HmacKey) key;
                    final EnumConverter converter = HmacProtoSerialization.outputPrefixConverter;
                    final MessageBuilder keyBuilder = HmacKeyProto.newBuilder();
                    final HmacParameters parameters = hmacKey.parameters;
                    final MessageBuilder paramsBuilder = HmacParamsProto.newBuilder();
                    final int tagSize = parameters.tagSizeBytes;
                    paramsBuilder.copyOnWrite();
                    ((HmacParamsProto) paramsBuilder.instance).setTagSize(tagSize);
                    final HashTypeProto hashType = (HashTypeProto) HmacProtoSerialization.hashTypeConverter.toProtoEnum(parameters.hashType);
                    paramsBuilder.copyOnWrite();
                    ((HmacParamsProto) paramsBuilder.instance).setHash(hashType);
                    final HmacParamsProto params = (HmacParamsProto) paramsBuilder.build();
                    keyBuilder.copyOnWrite();
                    ((HmacKeyProto) keyBuilder.instance).setParams(params);
                    final byte[] keyBytes = ((ImmutableBytes) hmacKey.keyBytes.data).toByteArray();
                    final ByteString keyValue = ByteStringFactory.copyFrom(keyBytes, 0, keyBytes.length);
                    keyBuilder.copyOnWrite();
                    ((HmacKeyProto) keyBuilder.instance).setKeyValue(keyValue);
                    return KeySerialization.create("type.googleapis.com/google.crypto.tink.HmacKey", ((HmacKeyProto) keyBuilder.build()).toByteString(), 2, (OutputPrefixType) HmacProtoSerialization.outputPrefixConverter.toProtoEnum(hmacKey.parameters.variant), hmacKey.idRequirement);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws; the throw keyword here only tells the compiler that this
            // path ends.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final ParametersSerialization serializeKey(final Parameters params) throws GeneralSecurityException {
        switch (this.type) {
            // AES-CMAC format: params with the tag size, then the key size. Example: a 32-byte key
            // with a 16-byte tag gives a format with params tagSize 16 and keySize 32.
            case 19: {
                final AesCmacParameters parameters = (AesCmacParameters) params;
                final KeyTemplate template = AesCmacProtoSerialization.aesCmacTemplate;
                final KeyTemplateProtoBuilder templateBuilder = KeyTemplateProto.newBuilder();
                templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesCmacKey");
                final MessageBuilder formatBuilder = AesCmacKeyFormatProto.newBuilder();
                final MessageBuilder paramsBuilder = AesCmacParamsProto.newBuilder();
                final int tagSize = parameters.tagSizeBytes;
                paramsBuilder.copyOnWrite();
                ((AesCmacParamsProto) paramsBuilder.instance).setTagSize(tagSize);
                final AesCmacParamsProto cmacParams = (AesCmacParamsProto) paramsBuilder.build();
                formatBuilder.copyOnWrite();
                ((AesCmacKeyFormatProto) formatBuilder.instance).setParams(cmacParams);
                final int keySize = parameters.keySizeBytes;
                formatBuilder.copyOnWrite();
                ((AesCmacKeyFormatProto) formatBuilder.instance).setKeySize(keySize);
                templateBuilder.setValue(((AesCmacKeyFormatProto) formatBuilder.build()).toByteString());
                templateBuilder.setOutputPrefixType(AesCmacProtoSerialization.toOutputPrefixType(parameters.variant));
                return ParametersSerialization.create((KeyTemplateProto) templateBuilder.build());
            }
            // XChaCha20-Poly1305 has nothing to configure, so the value is the serialized default
            // format instance and only the variant changes the result.
            case 13: {
                final XChaCha20Poly1305Parameters parameters = (XChaCha20Poly1305Parameters) params;
                final KeyTemplate template = KeyTemplateRegistry.keyManager;
                final KeyTemplateProtoBuilder templateBuilder = KeyTemplateProto.newBuilder();
                templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
                templateBuilder.setValue(XChaCha20Poly1305KeyFormatProto.getDefaultInstance().toByteString());
                templateBuilder.setOutputPrefixType(KeyTemplateRegistry.variantToPrefixType(parameters.variant));
                return ParametersSerialization.create((KeyTemplateProto) templateBuilder.build());
            }
            // The XAES-GCM format holds only the salt size. Variants map as in the key branch:
            // TINK to TINK and NO_PREFIX to RAW, and any other variant throws.
            case 11: {
                final XAesGcmParameters parameters = (XAesGcmParameters) params;
                final KeyTemplate template = XAesGcmProtoSerialization.xAesGcmTemplate;
                final KeyTemplateProtoBuilder templateBuilder = KeyTemplateProto.newBuilder();
                templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.XAesGcmKey");
                final MessageBuilder formatBuilder = XAesGcmKeyFormatProto.newBuilder();
                final MessageBuilder paramsBuilder = XAesGcmParamsProto.newBuilder();
                final int saltSize = parameters.saltSizeBytes;
                paramsBuilder.copyOnWrite();
                ((XAesGcmParamsProto) paramsBuilder.instance).setSaltSize(saltSize);
                final XAesGcmParamsProto xAesGcmParams = (XAesGcmParamsProto) paramsBuilder.build();
                formatBuilder.copyOnWrite();
                ((XAesGcmKeyFormatProto) formatBuilder.instance).setParams(xAesGcmParams);
                templateBuilder.setValue(((XAesGcmKeyFormatProto) formatBuilder.build()).toByteString());
                OutputPrefixType outputPrefixType;
                if (parameters.variant == XAesGcmVariant.TINK) {
                    outputPrefixType = OutputPrefixType.TINK;
                }
                else {
                    if (parameters.variant != XAesGcmVariant.NO_PREFIX) {
                        throw new GeneralSecurityException("Unable to serialize variant: ".concat(parameters.variant.name));
                    }
                    outputPrefixType = OutputPrefixType.RAW;
                }
                templateBuilder.setOutputPrefixType(outputPrefixType);
                return ParametersSerialization.create((KeyTemplateProto) templateBuilder.build());
            }
            // ChaCha20-Poly1305 also serializes the default format instance; only the variant is
            // taken from the parameters.
            case 9: {
                final ChaCha20Poly1305Parameters parameters = (ChaCha20Poly1305Parameters) params;
                final KeyTemplate template = ChaCha20Poly1305ProtoSerialization.chaCha20Poly1305Template;
                final KeyTemplateProtoBuilder templateBuilder = KeyTemplateProto.newBuilder();
                templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
                templateBuilder.setValue(ChaCha20Poly1305KeyFormatProto.getDefaultInstance().toByteString());
                templateBuilder.setOutputPrefixType(ChaCha20Poly1305ProtoSerialization.toOutputPrefixType(parameters.variant));
                return ParametersSerialization.create((KeyTemplateProto) templateBuilder.build());
            }
            // The AES-GCM-SIV format records only the key size, for example 16 or 32 bytes as
            // given in the parameters.
            case 7: {
                final AesGcmSivParameters parameters = (AesGcmSivParameters) params;
                final KeyTemplate template = AesGcmSivProtoSerialization.aesGcmSivKeyParser;
                final KeyTemplateProtoBuilder templateBuilder = KeyTemplateProto.newBuilder();
                templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
                final MessageBuilder formatBuilder = AesGcmSivKeyFormatProto.newBuilder();
                final int keySize = parameters.keySizeBytes;
                formatBuilder.copyOnWrite();
                ((AesGcmSivKeyFormatProto) formatBuilder.instance).setKeySize(keySize);
                templateBuilder.setValue(((AesGcmSivKeyFormatProto) formatBuilder.build()).toByteString());
                templateBuilder.setOutputPrefixType(AesGcmSivProtoSerialization.toOutputPrefixType(parameters.variant));
                return ParametersSerialization.create((KeyTemplateProto) templateBuilder.build());
            }
            // The AES-GCM format records only the key size; IV and tag sizes from the parameters
            // are not written.
            case 5: {
                final AesGcmParameters parameters = (AesGcmParameters) params;
                final KeyTemplate template = AesGcmProtoSerialization.aesGcmTemplate;
                final KeyTemplateProtoBuilder templateBuilder = KeyTemplateProto.newBuilder();
                templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmKey");
                final MessageBuilder formatBuilder = AesGcmKeyFormatProto.newBuilder();
                final int keySize = parameters.keySizeBytes;
                formatBuilder.copyOnWrite();
                ((AesGcmKeyFormatProto) formatBuilder.instance).setKeySize(keySize);
                templateBuilder.setValue(((AesGcmKeyFormatProto) formatBuilder.build()).toByteString());
                templateBuilder.setOutputPrefixType(AesGcmProtoSerialization.toOutputPrefixType(parameters.variant));
                return ParametersSerialization.create((KeyTemplateProto) templateBuilder.build());
            }
            // AES-EAX format: params holding the IV size, then the key size, on the same format
            // builder.
            case 3: {
                final AesEaxParameters parameters = (AesEaxParameters) params;
                final KeyTemplate template = OutputPrefixTemplates.aesEaxTemplate;
                final KeyTemplateProtoBuilder templateBuilder = KeyTemplateProto.newBuilder();
                templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesEaxKey");
                final MessageBuilder formatBuilder = AesEaxKeyFormatProto.newBuilder();
                final MessageBuilder paramsBuilder = AesEaxParamsProto.newBuilder();
                final int ivSize = parameters.ivSizeBytes;
                paramsBuilder.copyOnWrite();
                ((AesEaxParamsProto) paramsBuilder.instance).setIvSize(ivSize);
                final AesEaxParamsProto eaxParams = (AesEaxParamsProto) paramsBuilder.build();
                formatBuilder.copyOnWrite();
                ((AesEaxKeyFormatProto) formatBuilder.instance).setParams(eaxParams);
                final int keySize = parameters.keySizeBytes;
                formatBuilder.copyOnWrite();
                ((AesEaxKeyFormatProto) formatBuilder.instance).setKeySize(keySize);
                templateBuilder.setValue(((AesEaxKeyFormatProto) formatBuilder.build()).toByteString());
                templateBuilder.setOutputPrefixType(OutputPrefixTemplates.toOutputPrefixType(parameters.variant));
                return ParametersSerialization.create((KeyTemplateProto) templateBuilder.build());
            }
            // Mirrors the key branch with formats: an AES-CTR format with IV size and AES key
            // size, and an HMAC format with params from toHmacParams and the HMAC key size.
            // Example: IV 16, AES key 16 and HMAC key 32 give an AES-CTR format with ivSize 16 and
            // keySize 16, and an HMAC format with keySize 32.
            case 1: {
                final AesCtrHmacAeadParameters parameters = (AesCtrHmacAeadParameters) params;
                final KeyTemplate template = AesCtrHmacAeadProtoSerialization.aesCtrHmacAeadTemplate;
                final KeyTemplateProtoBuilder templateBuilder = KeyTemplateProto.newBuilder();
                templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey");
                final MessageBuilder formatBuilder = AesCtrHmacAeadKeyFormatProto.newBuilder();
                final MessageBuilder aesCtrFormatBuilder = AesCtrKeyFormatProto.newBuilder();
                final MessageBuilder aesCtrParamsBuilder = AesCtrParamsProto.newBuilder();
                final int ivSize = parameters.ivSizeBytes;
                aesCtrParamsBuilder.copyOnWrite();
                ((AesCtrParamsProto) aesCtrParamsBuilder.instance).setIvSize(ivSize);
                final AesCtrParamsProto aesCtrParams = (AesCtrParamsProto) aesCtrParamsBuilder.build();
                aesCtrFormatBuilder.copyOnWrite();
                ((AesCtrKeyFormatProto) aesCtrFormatBuilder.instance).setParams(aesCtrParams);
                final int aesKeySize = parameters.aesKeySizeBytes;
                aesCtrFormatBuilder.copyOnWrite();
                ((AesCtrKeyFormatProto) aesCtrFormatBuilder.instance).setKeySize(aesKeySize);
                final AesCtrKeyFormatProto aesCtrFormat = (AesCtrKeyFormatProto) aesCtrFormatBuilder.build();
                formatBuilder.copyOnWrite();
                ((AesCtrHmacAeadKeyFormatProto) formatBuilder.instance).setAesCtrKeyFormat(aesCtrFormat);
                final MessageBuilder hmacFormatBuilder = HmacKeyFormatProto.newBuilder();
                final HmacParamsProto hmacParams = AesCtrHmacAeadProtoSerialization.toHmacParams(parameters);
                hmacFormatBuilder.copyOnWrite();
                ((HmacKeyFormatProto) hmacFormatBuilder.instance).setParams(hmacParams);
                final int hmacKeySize = parameters.hmacKeySizeBytes;
                hmacFormatBuilder.copyOnWrite();
                ((HmacKeyFormatProto) hmacFormatBuilder.instance).setKeySize(hmacKeySize);
                final HmacKeyFormatProto hmacFormat = (HmacKeyFormatProto) hmacFormatBuilder.build();
                formatBuilder.copyOnWrite();
                ((AesCtrHmacAeadKeyFormatProto) formatBuilder.instance).setHmacKeyFormat(hmacFormat);
                final AesCtrHmacAeadKeyFormatProto keyFormat = (AesCtrHmacAeadKeyFormatProto) formatBuilder.build();
                templateBuilder.setValue(keyFormat.toByteString());
                templateBuilder.setOutputPrefixType(AesCtrHmacAeadProtoSerialization.toOutputPrefixType(parameters.variant));
                return ParametersSerialization.create((KeyTemplateProto) templateBuilder.build());
            }
            // HMAC format: tag size, converted hash type and key size, with the prefix type from
            // outputPrefixConverter. Reached by code 21 and by every other code not listed.
            default: {
                final HmacParameters parameters = (HmacParameters) params;
                final EnumConverter converter = HmacProtoSerialization.outputPrefixConverter;
                final KeyTemplateProtoBuilder templateBuilder = KeyTemplateProto.newBuilder();
                templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey");
                final MessageBuilder formatBuilder = HmacKeyFormatProto.newBuilder();
                final MessageBuilder paramsBuilder = HmacParamsProto.newBuilder();
                final int tagSize = parameters.tagSizeBytes;
                paramsBuilder.copyOnWrite();
                ((HmacParamsProto) paramsBuilder.instance).setTagSize(tagSize);
                final HashTypeProto hashType = (HashTypeProto) HmacProtoSerialization.hashTypeConverter.toProtoEnum(parameters.hashType);
                paramsBuilder.copyOnWrite();
                ((HmacParamsProto) paramsBuilder.instance).setHash(hashType);
                final HmacParamsProto hmacParams = (HmacParamsProto) paramsBuilder.build();
                formatBuilder.copyOnWrite();
                ((HmacKeyFormatProto) formatBuilder.instance).setParams(hmacParams);
                final int keySize = parameters.keySizeBytes;
                formatBuilder.copyOnWrite();
                ((HmacKeyFormatProto) formatBuilder.instance).setKeySize(keySize);
                final HmacKeyFormatProto keyFormat = (HmacKeyFormatProto) formatBuilder.build();
                templateBuilder.setValue(keyFormat.toByteString());
                templateBuilder.setOutputPrefixType((OutputPrefixType) HmacProtoSerialization.outputPrefixConverter.toProtoEnum(parameters.variant));
                return ParametersSerialization.create((KeyTemplateProto) templateBuilder.build());
            }
        }
    }

    @Override
    public final Object getCryptoInstance(final String s, final Provider provider) throws NoSuchAlgorithmException {
        switch (this.type) {
            default: {
                if (provider == null) {
                    return MessageDigest.getInstance(s);
                }
                return MessageDigest.getInstance(s, provider);
            }
            case 23: {
                if (provider == null) {
                    return KeyPairGenerator.getInstance(s);
                }
                return KeyPairGenerator.getInstance(s, provider);
            }
            case 22: {
                if (provider == null) {
                    return KeyAgreement.getInstance(s);
                }
                return KeyAgreement.getInstance(s, provider);
            }
        }
    }

    /**
     * Every static constant is built through this constructor with its own type code.
     */
    public TinkKeyManager(final byte type) {
        this.type = type;
    }

    /**
     * Sets code 29 whatever receiver is passed; every switch in this class sends 29 to its default
     * branch.
     */
    public TinkKeyManager(final AppMeasurementReceiver receiver) {
        this.type = 29;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is rethrown unchanged,
        // while callers' type inference treats it as unchecked.
        throw (T) thrown;
    }
}
