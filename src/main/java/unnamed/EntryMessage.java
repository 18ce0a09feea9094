/*
 * Lite message with a bit field, an int and a string, whose dispatch answers integer requests with
 * a marker, its field layout, a new instance, a builder or the shared default.
 */
package unnamed;

public final class EntryMessage extends LiteMessageBase {
    private int presenceBits;
    private int count;
    private String name = "";

    @Override
    public final Object dispatch(int method) {
        Object obj;

        // Codes are shifted down by one: 1 gives the byte marker, 3 the layout, and 4 to 6 the
        // rest; 2 and any other code reach throw null.
        switch (method - 1) {
            case 0:
                obj = ((byte) 1);
                break;
            case 2:
                Object[] objects = new Object[] {
                    "", "", LiteConstants.verifier, ""
                };
                obj = new ProtoFieldInfo(DEFAULT_INSTANCE, "", objects);
                break;
            case 3:
                return new EntryMessage();
            case 4:
                return new LiteMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }

        return obj;
    }

    private static final EntryMessage DEFAULT_INSTANCE;

    static {
        EntryMessage defaultInstance = new EntryMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessageBase.registerDefault(EntryMessage.class, defaultInstance);
    }
}
