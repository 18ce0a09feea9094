/*
 * Message type holding two switches, a version, a name, a nested ConfigDetails and a readiness
 * value, with presence bits kept in bitField0_. One default instance is registered when the class
 * loads. A dispatch method returns the descriptor, new instances, a builder, the default instance
 * and the parser.
 */
package net.peltetix.compass.support;

public final class ProtoConfig extends ProtoBase {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean enabled_;
    private boolean active_;
    private int version_;
    private String name_ = "";
    private ConfigDetails config_;
    private boolean ready_;

    static {
        DEFAULT_INSTANCE = new ProtoConfig();
        ProtoBase.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    public final ConfigDetails getConfig() {
        ConfigDetails configDetails = this.config_;
        // An unset nested config reads as ConfigDetails' default instance, never as null.
        return configDetails == null ? ConfigDetails.getDefaultInstance() : configDetails;
    }

    public final String getName() {
        return this.name_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean hasVersion() {
        // Bit 1 records whether the version was set; getVersion alone returns 0 both when the
        // version is unset and when it is set to 0.
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean isActive() {
        return this.active_;
    }

    public final boolean hasFlag() {
        // Tests bit 32 of the presence field.
        return (this.bitField0_ & 32) != 0;
    }

    public final boolean isReady() {
        return this.ready_;
    }

    public final void setName(String str) {
        // Marks bit 2 as set; name_ starts as the empty string rather than null.
        this.bitField0_ |= 2;
        this.name_ = str;
    }

    public static ProtoConfigBuilder newBuilder() {
        // Builders start from the shared default instance.
        return (ProtoConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object dynamicMethod(int i) {
        Object[] objArr;
        // Codes are shifted by one: 3 gives info, 4 a new instance, 5 a builder, 6 the default
        // instance and 7 the parser; any other code returns null.
        switch (i - 1) {
            case 2:
                objArr = new Object[7];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";
                objArr[3] = "";
                objArr[4] = "";
                objArr[5] = "";
                objArr[6] = "";
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoConfig();
            case 4:
                return new ProtoConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return ProtoBase.parserFor(ProtoConfig.class);
            default:
                return null;
        }
    }
}
