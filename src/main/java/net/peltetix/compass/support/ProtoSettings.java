/*
 * Protobuf-lite style message with an int bit field, two submessages and two strings. Its one
 * shared DEFAULT_INSTANCE is registered when the class loads. dynamicMethod hands back that
 * instance, new instances, a builder or field info depending on the request code.
 */
package net.peltetix.compass.support;

public final class ProtoSettings extends GeneratedMessageBase {
    private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();
    private int flags_;
    private ProtoDetail detail_;
    private ProtoExtra extra_;
    private String name_ = "";
    private String label_ = "";

    static {
        // Static initializers run in order, so DEFAULT_INSTANCE is already built when this
        // registers it.
        registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The code is shifted down by one, so only codes 1, 3, 4, 5 and 6 return a value.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    // Any other code lands here and throws NullPointerException.
                    throw null;
                }
                return new MessageBuilder2(DEFAULT_INSTANCE);
            }
            return new ProtoSettings();
        }
        Object[] objects = {"", "", "", "", ""};
        return new MessageFieldInfo(DEFAULT_INSTANCE, "", objects);
    }
}
