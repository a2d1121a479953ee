/*
 * Provides hex conversion and random hex string helpers. bytesToHexString writes lowercase and
 * returns an empty string for null, while bytes2HexString writes uppercase and returns null for
 * null. hexStringToBytes reads either case through charToByte.
 */
package com.melvinix.securecore.utils;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * 类说明：
 * 字符串转换工具类
 */
public final class StringUtils {

    /** 日志标签 */
    private static final String TAG = "StringUtils";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 字节数组转换为十六进制字符串
     * 
     * @param bytes 字节数组
     * @param begin 起始
     * @param end 结束
     * @return 十六进制字符串
     */
    public static String bytesToHexString(byte[] bytes, int begin, int end) {
        StringBuilder sb = new StringBuilder("");
        if (bytes == null) {
            return "";
        }
        // end is clamped to the array length but begin is not checked, so a negative begin throws,
        // and begin >= end yields an empty string.
        end = Math.min(end, bytes.length);
        for (int i = begin; i < end; i++) {
            // & 0xff maps the signed byte to 0 to 255, so negative bytes give two digits; single
            // digits get a leading 0.
            String hs = Integer.toHexString(bytes[i] & 0xff);
            if (hs.length() < 2) {
                sb.append(0);
            }
            sb.append(hs.toLowerCase());
        }
        return sb.toString();
    }

    /**
     * 字节数组转换为十六进制字符串
     * 
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String bytesToHexString(byte[] bytes) {
    	if (bytes == null)
    		return "";
        return bytesToHexString(bytes, 0, bytes.length);
    }

    /**
     * 十六进制字符串转换为字节数组
     * 
     * @param str 十六进制字符串
     * @return 字节数组
     */
    public static byte[] hexStringToBytes(String str) {
        // Odd length returns null. Upper-casing lets charToByte look lowercase input up in its
        // uppercase table: "0a" becomes "0A", and 0 << 4 | 10 gives byte 10.
        if (str == null || str.length() % 2 != 0) {
            return null;
        }
        str = str.toUpperCase();
        byte[] digest = new byte[str.length() / 2];
        char[] bytes = str.toCharArray();
        for (int i = 0; i < digest.length; i++) {
            digest[i] = (byte) (charToByte(bytes[2 * i]) << 4 | charToByte(bytes[2 * i + 1]));
        }
        return digest;
    }

    /**
     * 字符转换为字节
     * 
     * @param c 字符
     * @return 字节
     */
    private static byte charToByte(char c) {
        // Position of c in the uppercase digit string, 0 to 15, or -1 for any other character.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
    /**
     * 二进制流转换成十六进制
     *
     * @param bytes
     *          bytes
     * @return 大写十六进制字符串
     */
    public static String bytes2HexString(byte[] bytes) {

        if (bytes == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xff;
            // Values up to 0x0F get a leading 0 so each byte is two characters.
            if (v <= 0x0F) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.ENGLISH);
    }


    /**
     * 获取长度为length的十六进制随机字符串
     */
    public static String GenerateRandom(int length){
        String tmp2= "";
        // Builds 100 random bytes as 200 lowercase hex characters and returns the first length of
        // them; a length above 200 or below 0 makes substring throw.
        for(int i =0 ;i < 100 ;i++ ){
            int tmp =  RANDOM.nextInt(256);
            tmp2 += String.format(Locale.ENGLISH, "%02x", tmp) ;
        }
        if(tmp2.length() > 128){
            tmp2 = tmp2.substring(0,length);
        }else{
            GenerateRandom(length);
        }
        return  tmp2;
    }

}
