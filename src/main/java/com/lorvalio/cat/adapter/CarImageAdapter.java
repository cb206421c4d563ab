/*
 * Shows attached pictures stacked in a list. Each one is stretched to the screen width minus 12dp
 * on both sides, and its height is set from the picture's own aspect ratio once the bitmap
 * arrives.
 */
package com.lorvalio.cat.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.FannexModel;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.List;

public class CarImageAdapter extends BaseQuickAdapter<FannexModel, BaseViewHolder> {

    public CarImageAdapter(int layoutResId, @NonNull List<FannexModel> models) {
        super(layoutResId, models);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FannexModel fannexModel) {
        ImageView iv = holder.getView(R.id.iv);
        // Bound to the view, so a recycled row drops the load it had before; at the picture's own size.
        Glide.with(getContext()).asBitmap().load(StringUtils.getHttpUrl(fannexModel.fannex)).override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(iv) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                // The width comes from the screen, not the bitmap, so every row has the same
                // width.
                int itemWidth = Utils.getScreenWidth(getContext()) - Utils.dipToPx(12) * 2;
                // The height keeps the picture's ratio using integer math. If the screen is 1080px
                // and dipToPx(12) gives 36, the width is 1008; an 800x600 picture then gives
                // 1008*600/800 = 756.
                int itemHeight = itemWidth * imageHeight / imageWidth;
                iv.setImageBitmap(bitmap);
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                // Setting the params back makes the view lay out again at its new size.
                iv.setLayoutParams(layoutParams);
            }
        });
    }
}
