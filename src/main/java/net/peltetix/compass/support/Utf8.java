/*
 * Counts the UTF-8 byte length of a String. It also packs the leading bytes of an unfinished UTF-8
 * sequence into one int, with -1 marking bytes that cannot start or continue a valid sequence. The
 * encoder instance is chosen once, when the class loads.
 */
package net.peltetix.compass.support;

public abstract class Utf8 {

    public static final Checks2 utf8Encoder;

    static {
        // Kind 1 is chosen only when unsafe array and buffer operations are both supported and the
        // platform is not Android; otherwise kind 0.
        if (UnsafeUtil.arrayOperationsSupported && UnsafeUtil.bufferOperationsSupported && !Platform.isAndroid()) {
            utf8Encoder = new Utf8Processor((byte) 1);
        } else {
            utf8Encoder = new Utf8Processor((byte) 0);
        }
    }

    public static int utf8Length(final String seq) {
        int i;
        final int len = seq.length();
        // Skips the ASCII prefix, where each char is one byte and the starting count of len is
        // already right.
        for (i = 0; i < len && seq.charAt(i) < 0x80; i++) {
        }
        int utf8Length = len;
        while (i < len) {
            final char c = seq.charAt(i);
            if (c < 0x800) {
                // (0x7f - c) >>> 31 is 1 for c from 0x80 upward and 0 below, adding the second
                // byte: for "é" (0xE9) the count grows from 1 to 2.
                utf8Length += (0x7f - c) >>> 31;
                i++;
                continue;
            }
            utf8Length += utf8Encode(seq, i, len);
            break;
        }
        if (utf8Length >= len) {
            return utf8Length;
        }
        // The int length wrapped around; report the real length
        Errors.fail(Strings.concat("UTF-8 length does not fit in int: ", utf8Length + 4294967296L));
        return 0;
    }

    private static int utf8Encode(final String seq, int i, final int len) {
        int utf8Length = 0;
        for (; i < len; i++) {
            final char c = seq.charAt(i);
            if (c < 0x800) {
                utf8Length += (0x7f - c) >>> 31;
            } else {
                // A char from 0x800 upward takes three bytes, so two are added to the one already
                // counted; a valid surrogate pair adds two here and skips the low surrogate's one,
                // for four in total.
                utf8Length += 2;
                if (0xd800 <= c && c <= 0xdfff) {
                    final int cp = Character.codePointAt(seq, i);
                    if (cp < 65536) {
                        throw new UnpairedSurrogateException(i, len);
                    }
                    i++;
                }
            }
        }
        return utf8Length;
    }

    public static int packTwoBytes(final int byte1, final int byte2) {
        // As unsigned bytes, -12 is 0xF4 and -65 is 0xBF, the highest allowed lead and
        // continuation bytes; the second byte is packed into bits 8 to 15.
        if (byte1 <= -12 && byte2 <= -65) {
            return byte1 ^ (byte2 << 8);
        } else {
            return -1;
        }
    }
    
    public static int packThreeBytes(final int byte1, final int byte2, final int byte3) {
        if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) {
            return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
        } else {
            return -1;
        }
    }

    public static int incompleteSequence(final byte[] bytes, final int index, final int limit) {
        final byte byte1 = bytes[index - 1];
        // needed counts the bytes after byte1 up to limit; only 0, 1 or 2 are handled.
        final int needed = limit - index;
        switch (needed) {
            case 0:
                return fullSequence(byte1);
            case 1:
                return packTwoBytes(byte1, bytes[index]);
            case 2:
                return packThreeBytes(byte1, bytes[index], bytes[index + 1]);
            default:
                throw new AssertionError();
        }
    }

    private static int fullSequence(final byte byte1) {
        if (byte1 <= -12) {
            return byte1;
        } else {
            return -1;
        }
    }
}
