package com.example.jiajianchengchu.Util;

import java.io.UnsupportedEncodingException;

/**
 * Conversions between numbers, bits, text and the two-digit lower-case hex strings that
 * Variables.channelDataMap holds.
 */
public class MathUtil {

    /**
     * Lower-case hex of every byte, two digits each: {0x52, 0x0a} gives "520a".
     */
    public static String bytesToHexFun1(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * One byte as two lower-case hex digits: 10 gives "0a".
     */
    public static String decimal2Hex(int value) {
        return decimal2Hex(value & 0xff, 2);
    }

    /**
     * value as lower-case hex, zero-padded to length digits: (14912, 4) gives "3a40".
     */
    public static String decimal2Hex(int value, int length) {
        return String.format("%0" + length + "x", value);
    }

    /**
     * The eight bits of a hex byte; element i is bit i (value 2^i), so "31" gives
     * {1,0,0,0,1,1,0,0}. Returns null when the text is no hex byte.
     */
    public static int[] hex2BinaryInt(String hex) {
        if (hex == null || !hex.matches("[0-9a-fA-F]{1,2}")) {
            return null;
        }
        int value = Integer.parseInt(hex, 16);
        int[] bits = new int[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (value >> i) & 1;
        }
        return bits;
    }

    /**
     * The inverse of hex2BinaryInt: element i weighs 2^i, written as length hex digits.
     */
    public static String binaryInt2Hex(int[] bits, int length) {
        int value = 0;
        for (int i = 0; i < bits.length; i++) {
            if (bits[i] != 0) {
                value |= 1 << i;
            }
        }
        return decimal2Hex(value, length);
    }

    /**
     * A text of binary digits as hex, one digit per four bits: "00001010" gives "0a". Empty text
     * gives empty text.
     */
    public static String binary2Hex(String binary) {
        if (binary == null || binary.isEmpty()) {
            return "";
        }
        return decimal2Hex(Integer.parseInt(binary, 2), (binary.length() + 3) / 4);
    }

    /**
     * The text's bytes in the given charset as hex: ("CH", "GBK") gives "4348".
     */
    public static String encode(String text, String charset) {
        try {
            return bytesToHexFun1(text.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The inverse of encode: hex bytes decoded in the given charset.
     */
    public static String decode(String hex, String charset) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
