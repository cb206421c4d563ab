/*
 * Writes error-level messages to the Android log under the fixed tag cat.
 */
package com.lorvalio.cat.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "cat";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
