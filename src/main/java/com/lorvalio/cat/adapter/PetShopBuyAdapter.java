/*
 * Binds the pet-shop grid. Each card gets a price with enlarged digits, a cover picture, a content
 * line, the seller's name and the seller's avatar. The cover comes from the first attachment: a
 * still image is loaded as a Bitmap, and a video shows the frame at time 0. In both cases the
 * callback sizes the card to half the screen minus 55dp, with a height that follows the picture's
 * orientation. Rows without an attachment clear any earlier load and show the default picture.
 */
package com.lorvalio.cat.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.PublishModel;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 业务描述：宠物商城数据的适配器
 */
public class PetShopBuyAdapter extends BaseQuickAdapter<PublishModel, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * One layout for every card. LoadMoreModule turns on the base adapter's load-more support.
     */
    public PetShopBuyAdapter(int layoutResId, @Nullable List<PublishModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PublishModel item) {
        SpannableString sp;
        // The branch comments treat true as a non-integer price, which is formatted to two
        // decimals; false uses the raw value.
        boolean isDecimal = NumberArithmeticUtils.checkNumber(String.valueOf(item.price));
        // 1.67x enlargement of the digits. The decimal branch spans from after "¥" up to the ".",
        // so "¥12.50" enlarges only "12". The integer branch stops one character before the end,
        // so "¥120" enlarges "12".
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.67f);
        if (isDecimal) {//非整数
            String price = "¥" + NumberArithmeticUtils.getDecimals2Num(String.valueOf(item.price), 2);
            sp = new SpannableString(price);
            sp.setSpan(sizeSpan, 1, price.indexOf("."), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {//整数
            String price = "¥" + item.price;
            sp = new SpannableString(price);
            sp.setSpan(sizeSpan, 1, price.length() - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        final RoundedImageView ivCatImage = helper.getView(R.id.iv_item_image);
        final ImageView ivVideo = helper.getView(R.id.iv_video);
        final FrameLayout flVideo = helper.getView(R.id.rl_video);
        if (item.fannex != null && item.fannex.size() > 0) {
            String picture = item.fannex.get(0).fannex;
            //0:图片 1:视频
            boolean isVideo = item.fannex.get(0).filetype == 1;
            if (!isVideo) {
                ivVideo.setVisibility(View.GONE);
                // The image is loaded as a Bitmap so its size can set the card height before it is
                // shown. Bound to the view, so a recycled row drops the load it had before.
                Glide.with(getContext()).asBitmap().load(StringUtils.getHttpUrl(picture)).override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(ivCatImage) {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ViewGroup.LayoutParams layoutParams = ivCatImage.getLayoutParams();
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // The width is half of the screen less 55dp. At a 1080px screen and
                        // density 3, that is (1080 - 165) / 2 = 457px. Integer division then gives
                        // a height of 342 for landscape (457*3/4), 609 for portrait (457*4/3) and
                        // 457 for square.
                        int layoutWidth = (Utils.getScreenWidth(getContext()) - Utils.dipToPx(55)) / 2;
                        int layoutHeight;
                        if (width > height) {
                            layoutHeight = layoutWidth * 3 / 4;
                        } else if (width < height) {
                            layoutHeight = layoutWidth * 4 / 3;
                        } else {
                            layoutHeight = layoutWidth;
                        }
                        // The override does not call super, so the bitmap is set here by hand,
                        // together with the new size.
                        ivCatImage.setImageBitmap(resource);
                        layoutParams.width = layoutWidth;
                        layoutParams.height = layoutHeight;
                        ivCatImage.setLayoutParams(layoutParams);
                    }
                });
            } else {
                ivVideo.setVisibility(View.VISIBLE);
                // frame(0) asks Glide for the video frame at time 0, center-cropped, to use as the
                // cover.
                RequestOptions requestOptions = new RequestOptions().frame(0).centerCrop();
                // 从网络加载一张图片
                String videoUrl = CatUtils.getVideoUrl(picture);
                Glide.with(getContext()).load(StringUtils.getHttpUrl(videoUrl)).apply(requestOptions).override(Target.SIZE_ORIGINAL).into(new DrawableImageViewTarget(ivCatImage) {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        //把Drawable转换成Bitmap
                        Bitmap bitmap = Utils.drawable2Bitmap(resource);
                        ViewGroup.LayoutParams layoutParams = ivCatImage.getLayoutParams();
                        ViewGroup.LayoutParams layoutParams1 = flVideo.getLayoutParams();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int layoutWidth = (Utils.getScreenWidth(getContext()) - Utils.dipToPx(55)) / 2;
                        int layoutHeight;
                        if (width > height) {
                            layoutHeight = layoutWidth * 3 / 4;
                        } else if (width < height) {
                            layoutHeight = layoutWidth * 4 / 3;
                        } else {
                            layoutHeight = layoutWidth;
                        }
                        ivCatImage.setImageBitmap(bitmap);
                        layoutParams.width = layoutWidth;
                        layoutParams.height = layoutHeight;
                        ivCatImage.setLayoutParams(layoutParams);
                        flVideo.setLayoutParams(layoutParams1);
                    }
                });
            }
        } else {
            // The clear stops any load still bound from a recycled row before the default picture
            // is set, so a late result can't overwrite it.
            Glide.with(getContext()).clear(ivCatImage);
            ivCatImage.setImageResource(R.drawable.default_empty);
            ivVideo.setVisibility(View.GONE);
        }
        // Shows contents when category is 0 and title otherwise.
        helper.setText(R.id.tv_item_content, item.category == 0 ? item.contents : item.title)
                .setText(R.id.tv_item_price, sp)
                .setText(R.id.tv_item_username, item.name);
        CircleImageView head = helper.getView(R.id.iv_item_userface);
        // The seller's avatar is requested at 20dp square, with icon_personal as the placeholder.
        GlideUtils.loadNetWorkImage(getContext(), item.userface, head, Utils.dipToPx(20), Utils.dipToPx(20), R.drawable.icon_personal, true);
    }
}
