/*
 * Message with a status int and four strings, defaulting to zero and empty. Its single default
 * instance is built and registered on class load, and it is exposed both through
 * getDefaultInstance and through dispatchMethod id 6.
 */
package unnamed;

public final class ProtoStatusRecord extends PreferenceContext {
    private static final ProtoStatusRecord DEFAULT_INSTANCE;
    private int flags;
    private int status_;
    private String name_ = "";
    private String value_ = "";
    private String extra_ = "";
    private String tag_ = "";

    public static ProtoStatusRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatchMethod(int methodId) {
        // Because ids are offset by one, id 1 returns the byte 1, and ids 3 to 6 return info, a
        // new message, a builder and the default instance. Any other id throws.
        switch (methodId - 1) {
            default: {
                throw null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoStatusRecord();
            }
            case 2: {
                return new ProtoInfoFactory(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
            }
            case 0: 
        }
        return (byte)1;
    }

    static {
        ProtoStatusRecord protoStatusRecord = new ProtoStatusRecord();
        DEFAULT_INSTANCE = protoStatusRecord;
        PreferenceContext.registerDefaultInstance(ProtoStatusRecord.class, protoStatusRecord);
    }

    public final int getStatus() {
        return this.status_;
    }

    public final String getValue() {
        return this.value_;
    }

    public final String getTag() {
        return this.tag_;
    }

    public final String getName() {
        return this.name_;
    }
}
