/*
 * Message type with no fields whose single default instance is registered with
 * GeneratedMessageBase when the class loads. dispatch returns that instance, a new instance, a
 * builder or the message info, depending on the requested operation.
 */
package net.peltetix.compass.support;

public final class DefaultProtoMessage extends GeneratedMessageBase {
    private static final DefaultProtoMessage DEFAULT_INSTANCE;

    static {
        DefaultProtoMessage defaultProtoMessage = new DefaultProtoMessage();
        DEFAULT_INSTANCE = defaultProtoMessage;
        GeneratedMessageBase.registerDefaultInstance(DefaultProtoMessage.class, defaultProtoMessage);
    }

    @Override
    public final Object dispatch(int i) {
        // The argument is shifted down by one. An i of 1 gives the byte 1, and 3, 4, 5 and 6 give
        // the other results. An i of 2, or anything outside 1 to 6, reaches throw null, which
        // raises a NullPointerException.
        int iOrdinal = i - 1;
        if (iOrdinal == 0) {
            return (byte) 1;
        }
        if (iOrdinal == 2) {
            return new MessageInfo2(DEFAULT_INSTANCE, "", null);
        }
        if (iOrdinal == 3) {
            return new DefaultProtoMessage();
        }
        if (iOrdinal == 4) {
            return new MessageBuilder2(DEFAULT_INSTANCE);
        }
        if (iOrdinal == 5) {
            return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
