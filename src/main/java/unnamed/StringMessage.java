/*
 * Message type with one string field, text, which defaults to empty. A shared default instance is
 * built and registered once, when the class loads. dynamicMethod maps its int through
 * ProtoFieldUtil.toOrdinal and, per ordinal, returns schema info, a fresh message, a builder, the
 * default instance or the lazily created shared parser.
 */
package unnamed;

public final class StringMessage extends ProtoMessageBase {

    private static final StringMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser parser;
    private int bitField0;
    private String text = "";

    static {
        StringMessage instance = new StringMessage();
        DEFAULT_INSTANCE = instance;
        ProtoMessageBase.registerDefaultInstance(StringMessage.class, instance);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase message) {
        Object mij;
        int typ = ProtoFieldUtil.toOrdinal(i);

        if (typ != 0) {
            switch (typ) {
                case 2:
                    Object[] fieldInfo = new Object[]{"", ""};
                    mij = new MessageSchemaInfo(DEFAULT_INSTANCE, "", fieldInfo);
                    break;
                case 3:
                    mij = new StringMessage();
                    break;
                case 4:
                    mij = new MessageBuilder(DEFAULT_INSTANCE);
                    break;
                case 5:
                    mij = DEFAULT_INSTANCE;
                    break;
                case 6:
                    mij = StringMessage.parser;
                    if (mij == null) {
                        // This is double-checked locking: the volatile field lets later readers
                        // skip the lock, and the second check under the class lock ensures that
                        // only one parser is created.
                        synchronized (StringMessage.class) {
                            mij = StringMessage.parser;
                            if (mij == null) {
                                mij = new LazyProtoParser(StringMessage.DEFAULT_INSTANCE);
                                StringMessage.parser = (ProtoParser) mij;
                            }
                        }
                    }

                    break;
                default:
                    throw null;
            }
        } else {
            mij = (byte) 1;
        }

        return mij;
    }
}
