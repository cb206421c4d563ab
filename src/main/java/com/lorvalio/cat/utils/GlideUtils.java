/*
 * Wraps Glide image loading for network images, video first frames, local files and resources, and
 * opens a full-screen preview with PictureSelector. The network and video loaders pass the URL
 * through StringUtils.getHttpUrl. They also set one placeholder for both loading and error, and
 * center-crop only when asked. Every loader goes through sized, so a width or height of 0 keeps
 * the view's own size.
 */
package com.lorvalio.cat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class GlideUtils {

    /**
     * 视频的第一帧；相对路径从 file_url 加载
     */
    public static void loadImageByVideo(Context context, String url, ImageView imageView, int width, int height,
                                        int placeholder, boolean centerCrop) {
        // frame(0) asks Glide's video decoder for the frame at time 0, which is the first frame,
        // instead of decoding the whole video.
        RequestOptions options = sized(width, height).frame(0).placeholder(placeholder).error(placeholder);
        // RequestOptions methods return the options object, so the result is assigned back before
        // it is used.
        if (centerCrop) options = options.centerCrop();
        Glide.with(context).load(StringUtils.getHttpUrl(url)).apply(options).into(imageView);
    }

    /**
     * 全屏查看图片，从第 position 张开始
     */
    public static void previewPhoto(Activity activity, int position, List<LocalMedia> list) {
        // position is the zero-based index in list where the preview starts.
        PictureSelector.create(activity).externalPicturePreview(position, list);
    }

    public static void previewPhoto(Fragment fragment, int position, List<LocalMedia> list) {
        // requireActivity throws if the fragment is not attached to an activity.
        previewPhoto(fragment.requireActivity(), position, list);
    }

    /**
     * 网络图片；相对路径从 file_url 加载
     *
     * @param centerCrop 是否居中裁剪
     */
    public static void loadNetWorkImage(Context context, String url, ImageView imageView, int width, int height,
                                        int placeholder, boolean centerCrop) {
        // The placeholder resource is also used as the error image, so a failed load looks the
        // same as one still in progress.
        RequestOptions options = sized(width, height).placeholder(placeholder).error(placeholder);
        if (centerCrop) options = options.centerCrop();
        Glide.with(context).load(StringUtils.getHttpUrl(url)).apply(options).into(imageView);
    }

    /**
     * 本地文件图片
     */
    public static void loadLocalImage(Context context, String path, ImageView imageView, int width, int height) {
        // The path is given to Glide unchanged, with no getHttpUrl conversion, so it must already
        // be a local path or a full URI.
        load(Glide.with(context).load(path), width, height, imageView);
    }

    /**
     * 资源图片
     */
    public static void loadLocalImage(Context context, int resId, ImageView imageView, int width, int height) {
        // The resource id overload of load, sized the same way as the other loaders.
        load(Glide.with(context).load(resId), width, height, imageView);
    }

    /**
     * Shared by both local loaders, which apply only the size options, without a placeholder or
     * crop.
     */
    private static void load(RequestBuilder<Drawable> builder, int width, int height, ImageView imageView) {
        builder.apply(sized(width, height)).into(imageView);
    }

    /**
     * For example, sized(300, 200) fixes the decode size at 300x200, while sized(0, 200) returns
     * empty options.
     */
    private static RequestOptions sized(int width, int height) {
        // A size of 0 leaves it to the view's own size.
        return width > 0 && height > 0 ? new RequestOptions().override(width, height) : new RequestOptions();
    }
}
