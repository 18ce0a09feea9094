/*
 * Protobuf-lite message with three repeated lists, a long field and a presence bit field.
 * ProtoBase calls dispatchMethod to get its schema, new instances, copier, default instance and
 * parser.
 */
package net.peltetix.compass.support;

public final class ConfigMessage8 extends ProtoBase {
    private static final ConfigMessage8 DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Each list starts as the shared empty list, not null.
     */
    private ProtoList extras = ProtoLists.EMPTY;
    private ProtoList items = ProtoLists.EMPTY;
    private ProtoList tags = ProtoLists.EMPTY;
    private long updatedAt;

    static {
        // Registers the default instance when the class loads, so ProtoBase can find it before any
        // message is parsed.
        ConfigMessage8 configMessage8 = new ConfigMessage8();
        DEFAULT_INSTANCE = configMessage8;
        ProtoBase.registerDefaultInstance(ConfigMessage8.class, configMessage8);
    }

    @Override
    public final Object dispatchMethod(int i) {
        // Selectors are shifted down by one. For example, 3 lands in case 2 (message info) and 7
        // in case 6 (parser); unlisted selectors return null.
        switch (i - 1) {
            case 2:
                Object[] objArr = {"", "", "", "", ConfigItem.class, ""};
                ConfigMessage8 configMessage8 = DEFAULT_INSTANCE;
                return new RawMessageInfo(configMessage8, "", objArr);
            case 3:
                return new ConfigMessage8();
            case 4:
                return new ProtoCopier(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return ProtoBase.createParser(ConfigMessage8.class);
            default:
                return null;
        }
    }
}
