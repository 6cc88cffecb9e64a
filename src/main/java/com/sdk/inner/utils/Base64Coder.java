package com.sdk.inner.utils;

/**
 * Standard alphabet with '=' padding. Encoding never inserts line breaks, and decoding drops
 * space, CR, LF and tab first.
 */
public final class Base64Coder {

    // Mapping table from 6-bit nibbles to Base64 characters.
    private static final char[] encodeTable;

    // Mapping table from Base64 characters to 6-bit nibbles.
    private static final byte[] decodeTable
            = new byte[128];

    // Initialize the tables

    static {
        int i;
        // -1 marks every character outside the alphabet, including '='.
        for (i = 0; i < 128; i++) {
            decodeTable[i] = (byte) (-1);
        }
        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        encodeTable = new char[]{
                // 0 maps to 'A' (char value 65)
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
                'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
                // 26 maps to 'a' (char value 97)
                'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
                'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
                // 52 maps to '0' (char value 48)
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                // 62 maps to '+' (char value 43)
                '+',
                // 63 maps to '/' (char value 47)
                '/'
        };
    }

    /**
     * Compacts in place a character array, such that all non-whitespace
     * characters are moved to the beginning of the array, keeping their order.
     * The remaining elements are left as they were.
     *
     * @param src the source character array
     * @return the number of non-whitespace characters, or 0 if src is null
     */
    private static int compactChars(char[] src) {
        if (src == null) {
            return 0;
        }

        int n = 0; // # non-whitespace characters

        // n never passes the read position, so no unread character is overwritten.
        for (char c : src) {
            if (!isWhitespace(c)) {
                src[n++] = c;
            }
        }

        return n;
    }

    /**
     * Determines whether a character is a Base64 padding character, '='.
     */
    private static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * Determines whether a character belongs to the Base64 alphabet.
     */
    private static boolean isBase64Char(char c) {
        // The c < 128 check keeps non-ASCII characters from indexing past the 128-entry table.
        return c < 128 && decodeTable[c] != -1;
    }

