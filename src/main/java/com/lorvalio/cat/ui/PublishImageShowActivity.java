/*
 * Pages through the JPEG images picked for a post, lets the user attach a tag to each, and hands
 * the list back to the caller. The caller supplies "type", "data" and "isHideTag" extras. The
 * media is split into images, which ImageTagAdapter shows in the ViewPager, and MP4 videos, which
 * are only held aside. Tapping a page opens AddImageTagActivity under request 131, and the
 * returned tag is written onto the image at the pager's current position. Confirm returns the
 * adapter's data with the videos appended, plus the original type, as RESULT_OK.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.ImageTagAdapter;
import com.lorvalio.cat.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PublishImageShowActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private ImageTagAdapter adapter;
    /**
     * Passed through unchanged from the launching extras to the adapter and back into the result
     * bundle.
     */
    private int type;
    /**
     * Images in input order. The adapter is built from this list, so its indexes match pager
     * positions, which onActivityResult relies on.
     */
    private List<LocalMedia> imageData = new ArrayList<>();
    /**
     * Videos are never paged; they are kept only so they can be appended to the result on confirm.
     */
    private List<LocalMedia> videoData = new ArrayList<>();


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setCustomerBar(R.color.black, false);
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        final List<LocalMedia> data = bundle.getParcelableArrayList("data");
        boolean isHideTag = bundle.getBoolean("isHideTag");
        // Anything that is neither JPEG nor "video/mp4" lands in neither list, so it is not paged
        // here.
        for (int i = 0; i < data.size(); i++) {
            if ("image/jpeg".equals(data.get(i).getMimeType()) || PictureMimeType.isJPG(data.get(i).getMimeType())) {
                imageData.add(data.get(i));
            } else if ("video/mp4".equals(data.get(i).getMimeType())) {
                videoData.add(data.get(i));
            }
        }
        // The counter is 1-based, so with three images the first page reads "1/3". An empty image
        // list still shows "1/0".
        setMainTitle("1/" + imageData.size(), R.color.white);
        showLeftButton(R.drawable.icon_white_back);
        adapter = new ImageTagAdapter(this, imageData);
        adapter.setType(type);
        adapter.setIsHide(isHideTag);
        viewpager.setAdapter(adapter);

        // The clicked position is not used; the tag that comes back is applied to whichever page
        // is current when the result arrives.
        adapter.setOnItemClickListener(new ImageTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 131: request code for editing the tag of the current image
                ActivityUtils.startActivityForResult(PublishImageShowActivity.this, AddImageTagActivity.class, 131);
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so position 1 of three images shows "2/3".
                setMainTitle((position + 1) + "/" + imageData.size(), R.color.white);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_image_show;
    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        final List<LocalMedia> data = adapter.getData();
        // Videos go after all images, so an input that mixed the two comes back as images first,
        // then videos.
        data.addAll(videoData);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelableArrayList("result", (ArrayList<? extends Parcelable>) data);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a missing result intent leaves every tag as it was.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 131) {
                String tag = data.getStringExtra("tag");
                int position = viewpager.getCurrentItem();
                // The pager cannot move while the editor is in front, so the current item is the
                // page that was tapped.
                imageData.get(position).setTag(tag);
                // The list is handed back to the adapter so that the new tag is drawn.
                adapter.setData(imageData);
            }

        }
    }
}
