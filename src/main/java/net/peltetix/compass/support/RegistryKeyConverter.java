package net.peltetix.compass.support;

import java.security.GeneralSecurityException;

public final class RegistryKeyConverter implements KeyConverter {
    @Override
    public final KeyFormatParams wrapKeyProto(ParametersData keyTemplate) {
        final KeyRegistry registry = KeyRegistry.INSTANCE;
        // A type URL with no registered key format is wrapped unchanged in a KeyTemplateKey
        // instead of being converted.
        if (!((RegistryState) registry.state.get()).keyFormats.containsKey((String) keyTemplate.typeUrl)) {
            return new KeyTemplateKey(keyTemplate);
        } else {
            return ((RegistryState) registry.state.get()).wrapKeyProto(keyTemplate);
        }
    }

    @Override
    public final ParametersData parseKeyFormat(KeyFormatParams keyFormat) throws GeneralSecurityException {
        // Registry state is read on each call, so later registrations are seen.
        return ((RegistryState) KeyRegistry.INSTANCE.state.get()).parseKeyFormat(keyFormat);
    }

    @Override
    public final KeyData serializeKeyTemplate(SdkUtils keyTemplate) throws GeneralSecurityException {
        return ((RegistryState) KeyRegistry.INSTANCE.state.get()).serializeKeyTemplate(keyTemplate);
    }

    @Override
    public final SdkUtils wrapKeyData(KeyData key) throws GeneralSecurityException {
        final KeyRegistry registry = KeyRegistry.INSTANCE;
        // Key data for an unregistered type URL falls back to a LegacyKeyWrapper, so it still
        // passes through.
        if (!((RegistryState) registry.state.get()).keyManagers.containsKey((String) key.typeUrl)) {
            return new LegacyKeyWrapper(key);
        }
        return ((RegistryState) registry.state.get()).wrapKeyData(key);
    }
}
