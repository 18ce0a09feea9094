/*
 * Protobuf-lite style message with status and mode ints, whose presence is tracked in bitField0. A
 * static default instance is registered with ProtoBase and serves as the source for builders and
 * parsers.
 */
package net.peltetix.compass.support;

public final class ConfigMessage2
        extends ProtoBase {
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    static {
        ConfigMessage2 generatedMessageLite = new ConfigMessage2();
        DEFAULT_INSTANCE = generatedMessageLite;
        ProtoBase.registerDefaultInstance(ConfigMessage2.class, generatedMessageLite);
    }

    private int bitField0;
    private int status;
    private int mode;

    public static ConfigMessage2Builder newBuilder() {
        return (ConfigMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is shifted by one: 3 yields schema info, 4 a new instance, 5 a builder, 6
        // the default and 7 a parser, and any other value returns null.
        switch (i - 1) {
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", ""});
            case 3:
                return new ConfigMessage2();
            case 4:
                return new ConfigMessage2Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return ProtoBase.createParser(ConfigMessage2.class);
        }
        return null;
    }

    public final void setStatus(int i) {
        // The stored value is the argument minus 2, so setStatus(5) stores 3, and bit 1 marks
        // status as present.
        this.status = i-2;
        this.bitField0 |= 1;
    }

    public final void setMode(int i) {
        // A value of 1 is reported through Errors.illegalArgument and leaves mode and its bit
        // untouched. Any other value, for example 4, stores 2 and sets bit 2.
        switch (i) {
            case 1: {
                byte[] emptyBytes = ProtoInternal.EMPTY_BYTE_ARRAY;
                Errors.illegalArgument("Can't get the number of an unknown enum value.");
                break;
            }
            default:
                this.mode = i-2;
                this.bitField0 |= 2;
                break;
        }
    }
}
