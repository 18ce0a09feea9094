/*
 * Message with three int fields whose dispatchMethod maps an ordinal to the default instance, a
 * builder wrapper, a new instance, message info, or a parser shared across calls. The default
 * instance is created and registered in the static block before any dispatch can use it.
 */
package unnamed;

public final class ProtoSettingsMessage extends ProtoMessageBase {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    private static final ProtoSettingsMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser cachedParser;
    private int flagsA;
    private int flagsB;
    private int flagsC;

    @Override
    public final Object dispatchMethod(int methodId, ProtoMessageBase protoMessageBase) {
        // The raw id is converted to an ordinal first. The nested checks then select ordinal 0
        // (byte 1), 2 (info), 3 (new instance), 4 (wrapper), 5 (default) or 6 (parser), and any
        // other ordinal throws.
        methodId = ProtoFieldUtil.toOrdinal(methodId);
        if (methodId != 0) {
            if (methodId != 2) {
                if (methodId != 3) {
                    if (methodId != 4) {
                        if (methodId != 5) {
                            if (methodId == 6) {
                                // Parser is created once and shared (double-checked locking).
                                ProtoParser protoParser;
                                // The volatile read lets the common case skip locking. The second
                                // read inside the lock stops two threads from both creating a
                                // parser.
                                ProtoParser protoParser2 = protoParser = cachedParser;
                                if (protoParser == null) {
                                    synchronized (ProtoSettingsMessage.class) {
                                        protoParser2 = cachedParser;
                                        if (protoParser2 == null) {
                                            protoParser2 = new LazyProtoParser(DEFAULT_INSTANCE);
                                            cachedParser = protoParser2;
                                        }
                                    }
                                }
                                return protoParser2;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoAccessorWrapper(DEFAULT_INSTANCE);
                }
                return new ProtoSettingsMessage();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return (byte)1;
    }

    static {
        DEFAULT_INSTANCE = new ProtoSettingsMessage();
        ProtoMessageBase.registerDefaultInstance(ProtoSettingsMessage.class, ProtoSettingsMessage.DEFAULT_INSTANCE);
    }
}