    /**
     * Determines whether a character is a whitespace character.
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Decodes a byte array from Base64 format. Whitespace is ignored.
     *
     * @param s the string to decode (if not null)
     * @return the decoded bytes, or null if s is null, its length is not a
     * multiple of four, or it contains invalid characters or padding
     */
    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }

        // Convert string to character array
        char[] chars = s.toCharArray();

        // Remove whitespace
        int nchars = compactChars(chars);

        // Verify remaining string length
        if (nchars % 4 != 0) {
            // Length is checked after whitespace removal, so "TW E=" counts as 4 characters.
            return null;
        }

        if (nchars == 0) {
            return new byte[0];
        }

        // An array to hold the decoded data
        byte[] bytes = new byte[(nchars / 4) * 3];

        int offset = 0; // Current start offset
        int bytesOffset = 0; // Current offset into bytes[]
        int len = 4;    // Current length

        // Every quartet but the last must be four alphabet characters, because '=' is only
        // accepted in the last one.
        for (int i = 0; i < (nchars / 4) - 1; ++i) {
            if (!isBase64Char(chars[offset + 0]) || !isBase64Char(chars[offset + 1])
                    || !isBase64Char(chars[offset + 2]) || !isBase64Char(chars[offset + 3])) {
                return null;
            }

            // Decode four bytes and assemble into three
            byte b0 = decodeTable[chars[offset + 0]];
            byte b1 = decodeTable[chars[offset + 1]];
            byte b2 = decodeTable[chars[offset + 2]];
            byte b3 = decodeTable[chars[offset + 3]];

            // Decoded values are 0..63, so the shifts need no sign masking; the byte cast keeps
            // the low 8 bits.
            bytes[bytesOffset + 0] = (byte) ((b0 << 2) | (b1 >> 4));
            bytes[bytesOffset + 1] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            bytes[bytesOffset + 2] = (byte) ((b2 << 6) | b3);

            offset += len;
            bytesOffset += 3;
        }

        // The last quartet must be "xxxx", "xx==" or "xxx="; any other shape, such as "x=x=",
        // returns null.
        if (!isBase64Char(chars[offset + 0]) || !isBase64Char(chars[offset + 1])) {
            return null;
        }

        byte b0 = decodeTable[chars[offset + 0]];
        byte b1 = decodeTable[chars[offset + 1]];

        if (isBase64Char(chars[offset + 2]) && isBase64Char(chars[offset + 3])) {
            byte b2 = decodeTable[chars[offset + 2]];
            byte b3 = decodeTable[chars[offset + 3]];

            bytes[bytesOffset + 0] = (byte) ((b0 << 2) | (b1 >> 4));
            bytes[bytesOffset + 1] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            bytes[bytesOffset + 2] = (byte) ((b2 << 6) | b3);
            return bytes;
        } else if (isPadding(chars[offset + 2]) && isPadding(chars[offset + 3])) {
            // For "TX==", X is 23 and 23 & 0xf is 7, so it is rejected even though its first byte
            // could be decoded.
            if ((b1 & 0xf) != 0) { // last 4 bits should be zero
                return null;
            }

            byte[] tmp = new byte[bytesOffset + 1];
            System.arraycopy(bytes, 0, tmp, 0, bytesOffset);
            tmp[bytesOffset] = (byte) ((b0 << 2) | (b1 >> 4));

            return tmp;
        } else if (isBase64Char(chars[offset + 2]) && isPadding(chars[offset + 3])) {
            byte b2 = decodeTable[chars[offset + 2]];

            // For "TWE=", E is 4 and 4 & 3 is 0, so it decodes to bytes 77 and 97 ("Ma").
            if ((b2 & 0x3) != 0) { // last 2 bits should be zero
                return null;
            }

            byte[] tmp = new byte[bytesOffset + 2];
            System.arraycopy(bytes, 0, tmp, 0, bytesOffset);
            tmp[bytesOffset] = (byte) ((b0 << 2) | (b1 >> 4));
            tmp[bytesOffset + 1] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));

            return tmp;
        } else {
            return null;
        }
    }

    /**
     * Encodes a byte array into Base64 format. Line breaks are not inserted into
     * the encoded data no matter how long the input data is.
     *
     * @param raw the raw binary data to encode
     * @return String containing the Base64 encoded data
     */
    public static String encode(byte[] raw) {
        if (raw == null) {
            return null;
        }

        int bits = raw.length * 8;

        if (bits == 0) {
            return "";
        }

        int nchars = bits % 24;
        // This is the number of 4-char groups, ceil(bits / 24): 4 bytes are 32 bits, giving 2
        // groups and 8 chars.
        nchars = (nchars != 0) ? (bits / 24) + 1 : (bits / 24);

        char[] chars = new char[nchars * 4];
        int offset = 0;
        int charsOffset = 0;

        for (int i = 0; i < (bits / 24); ++i) {

            byte b0 = raw[offset++];
            byte b1 = raw[offset++];
            byte b2 = raw[offset++];

            // low 4 bits of the second byte
            byte b3 = (byte) (b1 & 0xf);
            // low 2 bits of the first byte
            byte b4 = (byte) (b0 & 3);

            // for negative bytes the sign-extended high bits are cleared again by the xor
            byte c0;
            // For b0 = 0xFF, b0 >> 2 is -1, and the xor with 0xc0 leaves 0x3F, which is 63.
            if ((b0 & ~(0x7f)) == 0) {
                c0 = (byte) (b0 >> 2);
            } else {
                c0 = (byte) ((b0 >> 2) ^ 0xc0);
            }
            byte c1 = (byte) (((b1 & ~(0x7f)) == 0) ? (b1 >> 4) : ((b1 >> 4) ^ 0xf0));
            byte c2 = (byte) (((b2 & ~(0x7f)) == 0) ? (b2 >> 6) : ((b2 >> 6) ^ 0xfc));

            chars[charsOffset++] = encodeTable[c0];
            // c1 holds the high 4 bits of b1, and b4 << 4 places b0's low 2 bits above them: "Man"
            // encodes to "TWFu".
            chars[charsOffset++] = encodeTable[(c1 | (b4 << 4))];
            chars[charsOffset++] = encodeTable[(c2 | (b3 << 2))];
            chars[charsOffset++] = encodeTable[(b2 & 0x3f)];
        }

        // One leftover byte gives 2 chars plus "=="; two leftover bytes give 3 chars plus "=".
        if (bits % 24 == 8) {
            byte b0 = raw[offset++];
            // low 2 bits of the first byte
            byte b1 = (byte) (b0 & 3);
            byte c0;
            if ((b0 & ~(0x7f)) == 0) {
                c0 = (byte) (b0 >> 2);
            } else {
                c0 = (byte) ((b0 >> 2) ^ 0xc0);
            }

            chars[charsOffset++] = encodeTable[c0];
            // b1 << 4 is at most 48, so it stays inside the table.
            chars[charsOffset++] = encodeTable[(b1 << 4)];
            chars[charsOffset++] = '=';
            chars[charsOffset++] = '=';
        } else if (bits % 24 == 16) {
            byte b0 = raw[offset++];
            byte b1 = raw[offset++];
            // low 2 bits of the first byte
            byte b2 = (byte) (b0 & 3);
            byte b3 = (byte) (b1 & 0xf);
            byte c0;
            if ((b0 & ~(0x7f)) == 0) {
                c0 = (byte) (b0 >> 2);
            } else {
                c0 = (byte) ((b0 >> 2) ^ 0xc0);
            }
            byte c1 = (byte) (((b1 & ~(0x7f)) == 0) ? (b1 >> 4) : ((b1 >> 4) ^ 0xf0));

            chars[charsOffset++] = encodeTable[c0];
            chars[charsOffset++] = encodeTable[c1 | (b2 << 4)];
            chars[charsOffset++] = encodeTable[b3 << 2];
            chars[charsOffset++] = '=';
        }

        return new String(chars);
    }
}
