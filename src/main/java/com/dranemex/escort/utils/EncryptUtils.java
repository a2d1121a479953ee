// Stand-in for the server's request-signature algorithm, which is not in this code base (see getSignStr).
package com.dranemex.escort.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名与编码转换
 */
public class EncryptUtils {

    /**
     * Request signature: MD5 (lower-case hex) of the parameters sorted by name and joined as
     * "k1=v1&k2=v2", with "&key=<key>" appended when a key is given. Null values are left out.
     * The server's own algorithm is not in this code base; this is a plain stand-in.
     */
    public static String getSignStr(Map<String, Object> params, String key) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // TreeMap orders keys naturally, so {b=2, a=1} signs "a=1&b=2".
            for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Values go in through toString, without URL encoding.
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        if (key != null) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // With no usable params the signed text is only "key=" and the key.
            sb.append("key=").append(key);
        }
        return md5Hex(sb.toString());
    }

    /**
     * Keeps only what GB2312 can encode: characters outside it become '?'. The CA signer works on
     * text in that range. Null gives "".
     */
    public static String getGb2312(String str) {
        if (str == null) {
            return "";
        }
        try {
            // The round trip through GB2312 turns characters it cannot encode into '?'.
            return new String(str.getBytes("GB2312"), "GB2312");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    private static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff stops sign extension; two digits per byte give 32 hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
