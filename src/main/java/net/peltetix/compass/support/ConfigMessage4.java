/*
 * Protocol-buffer style message with a name, payload, tag, timestamp and a repeated Item list,
 * built on ProtoBase. One shared default instance is registered in the static block and serves as
 * the template for builders, parsing, new blank messages and the field layout. Each scalar setter
 * sets its own bit in bitField0 to record that the field was set. The item list starts as a shared
 * read-only list and is replaced by a growable copy on the first add.
 */
package net.peltetix.compass.support;

import java.io.FileInputStream;
import java.util.Objects;

public final class ConfigMessage4 extends ProtoBase {
    private static final ConfigMessage4 DEFAULT_INSTANCE = new ConfigMessage4();
    /**
     * Presence bits: 0x1 name, 0x2 payload, 0x4 tag, 0x8 timestamp; the item list has no bit.
     */
    private int bitField0;
    /**
     * Starts as the shared empty list, so addItem must swap in a mutable copy before the first
     * write.
     */
    private ProtoList items = ProtoArrayList.EMPTY;
    private String name = "";
    private ByteBlock payload = ByteBlock.EMPTY;
    private String tag = "";
    private long timestamp;

    static {
        ProtoBase.registerDefaultInstance(ConfigMessage4.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage4Builder newBuilder() {
        return (ConfigMessage4Builder) ConfigMessage4.DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage4 getDefaultInstance() {
        return ConfigMessage4.DEFAULT_INSTANCE;
    }

    public static ConfigMessage4 parseFrom(final FileInputStream fileInputStream, final ParseRegistry parseRegistry) throws MessageParseException {
        // Parses possibly partial data against the default instance, then checkInitialized checks
        // the result before it is cast and returned.
        final ProtoBase d = ProtoBase.parsePartialFrom(ConfigMessage4.DEFAULT_INSTANCE, CodedStream.newInstance(fileInputStream), parseRegistry);
        ProtoBase.checkInitialized(d);
        return (ConfigMessage4)d;
    }

    public final void setName(final String s) {
        Objects.requireNonNull(s);
        this.bitField0 |= 0x1;
        this.name = s;
    }

    public final void setPayload(final ByteBlock payload) {
        Objects.requireNonNull(payload);
        this.bitField0 |= 0x2;
        this.payload = payload;
    }

    public final void setTag(final String s) {
        Objects.requireNonNull(s);
        this.bitField0 |= 0x4;
        this.tag = s;
    }

    public final void setTimestamp(final long timestamp) {
        this.bitField0 |= 0x8;
        this.timestamp = timestamp;
    }

    public final void addItem(final Item item) {
        ProtoList items = this.items;
        // A list that is not mutable, such as the shared empty one, is replaced by a copy with
        // twice its size as capacity. For example, 3 items give capacity 6, and the empty list
        // gives 0 << 1 = 0. The copy is then stored so later adds reuse it.
        if(!((MutableProtoList) items).mutable) {
            items = items.withCapacity(items.size() << 1);
            this.items = items;
        }
        items.add(item);
    }

    @Override
    public final Object dynamicMethod(final int n) {
        // Dispatches on n - 1: 2 gives the field layout, 3 a new blank message, 4 a builder on the
        // default instance, 5 the default instance itself and 6 the parser. Any other value gives
        // null.
        switch(n - 1) {
            default:
                return null;
            case 5: {
                return ConfigMessage4.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ConfigMessage4Builder(ConfigMessage4.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ConfigMessage4();
            }
            case 2: {
                return new MessageLayout(ConfigMessage4.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", Item.class });
            }
            case 6: {
                return ProtoBase.parserFor(ConfigMessage4.class);
            }
        }
    }

    public final String getName() {
        return this.name;
    }

    public final ByteBlock getPayload() {
        return this.payload;
    }

    public final String getTag() {
        return this.tag;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final ProtoList getItemList() {
        return this.items;
    }

    public final int getItemCount() {
        return this.items.size();
    }
}
