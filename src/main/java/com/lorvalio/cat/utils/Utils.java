package com.lorvalio.cat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorvalio.cat.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

public class Utils {
    private static final Gson GSON = new Gson();

    public static int dipToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 选图得到的路径（content:// 或 file:// 地址、文件路径）转成可读的文件路径；content 地址先复制到缓存
     */
    public static String getMediaPath(Context context, String path) {
        if (path == null) return null;
        Uri uri = Uri.parse(path);
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (!"content".equals(uri.getScheme())) return path;
        File file = new File(context.getCacheDir(), "media/" + Integer.toHexString(path.hashCode()));
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 应用自己的文件夹 name（不存在则建立）
     */
    public static String getDownloadPath(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        if (dir == null) dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 本地视频的第一帧；取不到时为 null
     */
    public static Bitmap getLocalVideoThumb(String path) {
        return getVideoThumb(path, null);
    }

    /**
     * 服务器上视频（相对路径从 file_url 取）的第一帧；取不到时为 null
     */
    public static Bitmap getNetworkVideoThumb(String path) {
        return getVideoThumb(StringUtils.getHttpUrl(path), new HashMap<>());
    }

    private static Bitmap getVideoThumb(String source, Map<String, String> headers) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (headers == null) retriever.setDataSource(source);
            else retriever.setDataSource(source, headers);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    /**
     * 顺时针旋转 90 度
     */
    public static Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 存成 JPEG 文件 name_时间.jpg，放在应用的 image 文件夹
     */
    public static File saveBitmap(Bitmap bitmap, Context context, String name) {
        File file = new File(getDownloadPath(context, "image"), name + "_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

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

    /**
     * Drawable 画成同样大小的 Bitmap（BitmapDrawable 直接取其 Bitmap）
     */
    public static Bitmap drawable2Bitmap(android.graphics.drawable.Drawable drawable) {
        if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static android.graphics.drawable.Drawable getDrawable(Context context, int resId) {
        return androidx.core.content.ContextCompat.getDrawable(context, resId);
    }
}
