/*
 * Generated-style message holding a timestamp and a oneof value, with the active payload tracked
 * by a case number in state. The static setters write fields directly, newBuilder starts from the
 * registered default, and dispatch answers the runtime's numbered requests.
 */
package net.peltetix.compass.support;

public final class DeviceReading extends GeneratedMessageBase {
    private int bits;
    private int reserved;
    private int state;
    private long timestamp;
    private Object value;

    public static DeviceReadingBuilder newBuilder() {
        return (DeviceReadingBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Static initializers run in text order, so this instance exists before the block below
     * registers it.
     */
    private static final DeviceReading DEFAULT_INSTANCE = new DeviceReading();

    static {
        GeneratedMessageBase.registerDefaultInstance(DeviceReading.class, DeviceReading.DEFAULT_INSTANCE);
    }

    public DeviceReading() {
        this.state = 0;
    }

    @Override
    public final Object dispatch(int i) {
        // Codes are shifted by one, so 1 gives the byte 1, 3 the schema table, 4 a new message, 5
        // a builder and 6 the default; any other code reaches throw null, which raises a
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = {"", "", "", ReadingPayload01.class, "", ReadingPayload02.class, ReadingPayload03.class, ReadingPayload04.class, ReadingPayload05.class, ReadingPayload06.class, ReadingPayload07.class, ReadingPayload08.class, ReadingPayload09.class, ReadingPayload10.class, ReadingPayload11.class, ReadingPayload12.class, ReadingPayload13.class, ReadingPayload14.class, "", ReadingPayload15.class, ReadingPayload16.class, ReadingPayload17.class, ReadingPayload18.class, ReadingPayload19.class, ReadingPayload20.class, ReadingPayload21.class, ReadingPayload22.class, ReadingPayload23.class};
                return new MessageInfo2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new DeviceReading();
            case 4:
                return new DeviceReadingBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }

    public static void setTimestamp(DeviceReading deviceReading, long l) {
        // Bit 1 records that the timestamp was set.
        deviceReading.bits |= 1;
        deviceReading.timestamp = l;
    }

    // Stores the payload together with its oneof case.
    public static void setValue(DeviceReading deviceReading, ReadingPayload23 payload) {
        deviceReading.value = payload;
        // Case 38 marks ReadingPayload23 as the active member and replaces whatever value was held
        // before.
        deviceReading.state = 38;
    }
}
