/*
 * Holds shared map-entry metadata: string keys mapping to message values whose default is the
 * MapValueMessage default instance.
 */
package net.peltetix.compass.support;

public abstract class ProtoFields {
    public static final MapEntryMetadata MAP_ENTRY_METADATA;

    static {
        MAP_ENTRY_METADATA = new MapEntryMetadata(WireKind.STRING, WireKind.MESSAGE, MapValueMessage.getDefaultInstance());
    }
}
