/*
 * A protobuf-lite message with two submessage fields and a presence bit field; dynamicMethod
 * answers the runtime's numbered requests.
 */
package net.peltetix.compass.support;

public final class SessionConfig extends GeneratedMessageBase {
    private ClientMetrics metrics_;
    private ClientSettings settings_;
    private int bitField0;
    /**
     * Created and registered when the class loads, so that lookups by class find it.
     */
    private static final SessionConfig defaultInstance = new SessionConfig();
    static {
        GeneratedMessageBase.registerDefaultInstance(SessionConfig.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Requests are numbered from 1: 1 returns 1, 3 the message layout, 4 a new instance, 5 a
        // builder and 6 the shared default; 2 and every other number throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo2(defaultInstance, "", new Object[]{"", "", ""});
            case 3:
                return new SessionConfig();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }
}
