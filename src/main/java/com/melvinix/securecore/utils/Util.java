package com.melvinix.securecore.utils;

/**
 * SM2 加解密用的十六进制转换
 */
public class Util {

    /**
     * Uppercase hex, two characters per byte; null gives "".
     */
    public static String byteToHex(byte[] bytes) {
        return HextoString.bytes2string(bytes);
    }

    public static byte[] hexToByte(String hex) {
        return HextoString.string2bytes(hex);
    }
}
