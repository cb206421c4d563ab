/*
 * Stand-in for easeui's EaseDateUtils (Hyphenate chat UI kit, whose SDK needs native libraries that the JVM
 * cannot load): a message's time as a chat shows it, shorter the nearer it is.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EaseDateUtils {

    /** "HH:mm" today, "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" before. */
    public static String getTimestampString(Context context, Date date) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String pattern = day.equals(today) ? "HH:mm" : day.substring(0, 4).equals(today.substring(0, 4))
                ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
