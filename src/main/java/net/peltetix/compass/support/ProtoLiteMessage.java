/*
 * Lite protobuf message with name, timestamp and version fields. Its shared default instance is
 * created and registered with the runtime when the class loads, and dynamicMethod answers the
 * runtime's requests, chosen by the ordinal of the method code.
 */
package net.peltetix.compass.support;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoLiteMessage extends GeneratedMessageLite {
    private String name = "";
    private long timestamp;
    private int version;

    private static final ProtoLiteMessage DEFAULT_INSTANCE;
    static {
        ProtoLiteMessage defaultInstance = new ProtoLiteMessage();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(ProtoLiteMessage.class, defaultInstance);
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke i, Object arg0, Object arg1) {
        // Ordinal 3 returns a new empty message, 4 a ProtoBuilder over the default instance, and 5
        // the shared default instance itself; ordinal 0 always answers 1.
        switch (i.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", ""};
                ProtoLiteMessage protoLiteMessage = DEFAULT_INSTANCE;
                return newMessageInfo(protoLiteMessage, "", objArr);
            case 3:
                return new ProtoLiteMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
