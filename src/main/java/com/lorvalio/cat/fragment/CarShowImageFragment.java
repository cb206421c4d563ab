/*
 * Shows the images from a list of attachments in a vertical list, leaving out attachments whose
 * filetype is 1, and scrolls to position index. newInstance copies the list into the arguments and
 * turns null into an empty list.
 */
package com.lorvalio.cat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.CarImageAdapter;
import com.lorvalio.cat.model.FannexModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页的图片：附件中的图片逐张铺满一行（视频由详情页的播放器放），从第 index 张起显示
 */
public class CarShowImageFragment extends Fragment {

    public static CarShowImageFragment newInstance(List<FannexModel> data, int index) {
        CarShowImageFragment fragment = new CarShowImageFragment();
        Bundle args = new Bundle();
        // Copying into an ArrayList gives the Bundle a Serializable list, whatever List type the
        // caller passed.
        args.putSerializable("data", data == null ? new ArrayList<>() : new ArrayList<>(data));
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_show_image, container, false);
        List<FannexModel> images = new ArrayList<>();
        for (FannexModel model : (List<FannexModel>) requireArguments().getSerializable("data")) {
            // Filtering shifts positions, and index applies to the filtered list. With [video, A,
            // B, C], index 2 lands on C, which was the fourth attachment.
            if (model.filetype != 1) images.add(model);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CarImageAdapter(R.layout.item_car_image, images));
        recyclerView.scrollToPosition(requireArguments().getInt("index"));
        return view;
    }
}
