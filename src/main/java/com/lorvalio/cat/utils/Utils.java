package com.lorvalio.cat.utils;

import android.content.res.Resources;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorvalio.cat.R;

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

    public static int dipToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 限制输入长度
     */
    public static void setLengthFilter(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 限制输入长度，且不能输入汉字（密码）
     */
    public static void setInputFilterChinese(EditText editText, int maxLength) {
        InputFilter noChinese = (source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            String kept = text.replaceAll("[\\u4e00-\\u9fa5]", "");
            return kept.equals(text) ? null : kept;
        };
        editText.setFilters(new InputFilter[]{noChinese, new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 显示或隐藏密码
     *
     * @param isHidden 密码当前是否隐藏
     * @return 切换后密码是否隐藏
     */
    public static boolean setPsdVisible(boolean isHidden, ImageView eye, EditText editText) {
        editText.setTransformationMethod(isHidden ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        eye.setImageResource(isHidden ? R.drawable.icon_eye_open : R.drawable.icon_eye_close);
        editText.setSelection(editText.getText().length());
        return !isHidden;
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
