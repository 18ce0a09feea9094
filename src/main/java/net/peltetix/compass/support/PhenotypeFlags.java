/*
 * Builds, once at class load, a flag store and a server token flag, and reads the token through
 * getToken.
 */
package net.peltetix.compass.support;

public abstract class PhenotypeFlags {

    public static final FlagRegistry flagsConfig;
    public static final StringFlag serverToken;
    public static volatile String cachedToken;

    static {
        TokenSource sourceConfig = TokenSource.INSTANCE;
        int flagsCode = FlagVersion.CURRENT;
        FlagOptions options = FlagOptions.DEFAULT;
        FlagSourceConfig source = new FlagSourceConfig(sourceConfig, true, options);
        FlagStore store = new FlagStore();
        store.config = source;
        flagsConfig = new FlagRegistry(store, (byte) 5);
        // The token flag uses the store configured above and defaults to an empty string.
        serverToken = new StringFlag("__phenotype_server_token", store, "");
        cachedToken = null;
    }

    public static String getToken() {
        // Casts the flag's value to String on each call.
        return (String) serverToken.get();
    }
}
