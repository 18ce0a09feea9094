/*
 * A settings message holding three ints that default to 14, 11 and 60, plus a presence bitField.
 * newMessageInstance answers the runtime's requests for metadata, new instances, builders and the
 * default instance.
 */
package unnamed;

public final class ProtoSettingsMessage2 extends PreferenceContext {
    private static final ProtoSettingsMessage2 DEFAULT_INSTANCE;
    private int bitField;
    private int thresholdA = 14;
    private int thresholdB = 11;
    private int timeoutSeconds = 60;

    static {
        ProtoSettingsMessage2 defaultMessage = new ProtoSettingsMessage2();
        DEFAULT_INSTANCE = defaultMessage;
        registerDefaultInstance(ProtoSettingsMessage2.class, defaultMessage);
    }

    @Override
    public final Object newMessageInstance(int mode) {
        // Modes are 1-based: mode 5 maps to case 4 and returns a builder bound to the default
        // instance. Modes 2, 7 and above reach throw null, which raises NullPointerException.
        switch (mode - 1) {
            case 0:
                return (byte) 1;
            case 2: // message info
                Object[] objects = new Object[4];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                ProtoSettingsMessage2 defaultInstance = DEFAULT_INSTANCE;
                return new ProtoInfoFactory(defaultInstance,
                        "",
                        objects);
            case 3: // new instance
                return new ProtoSettingsMessage2();
            case 4: // new builder
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5: // default instance
                return DEFAULT_INSTANCE;

            default:
                throw null;
        }
    }
}
