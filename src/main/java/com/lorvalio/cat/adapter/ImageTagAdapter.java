/*
 * Pages through a list of media; each page shows the picture at full screen width with a tag label
 * over it. In edit mode, tapping the label either reveals a delete action that clears the media's
 * tag or, when there is no tag yet, notifies the listener. In hide mode the label appears only for
 * tagged media, and both the label and the picture are disabled. Because getItemPosition returns
 * POSITION_NONE, setData rebuilds every page, which also picks up changes made by setType and
 * setIsHide.
 */
package com.lorvalio.cat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvalio.cat.R;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.LogUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;
import com.lorvalio.cat.view.FloatingTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageTagAdapter extends PagerAdapter {

    private Context context;
    /**
     * The given list is kept rather than copied, so tag edits made here land in the caller's
     * LocalMedia objects.
     */
    private List<LocalMedia> mData;
    /**
     * Passed to CatUtils.getImageTag to get the label shown when a media item has no tag.
     */
    private int type;

    private boolean isHide;

    public ImageTagAdapter(Context context, List<LocalMedia> mData) {
        if (this.mData == null)
            this.mData = new ArrayList<>();

        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild the pages
        // instead of keeping stale views.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page view itself is the key object returned to the pager, and isViewFromObject
        // compares it by identity.
        View view = View.inflate(context, R.layout.item_image_tag, null);
        container.addView(view);

        ImageView iv = view.findViewById(R.id.iv_item_image);
        TextView tvTag = view.findViewById(R.id.tv_item_tag);
        TextView tvDel = view.findViewById(R.id.tv_del_tag);
        FloatingTextView llTag = view.findViewById(R.id.ll_tag);
        String tag = mData.get(position).getTag();
        // A tag "cat" shows as "#cat"; an empty or missing tag shows the default text for the
        // current type.
        tvTag.setText(StringUtils.isNotEmpty(tag) ? "#" + tag
                : CatUtils.getImageTag(type));

        // In edit mode, the label's visibility is left as the layout sets it.
        if (isHide) {
            llTag.setVisibility(StringUtils.isNotEmpty(tag) ? View.VISIBLE :
                    View.GONE);
        }
        llTag.setEnabled(!isHide);
        iv.setEnabled(!isHide);

        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String customTag = mData.get(position).getTag();
                if (StringUtils.isNotEmpty(customTag)) {
                    // The view tag on tvTag holds the toggle state. Null or true means the delete
                    // action is hidden, so a tap shows it and stores false; the next tap hides it
                    // again and stores true.
                    if (tvTag.getTag() == null || tvTag.getTag().equals(true)) {
                        tvDel.setVisibility(View.VISIBLE);
                        tvTag.setTag(false);
                    } else {
                        tvDel.setVisibility(View.GONE);
                        tvTag.setTag(true);
                    }
                } else if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing writes "" into the media item, so the label shows the default text and
                // the next tap on it goes to the listener. INVISIBLE keeps the delete view's space
                // in the layout.
                tvTag.setText(CatUtils.getImageTag(type));
                mData.get(position).setTag("");
                tvDel.setVisibility(View.INVISIBLE);
            }
        });

        String path = mData.get(position).getPath();
        // Hide mode and http paths both load from getHttpUrl(path); any other path loads as a
        // local file resolved by Utils.getMediaPath.
        if (isHide) {
            Glide.with(context).asBitmap().load(StringUtils.getHttpUrl(path)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    int itemWidth = Utils.getScreenWidth(context);
                    // The height follows the picture's ratio at full width: a 1080px screen and a
                    // 1200x1600 picture give 1080*1600/1200 = 1440.
                    int itemHeight = itemWidth * imageHeight / imageWidth;
                    iv.setImageBitmap(resource);
                    layoutParams.width = itemWidth;
                    layoutParams.height = itemHeight;
                    iv.setLayoutParams(layoutParams);
                }
            });
        } else if (StringUtils.isHttp(path)) {
            Glide.with(context).asBitmap().load(StringUtils.getHttpUrl(path)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    int itemWidth = Utils.getScreenWidth(context);
                    int itemHeight = itemWidth * imageHeight / imageWidth;
                    iv.setImageBitmap(resource);
                    layoutParams.width = itemWidth;
                    layoutParams.height = itemHeight;
                    iv.setLayoutParams(layoutParams);
                }
            });
        } else {
            Glide.with(context).asBitmap().load(new File(Utils.getMediaPath(context, path)))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                            int imageWidth = resource.getWidth();
                            int imageHeight = resource.getHeight();

                            LogUtils.e("imageWidth: " + imageWidth
                                    + " imageHeight: " + imageHeight);

                            int itemWidth = Utils.getScreenWidth(context);
                            int itemHeight = itemWidth * imageHeight / imageWidth;
                            iv.setImageBitmap(resource);
                            layoutParams.width = itemWidth;
                            layoutParams.height = itemHeight;
                            iv.setLayoutParams(layoutParams);
                        }

                        // Nothing is reset when this load is cleared, so the view keeps the bitmap
                        // already set.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                    });
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is read at tap time, so a listener set after the page was built is
                // still used.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }

    public void setData(List<LocalMedia> mData) {
        this.mData = mData;
        // With POSITION_NONE, this rebuilds every page against the new list.
        this.notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Read only when a page is built, so pages already shown change only after setData rebuilds
     * them.
     */
    public void setIsHide(boolean hide) {
        this.isHide = hide;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private ImageTagAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(ImageTagAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, including tags cleared by the delete action.
     */
    public List<LocalMedia> getData() {
        return mData;
    }

}
