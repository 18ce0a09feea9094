/*
 * Builds shared key-registration objects once, when the class loads: first two ClassPair entries,
 * then Registrar.register(), then a symmetric key type entry for the HmacKey type URL, a primitive
 * registry, key templates and a version number of 2.
 */
package net.peltetix.compass.support;

public abstract class KeyManagerRegistry {
    public static final ClassPair hmacKeyManagerV1;
    public static final ClassPair hmacKeyManagerV2;
    public static final KeyTypeEntry hmacKeyType;
    public static final PrimitiveRegistryImpl primitiveRegistry;
    public static final KeyTemplates keyTypeRegistry;
    public static final int registryVersion;

    static {
        hmacKeyManagerV1 = new ClassPair(CachedResult.class, AesCmac.class, new Logger2((byte) 3));
        ClassPair classPair = new ClassPair(CachedResult.class, EmptyByteArray.class, new Logger2((byte) 4));
        hmacKeyManagerV2 = classPair;
        Registrar.register();
        hmacKeyType = new KeyTypeEntry("type.googleapis.com/google.crypto.tink.HmacKey", EmptyByteArray.class, KeyMaterialType.SYMMETRIC);
        primitiveRegistry = new PrimitiveRegistryImpl();
        keyTypeRegistry = new KeyTemplates();
        registryVersion = 2;
    }
}
