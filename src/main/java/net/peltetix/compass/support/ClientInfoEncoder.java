/*
 * Writes a client-info record into a ValueWriter under four field keys built once at class load:
 * the platform as an int, the version and build version through the generic add, and the
 * jailbroken flag as a boolean.
 */
package net.peltetix.compass.support;

import java.io.IOException;

public final class ClientInfoEncoder implements ValueEncoder {
    public static final ClientInfoEncoder INSTANCE;
    public static final FieldKey PLATFORM_KEY;
    public static final FieldKey VERSION_KEY;
    public static final FieldKey BUILD_VERSION_KEY;
    public static final FieldKey JAILBROKEN_KEY;

    static {
        INSTANCE = new ClientInfoEncoder();
        PLATFORM_KEY = FieldKey.of("platform");
        VERSION_KEY = FieldKey.of("version");
        BUILD_VERSION_KEY = FieldKey.of("buildVersion");
        JAILBROKEN_KEY = FieldKey.of("jailbroken");
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        // Both casts run before any write, so arguments of the wrong type fail with
        // ClassCastException and nothing is written.
        ClientInfoData clientInfo = (ClientInfoData) object;
        ValueWriter valueWriter = (ValueWriter) object2;
        valueWriter.addInt(PLATFORM_KEY, clientInfo.platform);
        valueWriter.add(VERSION_KEY, clientInfo.version);
        valueWriter.add(BUILD_VERSION_KEY, clientInfo.buildVersion);
        valueWriter.addBoolean(JAILBROKEN_KEY, clientInfo.jailbroken);
    }
}
