/*
 * Holds a message schema, an encoded info string and its object table, and decodes the leading
 * integer of the string into flags, whose low bits getSyntaxType inspects.
 */
package unnamed;

public final class ProtoFieldInfo {
    public final ProtoMessage schema;
    public final String info;
    public final int flags;
    public final Object[] objects;

    public ProtoFieldInfo(ProtoMessage newInstance, String info, Object[] objectsToCopy) {
        schema = newInstance;
        this.info = info;
        objects = objectsToCopy;
        // Requires a non-empty info, and a first char below 0xD800 is the whole value.
        char char0 = info.charAt(0);
        if (char0 < '\ud800') {
            flags = char0;
            return;
        }
        // the value continues over further chars, 13 bits each
        char next;
        // Each char from 0xD800 up adds its low 13 bits, least significant first, until a char
        // below 0xD800 ends the value. For example, chars 0xD801 then 0x0002 give 1 | (2 << 13) =
        // 16385.
        int i = char0 & 0x1fff;
        int offset = 13;
        int index = 1;
        while (true) {
            next = info.charAt(index);
            if (next < '\ud800') {
                break;
            }
            i |= (next & 0x1fff) << offset;
            offset += 13;
            index++;
        }
        flags = i | (next << offset);
    }

    public final int getSyntaxType() {
        int value = flags;
        // Bit 0 takes priority: flags 5 returns 1, flags 4 returns 3, flags 0 returns 2.
        if ((value & 1) != 0) {
            return 1;
        }
        if ((value & 4) == 4) {
            return 3;
        }
        return 2;
    }

}
