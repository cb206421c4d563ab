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

    /**
     * 读取 assets 中的文件（省市区数据 province.json）
     */
    public static String getJson(android.content.Context context, String fileName) {
        try (java.io.InputStream in = context.getAssets().open(fileName)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * 省市区 JSON 解析成省份列表
     */
    public static java.util.ArrayList<com.lorvalio.cat.model.JsonBean> parseData(String json) {
        return GSON.fromJson(json, new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.lorvalio.cat.model.JsonBean>>() {
        }.getType());
    }
}
