/*
 * Converts between raw bytes and standard Base64 text, using the A-Z, a-z, 0-9, '+' and '/'
 * alphabet with '=' padding. A static initializer fills encodeTable, which maps each 6-bit value
 * to its character, and decodeTable, which maps each ASCII code back to its value or to -1. encode
 * packs every 3 input bytes into 4 characters and pads a final 1- or 2-byte remainder. decode
 * strips whitespace, checks each 4-character group through isBase64Char and isPad, and rebuilds
 * the bytes.
 */
package com.obdetix.util;

/**
 * Base64编码/解码器
 */

public final class Base64Codec {

    private static char PAD = '=';
    /**
     * Indexed by character code 0-127; characters outside the alphabet hold -1, so a character
     * must pass isBase64Char before its entry is used as a value.
     */
    private static byte[] decodeTable = new byte[128];
    private static char[] encodeTable = new char[64];

    static {
        int i;
        int j;

        // decodeTable 解码表初始化
        for (i = 0; i < 128; i++) {
            // (byte) 0xFF widens to -1, the value isBase64Char tests for; '=' keeps it, so padding
            // never counts as a data character.
            decodeTable[i] = (byte) 0xFF;
        }
        // A-Z
        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        // a-z
        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        // 0-9
        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        // +
        decodeTable['+'] = 62;
        // /
        decodeTable['/'] = 63;


        // encodeTable 编码表初始化
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    // 是否是PAD字符=
    private static boolean isPad(char octect) {
        return (octect == PAD);
    }

    // 是否是有效的Base64字符
    private static boolean isBase64Char(char octect) {
        // 非Base64字符("空格", 换行符, 等), 不处理
        return (octect < 128 && decodeTable[octect] != -1);
    }

    /**
     * 编码
     * @param binaryData 二进制数据
     * @return 返回编码后的字符串
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }

        // Works in bits: n bytes give 8n bits, and the remainder mod 24 is 0, 8 or 16, meaning
        // zero, one or two leftover bytes.
        int lengthDataBits = binaryData.length << 3;
        if (lengthDataBits == 0) {
            return "";
        }

        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        // Four characters per full triplet plus four for any remainder; 4 input bytes give 32
        // bits, 1 triplet and 8 leftover bits, so 8 characters.
        char encodedData[] = new char[(fewerThan24bits != 0) ? (numberTriplets + 1) << 2 : numberTriplets << 2];

        int encodedIndex = 0;
        int dataIndex = 0;

        byte k, l, b1, b2, b3;

        // base64 以3个byte为单位进行编码，每个byte有8位，8*3=24位，
        // base64 把这24位分成4组，每组6位
        for (int i = 0; i < numberTriplets; i++) {

            // get the three bytes in this triplet
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            // split and map the first six bits of the first byte.
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            // >> on a negative byte sign-extends, and the XOR clears the copied sign bits; for
            // 0x80, -128 >> 2 is -32, and -32 ^ 0xc0 cast to byte is 0x20, the unsigned result.
            // val2 and val3 do the same with 0xf0 and 0xfc.
            byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 = ((b3 & 0x80) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            // For 0x4D 0x61 0x6E the four indices are 19, 22, 5 and 46, giving "TWFu".
            encodedData[encodedIndex++] = encodeTable[val1];
            // the second six bits
            encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
            // the third six bits
            encodedData[encodedIndex++] = encodeTable[(l << 2) | val3];
            // the fourth six bits
            encodedData[encodedIndex++] = encodeTable[b3 & 0x3f];
        }

        // 处理溢出
        // 末尾Pad的时候
        if (fewerThan24bits == 8) {
            // One leftover byte yields two characters plus two pads; a lone 0x4D encodes as
            // "TQ==".
            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 0x03);
            byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[k << 4]; // 这里因为只有1个字符,因此不会和后面字符进行“|”运算优化
            encodedData[encodedIndex++] = PAD;
            encodedData[encodedIndex++] = PAD;
        } else if (fewerThan24bits == 16) {
            // Two leftover bytes yield three characters plus one pad, and the third index always
            // has its two lowest bits zero.
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
            encodedData[encodedIndex++] = encodeTable[l << 2];
            encodedData[encodedIndex++] = PAD;
        }

        return new String(encodedData);
    }

    /**
     * 解码
     * @param encoded 编码后的字符串
     * @return 返回解码后的二进制数据
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }

        char[] base64Data = encoded.toCharArray();

        // 一次性移除所有空白字符(CR/LF, SPACE, TAB)，剩余字符前移
        int len = 0;
        // Whitespace is removed in place: each kept character is copied down to index len, and
        // only the first len entries are read afterwards.
        if (base64Data != null) {
            for (int i = 0; i < base64Data.length; i++) {
                boolean whiteSpace = (base64Data[i] == ' ') || (base64Data[i] == '\r')
                        || (base64Data[i] == '\n') || (base64Data[i] == '\t');
                // 去除空白字符
                if (!whiteSpace) {
                    base64Data[len++] = base64Data[i];
                }
            }
        }

        // 如果不是4的倍数，返回null
        if (len % 4 != 0) {
            // Unpadded input such as "TQ" is rejected here, while empty or all-whitespace input
            // passes and yields an empty array below.
            return null;
        }

        int numberQuadruple = len / 4; // 4个字符一组，进行解码
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte decodedData[] = new byte[numberQuadruple * 3];

        char d1, d2, d3, d4;
        byte b1, b2, b3, b4;
        int i;
        int encodedIndex = 0;
        int dataIndex = 0;

        // 去掉最后一组4个字符，前面按照每组4个字符进行 base64解码
        for (i = 0; i < numberQuadruple - 1; i++) {
            // get the next 4 chars now
            d1 = base64Data[dataIndex++];
            d2 = base64Data[dataIndex++];
            d3 = base64Data[dataIndex++];
            d4 = base64Data[dataIndex++];

            // '=' anywhere before the final group fails this check, so the whole result is null.
            if (!isBase64Char(d1) || !isBase64Char(d2)
                    || !isBase64Char(d3) || !isBase64Char(d4)) {
                return null;
            }

            // map the four chars back to their bit values.
            b1 = decodeTable[d1];
            b2 = decodeTable[d2];
            b3 = decodeTable[d3];
            b4 = decodeTable[d4];

            // Values are 0-63 here, so plain >> is safe: byte one takes b1's 6 bits and b2's top
            // 2, byte two b2's low 4 and b3's top 4, byte three b3's low 2 and all of b4.
            decodedData[encodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
        }

        // 去掉最后一组4个字符单独处理
        d1 = base64Data[dataIndex++];
        d2 = base64Data[dataIndex++];
        if (!isBase64Char(d1) || !isBase64Char(d2)) {
            return null;
        }

        b1 = decodeTable[d1];
        b2 = decodeTable[d2];
        d3 = base64Data[dataIndex++];
        d4 = base64Data[dataIndex++];
        if (!isBase64Char(d3) || !isBase64Char(d4)) {
            // Check if pad char is present
            // 检查pad字符
            if (isPad(d3) && isPad(d4)) {
                // 检查最低4个bit是否为0
                if ((b2 & 0xf) != 0) {
                    // With "==" the group carries one byte, so b2's low 4 bits must be 0: "TQ=="
                    // decodes to 0x4D, while "TR==" returns null.
                    return null;
                }

                // After the loop i is numberQuadruple - 1 and encodedIndex is i * 3, so the last
                // byte lands right after the copied full-group bytes.
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);

                return tmp;
            } else if (!isPad(d3) && isPad(d4)) {
                b3 = decodeTable[d3];
                // 检查最低2个bit是否为0
                if ((b3 & 3) != 0) {
                    // With one pad the group carries two bytes in 18 bits, so b3's low 2 bits must
                    // be 0.
                    return null;
                }

                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
                tmp[encodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));

                return tmp;
            } else {
                // Any other mix, such as '=' followed by a data character, returns null.
                return null;
            }
        } else { // No PAD e.g 3cQl
            b3 = decodeTable[d3];
            b4 = decodeTable[d4];
            decodedData[encodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
        }

        return decodedData;
    }
}
