/*
 * Reads a file fully into memory and returns it as a Base64 string.
 */
package com.dranemex.escort.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像文件转Base64
 */
public class HeadUtil {

    /**
     * The whole file as one Base64 line (no line breaks).
     */
    public static String fileToBase64(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file; only the len bytes actually read are copied each
            // time.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        // NO_WRAP keeps the result on one line, without the line breaks DEFAULT would add.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
