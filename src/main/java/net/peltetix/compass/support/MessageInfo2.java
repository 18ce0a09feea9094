/*
 * Holds a message's default instance, info string and object table, and decodes a flags value from
 * the start of the info string; getSyntax reads those flags.
 */
package net.peltetix.compass.support;

import com.google.protobuf.MessageLite;

public final class MessageInfo2 {
    public final MessageLite defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public MessageInfo2(final MessageLite syntax, final String info, final Object[] objects) {
        this.defaultInstance = syntax;
        this.info = info;
        this.objects = objects;
        final char char1 = info.charAt(0);
        if(char1 < '\ud800') {
            this.flags = char1;
        }
        else {
            // Chars from 0xD800 up carry 13 more bits each; the first lower char ends the value.
            int n = char1 & '\u1fff';
            int n3 = 13;
            char char2;
            for(int n2 = 1; (char2 = info.charAt(n2)) >= '\ud800'; ++n2, n3 += 13) {
                n |= (char2 & '\u1fff') << n3;
            }
            // The final char adds all of its bits above the ones collected so far. For example,
            // 0xE001 then 0x0002 give 1 | 2 << 13 = 16385.
            this.flags = (n | char2 << n3);
        }
    }

    /**
     * Bit 0x1 wins over bit 0x4, so flags 5 gives 1; only 0x4 gives 3, and neither gives 2.
     */
    public final int getSyntax() {
        if((this.flags & 0x1) != 0x0) {
            return 1;
        }
        if((this.flags & 0x4) == 0x4) {
            return 3;
        }
        return 2;
    }
}
