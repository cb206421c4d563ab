/*
 * Offers play, delete or cancel for a video. Play and delete close the dialog and then report
 * index 0 or 1 to the listener set through setOnPhotoClickListener, while cancel only closes it.
 */
package com.lorvalio.cat.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lorvalio.cat.R;

/**
 * 视频的操作：播放（0）或删除（1），交给监听
 */
public class SelectActionDialog extends DialogFragment {
    private OnPhotoClickListener onPhotoClickListener;

    public static SelectActionDialog newInstance(int itemType, String id) {
        return new SelectActionDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_action, container, false);
        view.findViewById(R.id.tv_play).setOnClickListener(v -> choose(0));
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> choose(1));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void choose(int index) {
        // The dialog is dismissed before the callback runs; if no listener is set, the choice is
        // simply dropped.
        dismiss();
        if (onPhotoClickListener != null) onPhotoClickListener.onPhotoClick(index);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog window exists, to make the dialog full width and as
        // tall as its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int index);
    }
}
