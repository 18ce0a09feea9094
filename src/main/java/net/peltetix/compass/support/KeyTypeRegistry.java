/*
 * Sets up static AES-EAX key type data once, when the class initializes. It builds a key manager
 * pair, registers the AEAD configuration, and then creates an entry for the Tink AesEaxKey type
 * URL with symmetric key material and an empty templates holder.
 */
package net.peltetix.compass.support;

public abstract class KeyTypeRegistry {
    public static final ClassPair aesEaxKeyManager;
    public static final KeyTypeEntry aesEaxKeyType;
    public static final KeyTemplates aesEaxKeyTemplates;

    static {
        KeyFormatHelper keyFormatHelper = new KeyFormatHelper((byte) 5);
        aesEaxKeyManager = new ClassPair(ScopedRequest.class, AesEaxKeyFormat.class, keyFormatHelper);
        AeadConfig.register();
        aesEaxKeyType = new KeyTypeEntry("type.googleapis.com/google.crypto.tink.AesEaxKey", AesEaxKeyFormat.class, KeyMaterialType.SYMMETRIC);
        aesEaxKeyTemplates = new KeyTemplates();
    }
}
