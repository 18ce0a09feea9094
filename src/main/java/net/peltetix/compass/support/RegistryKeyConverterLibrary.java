/*
 * Reads the key registry's current state through its state holder for each request. Types known to
 * the state are wrapped or parsed by it. The first and last methods fall back to plain wrapper
 * objects for type URLs it does not know.
 */
package net.peltetix.compass.support;

/**
 * Library internals moved out of RegistryKeyConverter as they were: reads of the serialization
 * registry's private state, now done through the registry's public calls. They stand here as plain
 * source, and this file is left out of the build.
 */
public final class RegistryKeyConverterLibrary {
    Object moved1() {
        final KeyRegistry registry = KeyRegistry.INSTANCE;
        // The lookup is by type URL among key formats. Without a match, the template is wrapped as
        // it is.
        if (!((RegistryState) registry.state.get()).keyFormats.containsKey((String) keyTemplate.typeUrl)) {
            return new KeyTemplateKey(keyTemplate);
        } else {
            return ((RegistryState) registry.state.get()).wrapKeyProto(keyTemplate);
        }
    }
    Object moved2() {
        return ((RegistryState) KeyRegistry.INSTANCE.state.get()).parseKeyFormat(keyFormat);
    }
    Object moved3() {
        return ((RegistryState) KeyRegistry.INSTANCE.state.get()).serializeKeyTemplate(keyTemplate);
    }
    Object moved4() {
        final KeyRegistry registry = KeyRegistry.INSTANCE;
        // Here the match is among key managers, and an unmatched key gets a legacy wrapper.
        if (!((RegistryState) registry.state.get()).keyManagers.containsKey((String) key.typeUrl)) {
            return new LegacyKeyWrapper(key);
        }
        return ((RegistryState) registry.state.get()).wrapKeyData(key);
    }
}
