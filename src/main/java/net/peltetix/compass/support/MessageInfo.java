/*
 * Keeps a message schema, an encoded info string and its object table. The constructor decodes an
 * integer of flags from the start of the string, and syntax() reads a level from those flags.
 */
package net.peltetix.compass.support;

import com.google.protobuf.MessageLite;

public final class MessageInfo {
    public final String info;
    public final Object[] objects;
    public final MessageLite schema;
    public final int flags;

    public MessageInfo(MessageLite schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        // An empty info string throws StringIndexOutOfBoundsException here.
        char charAt = info.charAt(0);
        if (charAt < '\ud800') {
            this.flags = charAt;
            return;
        }
        // Characters at or above 0xD800 carry 13 bits each; the first lower one ends the value.
        int i = charAt & '\u1fff';
        int i2 = 1;
        int i3 = 13;
        while (true) {
            int i4 = i2 + 1;
            char charAt2 = info.charAt(i2);
            if (charAt2 >= '\ud800') {
                i |= (charAt2 & '\u1fff') << i3;
                i3 += 13;
                i2 = i4;
            } else {
                // The ending character's full value is shifted in above the gathered chunks. For
                // example, 0xD805 then 0x0002 gives 5 | (2 << 13) = 16389.
                this.flags = i | (charAt2 << i3);
                return;
            }
        }
    }

    /**
     * Bit 1 takes precedence and gives 1. Otherwise bit 4 gives 3, and any other flags give 2. For
     * example, flags 5 returns 1 and flags 4 returns 3.
     */
    public final int syntax() {
        int i = this.flags;
        if ((i & 1) != 0) {
            return 1;
        }
        if ((i & 4) == 4) {
            return 3;
        }
        return 2;
    }
}
