/*
 * Protobuf-lite record with an int count and a long timestamp. Each field has a presence bit in
 * bitField0: 1 for count, 2 for timestamp. The setters turn on the bit before storing the value,
 * and the has-methods test only the bit, so a field set to 0 still reports as present.
 */
package net.peltetix.compass.support;

public final class UsageRecord extends ProtoBase {
    /**
     * Built in the field initializer, which runs before the static block below, so registration
     * always receives a non-null instance.
     */
    private static final UsageRecord DEFAULT_INSTANCE = new UsageRecord();
    private int bitField0;
    private int count;
    private long timestamp;

    static {
        ProtoBase.registerDefaultInstance(UsageRecord.class, DEFAULT_INSTANCE);
    }

    /**
     * Builders start from the shared default instance, whose bit field is 0.
     */
    public static UsageRecordBuilder newBuilder() {
        return (UsageRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dispatchMethod(int i) {
        // Selectors are shifted by one; for example, selector 5 lands in case 4 and returns a new
        // UsageRecordBuilder over the default instance.
        switch (i - 1) {
            case 2:
                Object[] objArr = {"", "", ""};
                UsageRecord usageRecord = DEFAULT_INSTANCE;
                return new RawMessageInfo(usageRecord, "", objArr);
            case 3:
                return new UsageRecord();
            case 4:
                return new UsageRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return ProtoBase.createParser(UsageRecord.class);
            default:
                return null;
        }
    }

    public final boolean hasCount() {
        return (this.bitField0 & 1) != 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 2) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setCount(int i) {
        this.bitField0 |= 1;
        this.count = i;
    }

    public final void setTimestamp(long j) {
        this.bitField0 |= 2;
        this.timestamp = j;
    }
}
