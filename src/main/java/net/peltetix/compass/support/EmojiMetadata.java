package net.peltetix.compass.support;

import java.nio.ByteBuffer;

/**
 * Metadata of a single emoji entry, read from a flatbuffer-backed table.
 */
public final class EmojiMetadata {
    public static final ThreadLocal<DefaultLiteMessage> cache = new ThreadLocal<>(); // cache to
    // avoid allocating a
    // new handler every time
    public volatile int cachedIndex = 0;
    public final TrafficState table;
    public final int offset;

    /**
     * @param offset index of this entry in the metadata list.
     */
    public EmojiMetadata(TrafficState table, int offset) {
        this.table = table;
        this.offset = offset;
    }

    /**
     * Get the codepoint at the given index.
     */
    public final int getCodepoint(int offset) {
        Table t = getLocalView();
        int o = t.offset(16);
        if (o != 0) {
            ByteBuffer bb = (ByteBuffer) t.bb;
            int offset1 = o + t.position;
            return bb.getInt(bb.getInt(offset1) + offset1 + 4 + (offset << 2));
        } else {
            return 0;
        }
    }

    /**
     * Get the local view of metadata.
     */
    public final DefaultLiteMessage getLocalView() {
        DefaultLiteMessage handler = cache.get();
        if (handler == null) {
            handler = new DefaultLiteMessage();
            cache.set(handler);
        }
        Table t = (RootTable) table.root;
        int o = t.offset(6);
        if (o != 0) {
            // Resolve the list element at this entry's index and point the handler at it.
            int vectorPos = o + t.position;
            int elementPos = ((ByteBuffer) t.bb).getInt(vectorPos) + vectorPos + 4 + (offset << 2);
            int tablePos = ((ByteBuffer) t.bb).getInt(elementPos) + elementPos;
            ByteBuffer bb = (ByteBuffer) t.bb;
            handler.bb = bb;
            if (bb != null) {
                handler.position = tablePos;
                int vtableStart = handler.vtableStart = tablePos - bb.getInt(tablePos);
                handler.vtableSize = ((ByteBuffer) handler.bb).getShort(vtableStart);
                return handler;
            }
            handler.position = 0;
            handler.vtableStart = 0;
            handler.vtableSize = 0;
        }
        return handler;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString()).append("");

        Table t = getLocalView();
        int o = t.offset(4);
        sb.append(Integer.toHexString(o != 0 ? ((ByteBuffer) t.bb).getInt(o + t.position) : 0));

        sb.append(", codepoints:");
        t = getLocalView();
        o = t.offset(16);
        int len;
        if (o != 0) {
            int vectorPos = o + t.position;
            int vectorStart = ((ByteBuffer) t.bb).getInt(vectorPos) + vectorPos;
            len = ((ByteBuffer) t.bb).getInt(vectorStart);
        } else {
            len = 0;
        }
        for (int i = 0; i < len; i++) {
            sb.append(Integer.toHexString(getCodepoint(i))).append(" ");
        }
        return sb.toString();
    }
}
