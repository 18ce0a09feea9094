/*
 * Lite message with one string field; invokeMethod maps a request code through
 * ProtoFieldUtil.toIndex and returns a marker, layout, new instance, builder, default instance or
 * a lazily created parser.
 */
package unnamed;

public final class StringFieldMessage extends ProtoMessageBase {
    private String value = "";

    @Override
    public final Object invokeMethod(int method, ProtoMessageBase arg) {
        int action = ProtoFieldUtil.toIndex(method);
        switch (action) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {""};
                StringFieldMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageLayout(defaultInstance, "", objects);
            case 3:
                return new StringFieldMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy creation: the volatile read skips locking once a parser
                // exists, and the check repeated under the class lock lets only one thread build
                // it, so concurrent callers share one parser.
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (StringFieldMessage.class) {
                        ProtoParser protoParser = PARSER;
                        parser = protoParser;
                        if (protoParser == null) {
                            LazyProtoParser newParser = new LazyProtoParser(StringFieldMessage.DEFAULT_INSTANCE);
                            PARSER = newParser;
                            parser = newParser;
                        }
                    }
                }

                return parser;
            default:
                throw null;
        }
    }

    /**
     * Volatile so a parser published by one thread is seen fully built by others.
     */
    private static volatile ProtoParser PARSER;
    private static final StringFieldMessage DEFAULT_INSTANCE;

    static {
        StringFieldMessage defaultInstance = new StringFieldMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registered with the base class once when the class loads.
        ProtoMessageBase.registerDefaultInstance(StringFieldMessage.class, defaultInstance);
    }
}
