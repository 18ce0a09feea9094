/*
 * Defines a lite protobuf message with a string field, a repeated list of entries and three int
 * values that default to 1000, with presence bits kept in bitField. dynamicMethod is the single
 * hook through which the runtime gets the message's metadata, fresh instances, builders, the
 * shared default instance and its parser. The default instance is created and registered when the
 * class loads, so those lookups can find it.
 */
package unnamed;

public final class ProtoMessageLite extends GeneratedMessage {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    /**
     * Volatile so that a thread which reads a non-null parser also sees it fully constructed. It
     * is created lazily in dynamicMethod.
     */
    private static volatile MessageParser PARSER;
    public static final int STRING_FIELD_NUMBER = 1;
    public static final int ENTRIES_FIELD_NUMBER = 2;
    public static final int FIRST_VALUE_FIELD_NUMBER = 3;
    public static final int SECOND_VALUE_FIELD_NUMBER = 4;
    public static final int THIRD_VALUE_FIELD_NUMBER = 5;
    private int bitField;
    private String stringField = "";
    private ProtoList entries = ImmutableProtoList.EMPTY;
    private int firstValue = 1000;
    private int secondValue = 1000;
    private int thirdValue = 1000;

    static {
        ProtoMessageLite defaultInstance = new ProtoMessageLite();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(ProtoMessageLite.class, defaultInstance);
    }

    public static ProtoMessageLite getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage one) {
        // The method code is first converted to an index. Index 1 and any index past 6 reach throw
        // null and raise NullPointerException.
        switch (ProtoFieldUtil.toIndex(method)) {
            case 0:
                return (byte) 1;
            case 2: // message info
                // Slot 3 holds EntryMessage.class, slots 5, 7 and 9 share ValueVerifier.INSTANCE,
                // and the other slots are strings.
                Object[] objects = new Object[10];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = EntryMessage.class;
                objects[4] = "";
                ValueVerifier fieldInfo = ValueVerifier.INSTANCE;
                objects[5] = fieldInfo;
                objects[6] = "";
                objects[7] = fieldInfo;
                objects[8] = "";
                objects[9] = fieldInfo;
                ProtoMessageLite defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance,
                        "",
                        objects);
            case 3: // new instance
                return new ProtoMessageLite();
            case 4: // new builder
                return new ProtoMessageLiteBuilder(DEFAULT_INSTANCE);
            case 5: // default instance
                return DEFAULT_INSTANCE;
            case 6: // parser
                MessageParser parser = PARSER;
                // The lock is taken only while PARSER is unset, and the second read inside it
                // stops two threads from each creating a parser.
                if (parser == null) {
                    MessageParser initializer;
                    synchronized (ProtoMessageLite.class) {
                        initializer = PARSER;
                        if (initializer == null) {
                            initializer = new LazyProtoParser(DEFAULT_INSTANCE);
                            PARSER = initializer;
                        }
                    }
                    return initializer;
                }
                return parser;
            default:
                throw null;
        }
    }

    public final void setStringField(String value) {
        // Throws NullPointerException for null before bitField or the field is changed.
        value.getClass();
        // Bit 1 records that the string field has been set.
        bitField |= 1;
        stringField = value;
    }
}
