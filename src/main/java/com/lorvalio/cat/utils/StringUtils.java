/*
 * String helpers that accept null: emptiness checks, default values for empty input, and
 * completion of relative server paths against file_url.
 */
package com.lorvalio.cat.utils;

import com.lorvalio.cat.MyApplication;
import com.lorvalio.cat.R;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * null 转成空字符串
     */
    public static String getEmptyChar(String s) {
        return isEmpty(s) ? "" : s;
    }

    /**
     * 空字符串按 0 计算
     */
    public static String replaceNullToZero(String s) {
        return isEmpty(s) ? "0" : s;
    }

    public static boolean isHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /**
     * 服务器返回的相对路径补全为 file_url 下的地址，完整地址原样返回
     */
    public static String getHttpUrl(String path) {
        // Empty input is returned unchanged, so null stays null; only the http and https prefixes
        // count as a full address.
        if (isEmpty(path) || isHttp(path)) return path;
        String base = MyApplication.getInstance().getString(R.string.file_url);
        // One leading slash is removed before appending: /img/a.jpg becomes file_url followed by
        // img/a.jpg.
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }
}
