/*
 * Holds the changeable source configuration shared by flags read from this store.
 */
package net.peltetix.compass.support;

/**
 * Where flags are read from: the source configuration they share.
 */
public final class FlagStore {
    public FlagSourceConfig config;
}
