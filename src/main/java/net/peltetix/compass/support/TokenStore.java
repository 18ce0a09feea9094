/*
 * Storage contract for one token string plus long values stored under keys, with a clear
 * operation.
 */
package net.peltetix.compass.support;

public interface TokenStore {
    void clear();

    String getToken();

    void putLong(String key, long value);
}
