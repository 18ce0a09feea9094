/*
 * Holds a parameter set together with a key. It is built through create, which rejects the pair
 * when the key material's length differs from params.a.
 */
package net.peltetix.compass.support;

import net.peltetix.compass.support.j6;
import net.peltetix.compass.support.yz1;

public final class KeyedEncryptor extends SdkUtils {

    public final j6 parameters;

    public final yz1 keyBytes;

    public KeyedEncryptor(j6 parameters, yz1 keyBytes) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
    }

    public static KeyedEncryptor create(j6 params, yz1 key) {
        // Accepts the pair only when params.a equals the length of the KeyMaterial bytes held in
        // key.b. Otherwise KeyErrors.raise is called, and null is returned if that call comes
        // back.
        if (params.a == ((KeyMaterial) key.b).bytes.length) {
            return new KeyedEncryptor(params, key);
        }
        KeyErrors.raise("Key size mismatch");
        return null;
    }

    @Override
    public final ParameterSet getParameters() {
        return this.parameters;
    }
}
