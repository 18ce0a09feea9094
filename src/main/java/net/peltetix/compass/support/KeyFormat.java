/*
 * Message type with two int fields, version_ and keySize_, built on ValueSource. A static default
 * instance is registered when the class loads, and builders and parsing start from it. dispatch
 * answers ValueSource's requests for builders, new instances, the field layout and the shared
 * parser.
 */
package net.peltetix.compass.support;

public final class KeyFormat extends ValueSource {
    private static final KeyFormat DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int keySize_;
    private int version_;

    static {
        // Registering at class load makes the default instance available before newBuilder or
        // parseFrom runs.
        KeyFormat keyFormat = new KeyFormat();
        DEFAULT_INSTANCE = keyFormat;
        ValueSource.registerDefaultInstance(KeyFormat.class, keyFormat);
    }

    public static KeyFormatBuilder newBuilder() {
        return (KeyFormatBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static KeyFormat parseFrom(ByteString data, ExtensionRegistry extensionRegistry) {
        return (KeyFormat) ValueSource.parseFromInternal(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final void setKeySize(int value) {
        this.keySize_ = value;
    }

    @Override
    public final Object dispatch(int method) {
        // Case 2 lists the field names in declaration order; any unlisted kind, including 1,
        // reaches throw null, which raises NullPointerException.
        switch (MethodKinds.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"version_", "keySize_"};
                return new RawInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new KeyFormat();
            case 4:
                return new KeyFormatBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy creation: PARSER is volatile, so a thread that skips the
                // lock still sees a fully assigned parser, and the lock lets only one thread
                // create it.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
