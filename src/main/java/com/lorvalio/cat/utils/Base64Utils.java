/*
 * Reads a whole file into memory and returns its bytes Base64-encoded.
 */
package com.lorvalio.cat.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Base64Utils {

    /**
     * 图片文件转成 Base64（不含 data URI 前缀）；读不到文件时为 null
     */
    public static String imageToBase64(String filePath) {
        try {
            // NO_WRAP produces one unbroken line with no line breaks.
            return Base64.encodeToString(Files.readAllBytes(new File(filePath).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            // An unreadable or missing file is only logged, and null is returned.
            e.printStackTrace();
            return null;
        }
    }
}
