/*
 * Stand-in for com.luck.picture.lib.tools.SPUtils (PictureSelector's preferences helper): reads the
 * same preferences as utilcode's SPUtils, where the signed-in member's "id" is kept.
 * Only the members the app calls.
 */
package com.luck.picture.lib.tools;

public final class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    public int getInt(String key) {
        return com.blankj.utilcode.util.SPUtils.getInstance().getInt(key);
    }
}
