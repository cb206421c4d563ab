/*
 * Binds one listing per row in a two-column feed, with load-more support. Each row shows a
 * formatted price with an enlarged whole part, a cover that is either a video's first frame or a
 * picture, the item text, the poster's name and avatar, and the last-update date. Once the cover
 * arrives, its box height is chosen by the image's orientation. The request is kept in the image
 * view's tag, so the next bind of that view can cancel it.
 */
package com.lorvalio.cat.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.PurchaseItemModel;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.MTimeUtils;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class HomeCatAdapter extends BaseQuickAdapter<PurchaseItemModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Set through setType: 2 shows contents and any other value shows the title. It is read only
     * at bind time.
     */
    private int type;

    public HomeCatAdapter(int layoutResId, List<PurchaseItemModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PurchaseItemModel homeItemModel) {
        SpannableString priceSpan;

        // A numeric price is formatted to two decimals, and the 1.67x span runs from after the yen
        // sign up to the dot, so "¥12.50" enlarges "12".
        boolean isNumber = NumberArithmeticUtils.checkNumber(String.valueOf(homeItemModel.price));
        RelativeSizeSpan priceSize = new RelativeSizeSpan(1.67f);
        if (isNumber) {
            String price = "\u00A5" + NumberArithmeticUtils.getDecimals2Num(String.valueOf(homeItemModel.price), 2);
            priceSpan = new SpannableString(price);
            priceSpan.setSpan(priceSize, 1, price.indexOf("."), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Otherwise the span covers every character between the first and the last, so "¥abcd"
            // enlarges "abc".
            String price = "\u00A5" + homeItemModel.price;
            priceSpan = new SpannableString(price);
            priceSpan.setSpan(priceSize, 1, price.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        RoundedImageView image = holder.getView(R.id.iv_item_image);
        ImageView ivVideo = holder.getView(R.id.iv_video);
        FrameLayout flVideo = holder.getView(R.id.rl_video);
        // The row drops the load it started for its earlier item, and that item's cover, as Glide does
        // for a view it loads into: a late answer for another item cannot reach a recycled row.
        Glide.with(getContext()).clear((Target<?>) image.getTag(R.id.iv_item_image));
        // The old picture is cleared so the row shows nothing until its own cover loads.
        image.setImageDrawable(null);
        if (homeItemModel.fannex != null && homeItemModel.fannex.size() > 0) {
            String url = homeItemModel.fannex.get(0).fannex;
            // A filetype of 1 marks a video: the play icon is shown, and the cover is the first
            // frame, center-cropped, from the URL that CatUtils.getVideoUrl gives. Any other type
            // loads as a plain picture with the icon hidden.
            if (homeItemModel.fannex.get(0).filetype == 1) {
                ivVideo.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().frame(0).centerCrop();
                url = CatUtils.getVideoUrl(url);
                // The Target returned by into is stored under the view's own id as key, and the
                // clear call at the top reads it on the next bind.
                image.setTag(R.id.iv_item_image, Glide.with(getContext()).load(StringUtils.getHttpUrl(url)).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        Bitmap bitmap = Utils.drawable2Bitmap(resource);
                        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                        ViewGroup.LayoutParams videoLayoutParams = flVideo.getLayoutParams();
                        int imageWidth = bitmap.getWidth();
                        int imageHeight = bitmap.getHeight();
                        // The column width is half the screen after 55dp of gaps. On a 1080px
                        // screen where 55dp is 165px, that gives (1080-165)/2 = 457.
                        int itemWidth = (Utils.getScreenWidth(getContext()) - Utils.dipToPx(55)) / 2;
                        int itemHeight;
                        // Landscape covers get a 4:3 box, portrait covers a 3:4 box and square
                        // ones a square. With a width of 457 that makes heights of 342, 609 or 457
                        // (integer division).
                        if (imageWidth > imageHeight) {
                            itemHeight = itemWidth * 3 / 4;
                        } else if (imageWidth < imageHeight) {
                            itemHeight = itemWidth * 4 / 3;
                        } else {
                            itemHeight = itemWidth;
                        }
                        image.setImageBitmap(bitmap);
                        layoutParams.width = itemWidth;
                        layoutParams.height = itemHeight;
                        image.setLayoutParams(layoutParams);
                        // The frame's own params are set back unchanged, which asks it to lay out
                        // again around the resized cover.
                        flVideo.setLayoutParams(videoLayoutParams);
                    }
                }));
            } else {
                ivVideo.setVisibility(View.GONE);
                image.setTag(R.id.iv_item_image, Glide.with(getContext()).asBitmap().load(StringUtils.getHttpUrl(url)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                        int imageWidth = bitmap.getWidth();
                        int imageHeight = bitmap.getHeight();
                        // Uses the same sizing rule as the video branch.
                        int itemWidth = (Utils.getScreenWidth(getContext()) - Utils.dipToPx(55)) / 2;
                        int itemHeight;
                        if (imageWidth > imageHeight) {
                            itemHeight = itemWidth * 3 / 4;
                        } else if (imageWidth < imageHeight) {
                            itemHeight = itemWidth * 4 / 3;
                        } else {
                            itemHeight = itemWidth;
                        }
                        image.setImageBitmap(bitmap);
                        layoutParams.width = itemWidth;
                        layoutParams.height = itemHeight;
                        image.setLayoutParams(layoutParams);
                    }
                }));
            }
        }

        String subTime = homeItemModel.lasttime;
        // lasttime is parsed with the slash pattern and shown as a date only, with dashes; the
        // time of day is dropped.
        Date date = MTimeUtils.strToDate(subTime, "yyyy/MM/dd HH:mm:ss");
        subTime = MTimeUtils.dateToStr(date, "yyyy-MM-dd");

        holder.setText(R.id.tv_item_content, type == 2 ? homeItemModel.contents : homeItemModel.title)
                .setText(R.id.tv_item_price, priceSpan)
                .setText(R.id.tv_item_username, homeItemModel.name)
                .setText(R.id.tv_item_time, subTime);

        CircleImageView userface = holder.getView(R.id.iv_item_userface);
        // The poster's avatar loads at 20dp, with icon_personal as fallback.
        GlideUtils.loadNetWorkImage(getContext(), homeItemModel.userface, userface, Utils.dipToPx(20), Utils.dipToPx(20), R.drawable.icon_personal, true);
    }

    /**
     * Rows already on screen are not refreshed by this call.
     */
    public void setType(int type) {
        this.type = type;
    }

}
