/*
 * Holds a default message, an info string and an object array, and decodes a flags integer from
 * the start of the string when constructed; getSyntax reads those flags.
 */
package net.peltetix.compass.support;

import com.google.protobuf.MessageLite;

public final class RawMessageInfo {

    public final MessageLite defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // A char below 0xD800 ends the value, and each earlier char adds its low 13 bits, 13 bits
        // higher than the char before. For example, 0xD801 then 0x0002 gives 1 | (2 << 13) =
        // 16385.
        char next = info.charAt(0);
        if (next < 0xD800) {
            this.flags = next;
        } else {
            int result = next & 0x1FFF;
            int shift = 13;
            int index = 1;
            while (true) {
                next = info.charAt(index++);
                if (next >= 0xD800) {
                    result |= (next & 0x1FFF) << shift;
                    shift += 13;
                } else {
                    this.flags = result | (next << shift);
                    return;
                }
            }
        }
    }

    /**
     * If bit 0 is set the result is 1; otherwise bit 2 chooses 3, else 2.
     */
    public final int getSyntax() {
        if ((flags & 0x1) != 0) {
            return 1;
        }
        return ((flags & 0x4) == 0x4) ? 3 : 2;
    }

}
