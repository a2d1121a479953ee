package com.melvinix.securecore.utils;

/**
 * 十六进制字符串与字节数组互转（大写十六进制，两个字符一个字节）
 */
public class HextoString {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字节数组转十六进制字符串；null 返回 ""
     */
    public static String bytes2string(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because byte is signed: (byte) 0xA5 >> 4 is -6, and & 0x0F turns
            // it into 10, so 'A'.
            out[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * 十六进制字符串转字节数组（大小写均可）
     */
    public static byte[] string2bytes(String hex) {
        // A null string throws, and with an odd length the last character is ignored, so "ABC"
        // gives one byte.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Radix 16 accepts both cases; a pair that is not hex throws NumberFormatException.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String Bytes2HexString(byte[] bytes) {
        return bytes2string(bytes);
    }

    public static byte[] HexString2Bytes(String hex) {
        return string2bytes(hex);
    }
}
