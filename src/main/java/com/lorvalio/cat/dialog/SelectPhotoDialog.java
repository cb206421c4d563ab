/*
 * Starts PictureSelector from the host Activity for a camera shot, an album pick or, when enabled,
 * a single video, then closes itself. The Activity tells the results apart by each button's
 * request code. The options come from a SerializableMap in the arguments, so the dialog must be
 * built with newInstance.
 */
package com.lorvalio.cat.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvalio.cat.R;
import com.lorvalio.cat.SerializableMap;

import java.util.List;
import java.util.Map;

/**
 * 选择图片：拍照（photo_graph，默认 104）、相册（photo_album，默认 103）；isShowVideo 时还可选一个视频（106）。
 * 选择器从宿主 Activity 启动，结果交给 Activity 的 onActivityResult。
 */
public class SelectPhotoDialog extends DialogFragment {
    public static final int PHOTO_ALBUM = 103;
    public static final int PHOTO_GRAPH = 104;
    public static final int VIDEO = 106;

    public static SelectPhotoDialog newInstance(SerializableMap map) {
        SelectPhotoDialog dialog = new SelectPhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_photo, container, false);
        final Map<String, Object> map = ((SerializableMap) requireArguments().getSerializable("map")).getMap();
        // maxCount and isSingle are required keys: a missing one unboxes null and fails while the
        // view is being built.
        final int maxCount = (Integer) map.get("maxCount");
        final boolean isSingle = (Boolean) map.get("isSingle");
        // A code supplied by the caller replaces the default; for example, photo_graph 204 makes
        // the camera result arrive under 204 instead of 104.
        final int photoGraph = map.containsKey("photo_graph") ? (Integer) map.get("photo_graph") : PHOTO_GRAPH;
        final int photoAlbum = map.containsKey("photo_album") ? (Integer) map.get("photo_album") : PHOTO_ALBUM;
        int maxVideoCount = map.containsKey("maxVideoCount") ? (Integer) map.get("maxVideoCount") : 1;
        // Video shows only when isShowVideo is Boolean.TRUE and maxVideoCount is above zero. A
        // missing maxVideoCount counts as 1, so isShowVideo true on its own shows the button,
        // while maxVideoCount 0 hides it.
        boolean showVideo = Boolean.TRUE.equals(map.get("isShowVideo")) && maxVideoCount > 0;

        view.findViewById(R.id.tv_camera).setOnClickListener(v -> {
            PictureSelector.create(requireActivity()).openCamera(PictureMimeType.ofImage()).maxSelectNum(1).forResult(photoGraph);
            dismiss();
        });
        view.findViewById(R.id.tv_album).setOnClickListener(v -> {
            // In single mode the album allows one image whatever maxCount says; otherwise it
            // allows up to maxCount, for example 9.
            PictureSelector selector = PictureSelector.create(requireActivity()).openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(isSingle ? 1 : maxCount);
            // 已选的图片保留在结果前面
            Object selected = map.get("selectList");
            // Preselected images are applied only in multi-select mode, and the stored value is
            // cast unchecked to a LocalMedia list.
            if (!isSingle && selected != null) selector.selectionMedia((List<LocalMedia>) selected);
            selector.forResult(photoAlbum);
            dismiss();
        });
        View video = view.findViewById(R.id.tv_video);
        video.setVisibility(showVideo ? View.VISIBLE : View.GONE);
        video.setOnClickListener(v -> {
            // Always uses request code 106 and one item; maxVideoCount only decides whether the
            // button is visible.
            PictureSelector.create(requireActivity()).openGallery(PictureMimeType.ofVideo()).maxSelectNum(1).forResult(VIDEO);
            dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
