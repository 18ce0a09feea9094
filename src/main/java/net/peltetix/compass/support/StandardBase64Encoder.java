/*
 * Encodes bytes to text and decodes text back to bytes with a 64-character alphabet, packing three
 * bytes into four six-bit characters. Decoding strips trailing padding, checks the leftover length
 * and writes up to three bytes per four characters into the caller's buffer, then returns the
 * count written. Encoding handles full three-byte groups itself and passes any one- or two-byte
 * tail to encodeChunkTo.
 */
package net.peltetix.compass.support;

import java.io.IOException;

public final class StandardBase64Encoder extends BaseBase64Codec {

    public StandardBase64Encoder(Alphabet alphabet, Character padding) {
        super(alphabet, padding);
        // The alphabet must hold exactly 64 characters, one for each six-bit value.
        Assertions.checkArgument(alphabet.chars.length == 64);
    }

    public StandardBase64Encoder(String name, String base64Chars) {
        // This string-based constructor always uses '=' as the padding character.
        this(new Alphabet(name, base64Chars.toCharArray()), '=');
    }

    @Override
    public final int decode(byte[] dst, CharSequence src) throws DecodeException {
        CharSequence cleaned = trimTrailingPadding(src);
        int cleanLen = cleaned.length();
        Alphabet alphabet = this.alphabet;
        // The alphabet's table decides which remainders of the unpadded length per chunk are
        // accepted; a length with any other remainder is rejected before any byte is written.
        if (!alphabet.validPaddingLengths[cleanLen % alphabet.charsPerChunk]) {
            throw new DecodeException("Invalid input length " + cleaned.length());
        }
        int writePos = 0;
        int readPos = 0;
        while (readPos < cleaned.length()) {
            // Characters add six bits each at shifts 18, 12, 6 and 0 to form a 24-bit group. For
            // example, with the standard alphabet "TWFu" gives 19, 22, 5 and 46, which produce the
            // bytes 0x4D, 0x61 and 0x6E.
            int quadraticChunk = alphabet.decode(cleaned.charAt(readPos)) << 18;
            int nextIdx = readPos + 2;
            quadraticChunk |= alphabet.decode(cleaned.charAt(readPos + 1)) << 12;
            int dstPos = writePos + 1;
            dst[writePos] = (byte) (quadraticChunk >>> 16);
            // A final group of two characters yields one byte, three characters yield two bytes,
            // and four yield three bytes. The dst array must be large enough for them all.
            if (nextIdx >= cleaned.length()) {
                readPos = nextIdx;
                writePos = dstPos;
            } else {
                quadraticChunk |= alphabet.decode(cleaned.charAt(nextIdx)) << 6;
                int dstPos2 = writePos + 2;
                dst[dstPos] = (byte) ((quadraticChunk >>> 8) & 0xFF);
                if (nextIdx + 1 >= cleaned.length()) {
                    readPos = nextIdx + 1;
                    writePos = dstPos2;
                } else {
                    quadraticChunk |= alphabet.decode(cleaned.charAt(nextIdx + 1));
                    writePos = writePos + 3;
                    dst[dstPos2] = (byte) (quadraticChunk & 0xFF);
                    readPos = nextIdx + 2;
                }
            }
        }
        return writePos;
    }

    @Override
    public final void encode(StringBuilder target, byte[] src, int maxLen) throws IOException {
        int length = src.length;
        // maxLen must lie within 0..src.length, and only the first maxLen bytes are encoded.
        Assertions.checkPositionIndexes(0, maxLen, length);
        int pos = 0;
        int remaining = maxLen;
        while (remaining >= 3) {
            // Three bytes become one 24-bit value, which is split into four 6-bit table indexes,
            // most significant first.
            int accum = ((src[pos] & 0xFF) << 16) |
                    ((src[pos + 1] & 0xFF) << 8) |
                    (src[pos + 2] & 0xFF);
            pos += 3;

            char[] table = this.alphabet.chars;
            Appendable app = target;
            app.append(table[accum >>> 18]);
            app.append(table[(accum >>> 12) & 63]);
            app.append(table[(accum >>> 6) & 63]);
            app.append(table[accum & 63]);

            remaining -= 3;
        }

        // A remaining tail of one or two bytes goes to encodeChunkTo, starting at the first byte
        // not yet encoded.
        if (pos < maxLen) {
            encodeChunkTo(target, src, pos, maxLen - pos);
        }
    }

    @Override
    public final BaseBase64Codec createWithAlphabet(Alphabet alphabet, Character padding) {
        // Lets the base class build variants with another alphabet or padding while keeping this
        // class's encoding and decoding.
        return new StandardBase64Encoder(alphabet, padding);
    }
}
