/*
 * Part of the PictureSelector stand-in (see PictureSelector): a screen without a view that opens the
 * system's document picker (images, videos or both) or camera, and answers its caller with the
 * picked media as LocalMedia (the content URI as path, the provider's MIME type).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private Uri capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            capture = savedInstanceState.getParcelable("capture");
            return;
        }
        Intent options = getIntent();
        int mime = options.getIntExtra(PictureSelector.EXTRA_MIME, PictureMimeType.ofAll());
        boolean video = mime == PictureMimeType.ofVideo();
        Intent pick;
        if (options.getBooleanExtra(PictureSelector.EXTRA_CAMERA, false)) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
            capture = getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            pick = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, capture)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Unlike PictureSelector, whose PictureSelectorActivity lists the device's media in
            // its own in-app grid for choosing, this stub hands the choice to the system's
            // document picker, so the picker looks and behaves however the platform's picker does.
            pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(video ? "video/*" : mime == PictureMimeType.ofImage() ? "image/*" : "*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.getIntExtra(PictureSelector.EXTRA_MAX, 1) > 1);
            if (mime == PictureMimeType.ofAll()) {
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
        }
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("capture", capture);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (capture != null) getContentResolver().delete(capture, null, null);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> picked = new ArrayList<>();
        if (capture != null) {
            picked.add(capture);
        } else if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) picked.add(data.getClipData().getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            picked.add(data.getData());
        }
        List<LocalMedia> selected = getIntent().getParcelableArrayListExtra(PictureSelector.EXTRA_SELECTED);
        List<LocalMedia> media = selected == null ? new ArrayList<>() : selected;
        int max = getIntent().getIntExtra(PictureSelector.EXTRA_MAX, 1);
        for (Uri uri : picked) {
            if (media.size() >= max) break;
            if (capture == null) {
                try {
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (SecurityException e) {
                    // a provider that grants only for now: read while the app runs
                }
            }
            media.add(new LocalMedia(uri.toString(), getContentResolver().getType(uri)));
        }
        setResult(RESULT_OK, PictureSelector.putIntentResult(media));
        finish();
    }
}
