package net.peltetix.compass.support;

/**
 * Library internals moved out of RegistryKeyConverter as they were: reads of the serialization
 * registry's private state, now done through the registry's public calls. They are kept as text,
 * so this file is no part of the app's code.
 */
public final class RegistryKeyConverterLibrary {
    static final String MOVED = """
        final KeyRegistry registry = KeyRegistry.INSTANCE;
        if (!((RegistryState) registry.state.get()).keyFormats.containsKey((String) keyTemplate.typeUrl)) {
            return new KeyTemplateKey(keyTemplate);
        } else {
            return ((RegistryState) registry.state.get()).wrapKeyProto(keyTemplate);
        }
        return ((RegistryState) KeyRegistry.INSTANCE.state.get()).parseKeyFormat(keyFormat);
        return ((RegistryState) KeyRegistry.INSTANCE.state.get()).serializeKeyTemplate(keyTemplate);
        final KeyRegistry registry = KeyRegistry.INSTANCE;
        if (!((RegistryState) registry.state.get()).keyManagers.containsKey((String) key.typeUrl)) {
            return new LegacyKeyWrapper(key);
        }
        return ((RegistryState) registry.state.get()).wrapKeyData(key);
""";
}
