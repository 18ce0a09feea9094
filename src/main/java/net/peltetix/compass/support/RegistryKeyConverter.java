package net.peltetix.compass.support;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;

import java.security.GeneralSecurityException;

public final class RegistryKeyConverter implements KeyConverter {
    @Override
    public final Parameters wrapKeyProto(ProtoParametersSerialization keyTemplate) throws GeneralSecurityException {
        // A type URL with no registered key format is wrapped unchanged in a LegacyProtoParameters
        // instead of being converted.
        return MutableSerializationRegistry.globalInstance().parseParametersWithLegacyFallback(keyTemplate);
    }

    @Override
    public final ProtoParametersSerialization parseKeyFormat(Parameters keyFormat) throws GeneralSecurityException {
        // Registry state is read on each call, so later registrations are seen.
        return MutableSerializationRegistry.globalInstance().serializeParameters(keyFormat, ProtoParametersSerialization.class);
    }

    @Override
    public final ProtoKeySerialization serializeKeyTemplate(Key keyTemplate) throws GeneralSecurityException {
        return MutableSerializationRegistry.globalInstance().serializeKey(keyTemplate, ProtoKeySerialization.class, InsecureSecretKeyAccess.get());
    }

    @Override
    public final Key wrapKeyData(ProtoKeySerialization key) throws GeneralSecurityException {
        // Key data for an unregistered type URL falls back to a LegacyProtoKey, so it still
        // passes through.
        return MutableSerializationRegistry.globalInstance().parseKeyWithLegacyFallback(key, InsecureSecretKeyAccess.get());
    }
}
