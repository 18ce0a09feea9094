/*
 * Declares two pairs of opposite conversions, each of which may throw GeneralSecurityException:
 * one pair between Parameters and ProtoParametersSerialization, the other between Key and
 * ProtoKeySerialization.
 */
package net.peltetix.compass.support;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;

import java.security.GeneralSecurityException;

/**
 * Converts Tink parameters and keys to and from their proto serializations.
 */
public interface KeyConverter {
    /**
     * Takes a proto parameters serialization and yields Parameters; parseKeyFormat goes the other
     * way.
     */
    Parameters wrapKeyProto(ProtoParametersSerialization keyTemplate) throws GeneralSecurityException;

    ProtoParametersSerialization parseKeyFormat(Parameters keyFormat) throws GeneralSecurityException;

    /**
     * Takes a Key and yields its proto serialization; wrapKeyData turns it back into a Key.
     */
    ProtoKeySerialization serializeKeyTemplate(Key keyTemplate) throws GeneralSecurityException;

    Key wrapKeyData(ProtoKeySerialization key) throws GeneralSecurityException;
}
