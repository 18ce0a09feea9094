/*
 * Protobuf-lite style message holding consent settings, two strings and a nested ConsentInfo, with
 * presence tracked in bit fields. A single default instance is created and registered in the
 * static initializer. Reflection-free access goes through dynamicMethod, which returns the message
 * schema, new instances, a builder, the default instance or a shared parser.
 */
package unnamed;

public final class ConsentSettingsProto extends GeneratedMessage {
    /**
     * Bit masks recording which optional fields are set.
     */
    private int bitField0;
    private int bitField1;
    private String consentString = "";
    private ConsentInfo consentInfo;
    private String vendorString = "";
    public static final int FIELD_NUMBER_5 = 5;
    public static final int FIELD_NUMBER_6 = 6;
    public static final int FIELD_NUMBER_7 = 7;
    public static final int FIELD_NUMBER_8 = 8;
    private static final ConsentSettingsProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        ConsentSettingsProto consentSettingsProto = new ConsentSettingsProto();
        DEFAULT_INSTANCE = consentSettingsProto;
        GeneratedMessage.registerDefaultInstance(ConsentSettingsProto.class, consentSettingsProto);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg1) {
        // The raw method code is first mapped to an ordinal; ordinal 1 and unknown ordinals reach
        // the default branch and throw NullPointerException.
        int methodIndex = ProtoFieldUtil.ordinalOf(methodToInvoke);
        switch (methodIndex) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] _objectInfoFields = {
                        "", "", ConsentEnumVerifier.INSTANCE,
                        "", "", ""
                };
                // Schema info is built on each call and tied to the default instance; the verifier
                // checks values of the enum field.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", _objectInfoFields);
            case 3:
                return new ConsentSettingsProto();
            case 4:
                return new ConsentSettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created lazily with double-checked locking; the field is volatile
                // so a thread that sees it non-null also sees it fully built.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConsentSettingsProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
