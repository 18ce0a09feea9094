/*
 * Message with four ints and two strings, registered as a lite message. Its static setters each
 * store a value and set that field's presence bit in zzd. dynamicMethod answers the runtime's
 * numbered requests for the schema, new instances, builders and the shared default.
 */
package unnamed;

public final class PrivacyInfo extends LiteMessage {
    /**
     * Registered in the static block, so the runtime can find this class's default instance as
     * soon as the class loads.
     */
    private static final PrivacyInfo DEFAULT_INSTANCE = new PrivacyInfo();
    // field names are read by name through the message schema
    private int zzd;
    /**
     * Presence bits in zzd: 1 is zze, 2 zzf, 4 zzg, 8 zzh and 0x10 zzi.
     */
    private int zze;
    private int zzg;
    private int zzi;
    private String zzf = "";
    private String zzh = "";

    static {
        LiteMessage.registerDefaultInstance(PrivacyInfo.class, DEFAULT_INSTANCE);
    }

    public static void setContentInfo(PrivacyInfo info, String value) {
        info.zzd |= 8;
        info.zzh = value;
    }

    public static void setShareInfo(PrivacyInfo info, String value) {
        value.getClass();
        info.zzd |= 2;
        info.zzf = value;
    }

    public static void setFlowType(PrivacyInfo info, int value) {
        info.zzd |= 0x10;
        info.zzi = value;
    }

    public static void setType(PrivacyInfo info, int value) {
        // Stores the value after EnumValues.encode instead of the raw int.
        info.zzg = EnumValues.encode(value);
        info.zzd |= 4;
    }

    public static void setLocation(PrivacyInfo info, int value) {
        info.zzd |= 1;
        info.zze = value;
    }

    public static PrivacyInfoBuilder newBuilder() {
        return (PrivacyInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Works on i-1: i=1 returns byte 1, 3 the schema, 4 a new message, 5 a builder and 6 the
        // default. Any other i reaches throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", EnumVerifier.INSTANCE, "", ""};
                PrivacyInfo defaultInstance = DEFAULT_INSTANCE;
                return new SchemaInfo(defaultInstance,
                        "",
                        objArr);
            case 3:
                return new PrivacyInfo();
            case 4:
                return new PrivacyInfoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
