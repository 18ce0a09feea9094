/*
 * Tracks a walk over a tree of EmojiNode values: root stays fixed, cursor moves, and reset returns
 * cursor to root with mode 1 and state 0. isEmojiPresentation reads cursor.glyph, so the cursor
 * must point at a node that has a glyph.
 */
package net.peltetix.compass.support;

import java.nio.ByteBuffer;

public final class EmojiSequenceScanner {
    public EmojiNode lastCursor;
    public int codePoint;
    public int state;
    public byte mode = 1;
    public final EmojiNode root;
    public EmojiNode cursor;

    public EmojiSequenceScanner(EmojiNode node) {
        this.root = node;
        this.cursor = node;
    }

    public final void reset() {
        this.mode = 1;
        this.cursor = this.root;
        this.state = 0;
    }

    public final boolean isEmojiPresentation() {
        int offset;
        MetadataTable metadata = this.cursor.glyph.getMetadata();
        // A field offset of 0 means the metadata table lacks that field; when present, the byte at
        // offset plus the table position is read and any nonzero value returns true.
        if (!((offset = metadata.offset(6)) == 0 || ((ByteBuffer) metadata.buffer).get(offset + metadata.position) == 0)) {
            return true;
        }
        // U+FE0F, the emoji presentation selector
        return this.codePoint == 65039;
    }
}
