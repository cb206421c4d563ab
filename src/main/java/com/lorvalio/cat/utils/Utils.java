package com.lorvalio.cat.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

public class Utils {
    private static final Gson GSON = new Gson();

    /**
     * 请求参数转成 JSON 字符串；值为 null 的参数不发送
     */
    public static String createBody(Map<String, ?> map) {
        return GSON.toJson(map);
    }

    public static String createBody(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
