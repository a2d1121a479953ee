/*
 * Decodes Base64 with the MIME decoder, which skips line breaks and other characters outside the
 * alphabet. Malformed input becomes an IOException.
 */
package com.melvinix.securecore.utils;

import java.io.IOException;
import java.util.Base64;

/**
 * Base64 解码（可含换行），基于 java.util.Base64
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
    }
}
