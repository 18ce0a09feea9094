/*
 * Message type whose single default instance is registered with ProtoMessageBase when the class
 * loads. dynamicMethod answers by request kind: byte 1 for kind 0, message info built from the
 * default instance for 2, a new instance for 3, an accessor wrapper for 4, the default instance
 * for 5, and a shared parser for 6; any other kind throws.
 */
package unnamed;

public final class SensorSettingsMessage extends ProtoMessageBase {
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    private static final SensorSettingsMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser parser;
    private int flags;
    private QuickSettingsMessage settings;
    private int rate;

    static {
        SensorSettingsMessage message2 = new SensorSettingsMessage();
        DEFAULT_INSTANCE = message2;
        ProtoMessageBase.registerDefaultInstance(SensorSettingsMessage.class, message2);
    }

    @Override // unnamed.ProtoMessageBase
    public final Object dynamicMethod(int method, ProtoMessageBase arg) {
        switch (ProtoFieldUtil.methodKind(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", FieldVerifier.INSTANCE, ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SensorSettingsMessage();
            case 4:
                return new ProtoAccessorWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read once without a lock and again
                // under the class lock, so only one LazyProtoParser is stored even if several
                // threads ask at once.
                ProtoParser current = SensorSettingsMessage.parser;
                if (current == null) {
                    synchronized (SensorSettingsMessage.class) {
                        current = SensorSettingsMessage.parser;
                        if (current == null) {
                            current = new LazyProtoParser(
                                    SensorSettingsMessage.DEFAULT_INSTANCE);
                            SensorSettingsMessage.parser = current;
                        }
                    }
                }
                return current;
            default:
                throw null;
        }
    }
}
