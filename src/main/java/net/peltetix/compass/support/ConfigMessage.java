/*
 * Protobuf-lite message with three enum fields kept as zero-based ints plus a presence bitfield.
 * Setters store the one-based number minus one and set bit 1 for level, 2 for mode and 4 for
 * flags; getters add one back and report anything outside the known range as 1. Mode goes through
 * ModeMapping in both directions instead of plain arithmetic. dynamicMethod answers requests by
 * index for message info, new instances, builders, the default instance and the parser.
 */
package net.peltetix.compass.support;

public final class ConfigMessage extends ProtoBase {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField;
    private int flags;
    private int level;
    private int mode;

    static {
        // Created and registered at class load, so lookups by ConfigMessage.class find the default
        // instance before any message is built.
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoBase.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final int getMode() {
        int number = ModeMapping.toNumber(this.mode);
        // A 0 from ModeMapping reads back as 1.
        return number == 0 ? 1 : number;
    }

    public final int getLevel() {
        int level = this.level;
        // Stored 0..4 map to 1..5, e.g. stored 2 gives 3; any other stored value yields 0, which
        // is reported as 1.
        int i = level != 0 ? level != 1 ? level != 2 ? level != 3 ? level != 4 ? 0 : 5 : 4 : 3 : 2 : 1;
        if (i == 0) {
            return 1;
        }
        return i;
    }

    public final int getFlags() {
        int flags = this.flags;
        // Same scheme with six values: stored 0..5 give 1..6, e.g. stored 5 gives 6, while stored
        // 9 gives 1.
        int i = flags != 0 ? flags != 1 ? flags != 2 ? flags != 3 ? flags != 4 ? flags != 5 ? 0 : 6 : 5 : 4 : 3 : 2 : 1;
        if (i == 0) {
            return 1;
        }
        return i;
    }

    public final void setLevel(int i) {
        // setLevel(3) stores 2, which getLevel reads back as 3.
        this.level = i - 1;
        this.bitField |= 1;
    }

    public final void setMode(int i) {
        this.mode = ModeMapping.toValue(i);
        this.bitField |= 2;
    }

    public final void setFlags(int i) {
        this.flags = i - 1;
        this.bitField |= 4;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Indexes are one-based: 3 yields message info with the three field verifiers, 4 a new
        // message, 5 a builder over the default, 6 the default itself, 7 the parser; any other
        // index gives null.
        switch (i - 1) {
            case 2:
                Object[] objArr = {"", "", ProtoDefaults.LEVEL_VERIFIER, "", ProtoDefaults.MODE_VERIFIER, "", ProtoDefaults.FLAGS_VERIFIER};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return ProtoBase.parserFor(ConfigMessage.class);
            default:
                return null;
        }
    }
}
