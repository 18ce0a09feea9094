/*
 * A protobuf-lite message with a repeated items field of ItemProto and two optional strings, name
 * and title, whose presence is tracked by bits 1 and 2 of bitField0. The default instance is
 * registered statically and serves as the template for builders. dynamicMethod answers the
 * runtime's requests for message info, new instances, builders, the default instance and the
 * parser. Item mutators first replace a shared immutable list with a mutable copy.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MessageProto extends ProtoBase {
    private static final MessageProto DEFAULT_INSTANCE = new MessageProto();
    private int bitField0;
    private int bitField1;
    /**
     * Starts as the shared empty list, which must not be changed in place; ensureItemsMutable
     * replaces it before any write.
     */
    private ProtoList items = ProtoArrayList.EMPTY;
    private String name = "";
    private String title = "";

    static {
        ProtoBase.registerDefaultInstance(MessageProto.class, DEFAULT_INSTANCE);
    }

    public static MessageProtoBuilder newBuilder() {
        return (MessageProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageProtoBuilder newBuilderFrom(MessageProto message) {
        // The builder is created from the default instance and then has the given message merged
        // into it.
        ProtoBuilder builder = DEFAULT_INSTANCE.createBuilder();
        builder.mergeFrom(message);
        return (MessageProtoBuilder) builder;
    }

    public final List getItemsList() {
        return items;
    }

    public final int getItemsCount() {
        return items.size();
    }

    public final ItemProto getItem(int index) {
        return (ItemProto) items.get(index);
    }

    public final void setItem(int index, ItemProto value) {
        ensureItemsMutable();
        items.set(index, value);
    }

    public final void addItem(ItemProto value) {
        ensureItemsMutable();
        items.add(value);
    }

    public final void addAllItems(ArrayList values) {
        ensureItemsMutable();
        ProtoBuilder.addAll(values, items);
    }

    public final void clearItems() {
        // Resets to the shared empty list instead of clearing in place, so the next write copies
        // again.
        items = ProtoArrayList.EMPTY;
    }

    public final boolean hasName() {
        return (bitField0 & 1) != 0;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        // Null is rejected before the presence bit is set, so a failed call leaves both the bit
        // and the value unchanged.
        Objects.requireNonNull(value);
        bitField0 |= 1;
        name = value;
    }

    public final boolean hasTitle() {
        return (bitField0 & 2) != 0;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        Objects.requireNonNull(value);
        bitField0 |= 2;
        title = value;
    }

    public final void ensureItemsMutable() {
        ProtoList items = this.items;
        if (!((AbstractProtoList) items).mutable) {
            // The copy gets twice the current size as capacity: a 3-item list gets room for 6, and
            // an empty list gets capacity 0.
            this.items = items.mutableCopy(items.size() << 1);
        }
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is shifted down by one, so 3 maps to case 2 (message info) and 7 to case 6
        // (the parser); any other value gives null.
        switch (i - 1) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ItemProto.class, "", "", "", ProtoDefaults.verifier});
            case 3:
                return new MessageProto();
            case 4:
                return new MessageProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return ProtoBase.parserFor(MessageProto.class);
            default:
                return null;
        }
    }
}
