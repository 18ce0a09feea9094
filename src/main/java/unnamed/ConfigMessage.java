/*
 * Protocol-buffer-style message holding an int value and an optional ProtoConfig sub-message, with
 * bit 0 of bitField0 recording whether the sub-message was set. A single default instance is
 * created and registered when the class loads, and newBuilder, parser and parseFrom all start from
 * it. dynamicMethod is the one entry point through which the base class asks for a new instance, a
 * builder, the default instance, the schema or the parser.
 */
package unnamed;

public final class ConfigMessage extends ProtoMessageBase {
    private int bitField0;
    private int value;
    private ProtoConfig config;
    private static final ConfigMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    
    public final int getValue() {
        return this.value;
    }
    
    public final ProtoConfig getConfig() {
        // Never returns null: an unset sub-message reads as ProtoConfig's default instance.
        return (this.config == null) ? ProtoConfig.getDefaultInstance() : this.config;
    }
    
    public final void setConfig(final ProtoConfig protoConfig) {
        this.config = protoConfig;
        this.bitField0 |= 0x1;
    }
    
    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) ConfigMessage.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static ProtoParser parser() {
        return ConfigMessage.DEFAULT_INSTANCE.getParserForType();
    }
    
    public static ConfigMessage parseFrom(final CodedInput input, final ExtensionLookup extensionRegistry) {
        return (ConfigMessage) ProtoMessageBase.parsePartialFrom(ConfigMessage.DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    static {
        // Runs when the class loads, so DEFAULT_INSTANCE exists before newBuilder, parser or
        // parseFrom can read it.
        registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE = new ConfigMessage());
    }
    
    @Override
    public final Object dynamicMethod(int n, final ProtoMessageBase messageLite) {
        int int1 = ProtoFieldUtil.getFieldType(n);
        switch (int1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] array = new Object[3];
                array[0] = "";
                array[1] = "";
                array[2] = "";
                return new SchemaInfo(ConfigMessage.DEFAULT_INSTANCE, "", array);
            }
            case 3: {
                return new ConfigMessage();
            }
            case 4: {
                return new ConfigMessageBuilder(ConfigMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return ConfigMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: PARSER is volatile, and the second read inside the lock
                // keeps two racing threads from each creating their own parser.
                ProtoParser parser = ConfigMessage.PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
                        parser = ConfigMessage.PARSER;
                        if (parser == null) {
                            parser = new LazyProtoParser(ConfigMessage.DEFAULT_INSTANCE);
                            ConfigMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                throw null;
            }
        }
    }
}
