/*
 * A protobuf-lite message with two optional submessages, config and extras, whose presence is
 * tracked in bitField. dynamicMethod is the single dispatch point the ProtoBase runtime uses for
 * message info, new instances, builders, the default instance and the parser. parseFrom and
 * newBuilder both start from DEFAULT_INSTANCE, which the static block creates and registers with
 * ProtoBase before any of them can run.
 */
package net.peltetix.compass.support;

public final class ConfigProto extends ProtoBase {
    private int bitField;
    private ConfigMessage config;
    private ExtrasMessage extras;
    private static final ConfigProto DEFAULT_INSTANCE;

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The selector is shifted by one, so the selector values 3 to 7 map to cases 2 to 6; any
        // other selector returns null.
        switch (methodToInvoke - 1) {
            case 2:
                Object[] OBJECTS = {"", "", ""};
                String INFO = "";
                return new RawMessageInfo(DEFAULT_INSTANCE, INFO, OBJECTS);

            case 3:
                return new ConfigProto();

            case 4:
                return new ConfigBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            case 6:
                return ProtoBase.parserFor(ConfigProto.class);

            default:
                return null;
        }
    }

    /**
     * Never returns null: an unset field reads as the ConfigMessage default instance.
     */
    public final ConfigMessage getConfig() {
        ConfigMessage result = this.config;
        if (result == null)
            result = ConfigMessage.getDefaultInstance();
        return result;

    }

    /**
     * Like getConfig, an unset extras field reads as the ExtrasMessage default instance.
     */
    public final ExtrasMessage getExtras() {
        ExtrasMessage result = this.extras;
        if (result == null)
            result = ExtrasMessage.getDefaultInstance();
        return result;

    }

    public final void setConfig(ConfigMessage config) {
        this.config = config;
        // Bit 0 of bitField records that config has been set.
        this.bitField |= 1;
    }

    static {
        ConfigProto defaultInstance = new ConfigProto();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoBase.registerDefaultInstance(ConfigProto.class, defaultInstance);
    }

    public static ConfigProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (ConfigProto) parseFromBytes(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public ConfigProto() {
    }
}
