package com.dranemex.escort.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加密 (AES/CBC/PKCS5Padding, result in Base64)
 */
public class AesUtil {

    /**
     * PLACEHOLDER: the server's real key is not in this code base; set the agreed 16-byte key here.
     */
    private static final String PLACEHOLDER_KEY = "PLACEHOLDER_KEY_";
    /**
     * PLACEHOLDER: the server's real IV is not in this code base; set the agreed 16-byte IV here.
     */
    private static final String PLACEHOLDER_IV = "PLACEHOLDER_IV__";

    public static String aesEncryptString(String content) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {
        // Key and IV are used as UTF-8 bytes; AES needs a 16, 24 or 32-byte key and a 16-byte IV,
        // or init throws.
        SecretKeySpec key = new SecretKeySpec(PLACEHOLDER_KEY.getBytes("UTF-8"), "AES");
        IvParameterSpec iv = new IvParameterSpec(PLACEHOLDER_IV.getBytes("UTF-8"));
        // With a fixed key and IV the same content always gives the same output.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        // NO_WRAP keeps it on one line: 16 plaintext bytes pad to 32 and encode to 44 characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
