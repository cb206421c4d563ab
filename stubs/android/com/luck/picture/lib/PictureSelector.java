/*
 * Stand-in for com.luck.picture.lib.PictureSelector (PictureSelector 2.x, whose LocalMedia lacks the
 * tag and fid the app keeps): the picking is handed to the platform. forResult starts
 * PictureSelectorActivity for the host activity's request code; it opens the system's document
 * picker or camera and answers with the picked media, which obtainMultipleResult reads back.
 * externalPicturePreview shows pictures full screen. Only the members the app calls.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_RESULT = "picture_selector_result";
    static final String EXTRA_CAMERA = "picture_selector_camera";
    static final String EXTRA_MIME = "picture_selector_mime";
    static final String EXTRA_MAX = "picture_selector_max";
    static final String EXTRA_SELECTED = "picture_selector_selected";

    private final Activity activity;
    private final Intent intent;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, PictureSelectorActivity.class);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks from the device's files: PictureMimeType.ofImage(), ofVideo() or ofAll(). */
    public PictureSelector openGallery(int mimeType) {
        intent.putExtra(EXTRA_CAMERA, false).putExtra(EXTRA_MIME, mimeType);
        return this;
    }

    /** Takes a picture (or, with ofVideo(), a video) with the camera. */
    public PictureSelector openCamera(int mimeType) {
        intent.putExtra(EXTRA_CAMERA, true).putExtra(EXTRA_MIME, mimeType);
        return this;
    }

    public PictureSelector maxSelectNum(int max) {
        intent.putExtra(EXTRA_MAX, max);
        return this;
    }

    /** The current selection: the answer keeps it ahead of what is picked now, up to maxSelectNum. */
    public PictureSelector selectionMedia(List<LocalMedia> selected) {
        intent.putParcelableArrayListExtra(EXTRA_SELECTED, new ArrayList<>(selected));
        return this;
    }

    /** The answer arrives in the activity's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picker's answer: what obtainMultipleResult reads. */
    public static Intent putIntentResult(List<LocalMedia> media) {
        return new Intent().putParcelableArrayListExtra(EXTRA_RESULT, new ArrayList<>(media));
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> media = data == null ? null : data.<LocalMedia>getParcelableArrayListExtra(EXTRA_RESULT);
        return media == null ? new ArrayList<>() : media;
    }

    /** The pictures full screen, starting at position; swipe to page, tap to close. */
    public void externalPicturePreview(int position, List<LocalMedia> media) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView image = new ImageView(activity);
                image.setOnClickListener(v -> dialog.dismiss());
                Glide.with(activity).load(media.get(index).getPath()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }
}
