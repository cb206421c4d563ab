/*
 * Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector): what a picker offers,
 * and the JPEG test. Only the members the app calls.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** images only */
    public static int ofImage() {
        return 1;
    }

    /** videos only */
    public static int ofVideo() {
        return 2;
    }

    /** images and videos */
    public static int ofAll() {
        return 0;
    }

    public static boolean isJPG(String mimeType) {
        return mimeType != null && (mimeType.startsWith("image/jpeg") || mimeType.startsWith("image/jpg"));
    }
}
