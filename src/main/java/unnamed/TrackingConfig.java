/*
 * Message type in the protocol-buffer lite style with two int fields, version and flags. A single
 * default instance, created and registered when the class loads, is the prototype: newBuilder and
 * parseFrom both go through it, and the base class calls dynamicMethod to get new instances,
 * builders, schema info or the shared parser.
 */
package unnamed;

public final class TrackingConfig extends ProtoMessageBase {
    private static volatile ProtoParser PARSER;
    private static final TrackingConfig DEFAULT_INSTANCE;
    private int version;
    private int flags;

    static {
        DEFAULT_INSTANCE = new TrackingConfig();
        // Registering here lets the base class find this prototype by class before any parse or
        // build.
        ProtoMessageBase.registerDefaultInstance(TrackingConfig.class, TrackingConfig.DEFAULT_INSTANCE);
    }

    public static TrackingConfigBuilder newBuilder() {
        return (TrackingConfigBuilder) TrackingConfig.DEFAULT_INSTANCE.createBuilder();
    }

    public static TrackingConfig parseFrom(CodedInput input, ProtoExtensions registry) {
        return (TrackingConfig) ProtoMessageBase.parseFrom(TrackingConfig.DEFAULT_INSTANCE, input, registry);
    }

    public final void setVersion(int value) {
        this.version = value;
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessageBase arg) {
        // Ordinal 0 answers the initialization check with 1; ordinals 2 to 6 supply schema info, a
        // new instance, a builder, the default and the parser.
        switch (ProtoFieldUtil.ordinalOf(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", ""};
                return new RawMessageInfo(TrackingConfig.DEFAULT_INSTANCE, "", objects);
            case 3:
                return new TrackingConfig();
            case 4:
                return new TrackingConfigBuilder(TrackingConfig.DEFAULT_INSTANCE);
            case 5:
                return TrackingConfig.DEFAULT_INSTANCE;
            case 6: {
                ProtoParser protoParser = TrackingConfig.PARSER;
                if (protoParser == null) {
                    // Double-checked locking on the volatile field makes concurrent first calls
                    // share one parser.
                    synchronized (TrackingConfig.class) {
                        ProtoParser codec = TrackingConfig.PARSER;
                        if (codec == null) {
                            codec = new LazyProtoParser(TrackingConfig.DEFAULT_INSTANCE);
                            TrackingConfig.PARSER = codec;
                        }
                        return codec;
                    }
                }
                return protoParser;
            }
            default: {
                throw null;
            }
        }
    }

    public final int getVersion() {
        return this.version;
    }

    public final int getFlags() {
        return this.flags;
    }
}
