/*
 * Protobuf-lite style message holding a boolean and an int, each marked as set by its own bit in
 * bitField. The static initializer creates and registers DEFAULT_INSTANCE, and newBuilder,
 * handleMethod's builder and default-instance cases, and the lazily built parser all start from
 * it.
 */
package unnamed;

public final class GeneratedFlags extends ProtoMessageBase {
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    private static final GeneratedFlags DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    private int bitField;
    private boolean flagValue;
    private int intValue;

    public static GeneratedFlagsBuilder newBuilder() {
        return (GeneratedFlagsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GeneratedFlags getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Dispatches on the ordinal of method: 0 returns the byte 1, 2 the message-info object, 3 a
     * fresh instance, 4 a builder, 5 the default instance, and 6 the shared parser; any other
     * ordinal throws NullPointerException.
     */
    @Override
    public final Object handleMethod(int method, ProtoMessageBase protoBase) {
        int ordinal = ProtoMethods.toOrdinal(method);
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            Object[] objArr2 = {"", "", ""};
            GeneratedFlags generatedFlags = DEFAULT_INSTANCE;
            return new RawMessageInfo(generatedFlags, "", objArr2);
        } else if (ordinal == 3) {
            return new GeneratedFlags();
        } else {
            if (ordinal == 4) {
                return new GeneratedFlagsBuilder(DEFAULT_INSTANCE);
            }
            if (ordinal == 5) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal == 6) {
                ProtoParser protoParser2 = PARSER;
                // Double-checked locking on the volatile PARSER, so only one LazyProtoParser is
                // created even when threads race to this point.
                if (protoParser2 == null) {
                    ProtoParser protoParser;
                    synchronized (GeneratedFlags.class) {
                        protoParser = PARSER;
                        if (protoParser == null) {
                            protoParser = new LazyProtoParser(DEFAULT_INSTANCE);
                            PARSER = protoParser;
                        }
                    }
                    return protoParser;
                }
                return protoParser2;
            }
            throw null;
        }
    }

    static {
        // Runs at class load, so DEFAULT_INSTANCE is set and registered before any static method
        // here reads it.
        GeneratedFlags generatedFlags = new GeneratedFlags();
        DEFAULT_INSTANCE = generatedFlags;
        ProtoMessageBase.registerDefaultInstance(GeneratedFlags.class, generatedFlags);
    }

    public final void setIntValue(int value) {
        // Bit 2 marks intValue as set and bit 1 marks flagValue, so calling both setters leaves
        // bitField at 3.
        this.bitField |= 2;
        this.intValue = value;
    }

    public final void setFlagValue(boolean value) {
        this.bitField |= 1;
        this.flagValue = value;
    }
}
