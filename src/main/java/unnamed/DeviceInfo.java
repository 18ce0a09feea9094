/*
 * Holds device information as a protobuf-lite style message. Each setter records its field in the
 * presentFields bitmask, and the repeated values list is grown through copy-on-write.
 * dynamicMethod answers the generic message runtime's requests for a new instance, a builder, the
 * shared default instance or a lazily created parser. newBuilder goes through the default
 * instance, which is registered with the runtime when the class loads.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;

public final class DeviceInfo extends GeneratedMessage {
    public static final int ITEM_1 = 1;
    public static final int ITEM_2 = 2;
    public static final int ITEM_3 = 3;
    public static final int ITEM_4 = 4;
    public static final int ITEM_5 = 5;
    public static final int ITEM_6 = 6;
    public static final int ITEM_7 = 7;
    public static final int ITEM_8 = 8;

    /**
     * Returned by dynamicMethod and used by newBuilder, so all builders start from this one
     * instance.
     */
    private static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo();
    private static volatile MessageParser parser;
    /**
     * Bit per set field: count 1, level 2, timestampMillis 4, name 8, model 16, duration 0x20,
     * mode 0x40; the values list has no bit.
     */
    private int presentFields;
    private String name;
    private String model;
    private int level;
    private int count;
    private int mode;
    private long timestampMillis;
    private long duration;
    private IntValueList values;

    static {
        GeneratedMessage.registerDefaultInstance(DeviceInfo.class, DEFAULT_INSTANCE);
    }

    public DeviceInfo() {
        // A new message starts with the shared empty list and empty strings rather than nulls.
        this.values = PackedIntValueList.EMPTY;
        this.name = "";
        this.model = "";
    }

    public static DeviceInfoMessageBuilder newBuilder() {
        return (DeviceInfoMessageBuilder) DeviceInfo.DEFAULT_INSTANCE.createBuilder();
    }

    public final void addAllValues(ArrayList list) {
        DeviceInfo deviceInfo = this;
        IntValueList current = deviceInfo.values;
        // A frozen list is replaced by a mutable copy before adding.
        if (!((ProtoListBase) current).mutable) {
            // The copy gets twice the current size as capacity, so a frozen list of 3 becomes a
            // mutable list with room for 6.
            deviceInfo.values = current.mutableCopyWithCapacity(current.size() << 1);
        }
        BaseRequest.addAll(list, this.values);
    }

    public final void setCount(int count) {
        this.presentFields |= 1;
        this.count = count;
    }

    public final void setDuration(long duration) {
        this.presentFields |= 0x20;
        this.duration = duration;
    }

    public final void setLevel(int level) {
        this.presentFields |= 2;
        this.level = level;
    }

    public final void setMode(int mode) {
        this.presentFields |= 0x40;
        this.mode = mode;
    }

    public final void setName(String name) {
        // getClass throws NullPointerException on a null name, so a null is rejected before the
        // presence bit is set.
        name.getClass();
        this.presentFields |= 8;
        this.name = name;
    }

    public final void collectModel() {
        // The model always comes from Build.MODEL and gets the same null check before bit 16 is
        // set.
        String s = Build.MODEL;
        s.getClass();
        this.presentFields |= 16;
        this.model = s;
    }

    public final void setTimestampMillis(long timestampMillis) {
        this.presentFields |= 4;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public final Object dynamicMethod(int type, GeneratedMessage proto) {
        // Ordinal 0 returns byte 1, 2 the message info, 3 a fresh instance, 4 a builder, 5 the
        // default and 6 the parser; any other ordinal, including 1, hits throw null and raises
        // NullPointerException.
        switch (ProtoFieldUtil.ordinalOf(type)) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new RawMessageInfo(DeviceInfo.DEFAULT_INSTANCE, "", new Object[]{"", "", ValueEnumVerifier.class, "", "", "", "", "", "", ""});
            }
            case 3: {
                return new DeviceInfo();
            }
            case 4: {
                return new DeviceInfoMessageBuilder(DeviceInfo.DEFAULT_INSTANCE);
            }
            case 5: {
                return DeviceInfo.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser current = DeviceInfo.parser;
                // Double-checked locking on the volatile field creates at most one parser even
                // when calls race.
                if (current == null) {
                    synchronized (DeviceInfo.class) {
                        current = DeviceInfo.parser;
                        if (current == null) {
                            current = new LazyProtoParser(DeviceInfo.DEFAULT_INSTANCE);
                            DeviceInfo.parser = current;
                        }
                    }
                }
                return current;
            }
            default: {
                throw null;
            }
        }
    }
}
