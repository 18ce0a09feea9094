/*
 * Protobuf-lite message with no fields, registered at class load; dynamicMethod answers by
 * one-based index with 1 for index 1, empty message info, a new instance, a builder or the shared
 * default.
 */
package net.peltetix.compass.support;

public final class EmptyProtoMessage extends GeneratedMessageBase {
    private static final EmptyProtoMessage DEFAULT_INSTANCE;

    static {
        EmptyProtoMessage defaultInstance = new EmptyProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(EmptyProtoMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo2(DEFAULT_INSTANCE, "", null);
            case 3:
                return new EmptyProtoMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Index 2, 7 and higher, and anything below 1 reach throw null, which raises
                // NullPointerException.
                throw null;
        }
    }
}
