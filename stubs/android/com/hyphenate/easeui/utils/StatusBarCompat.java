/*
 * Stand-in for easeui's StatusBarCompat (part of the Hyphenate chat UI kit, whose SDK needs native
 * libraries that the JVM cannot load): colours the status bar and switches its icons dark or light.
 */
package com.hyphenate.easeui.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarCompat {

    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }

    /**
     * @param dark true gives dark status bar icons and text (for a light bar)
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
