/*
 * Binds the user's own published items as one of three row layouts: on sale, draft or sold out.
 * Every row gets the same binding: a thumbnail from the first attachment, a price with a shrunken
 * currency sign, an optional quantity, a name and a video marker. The view type only picks the
 * layout, and the switch at the end adds nothing per type. setType changes which text field fills
 * the name, and it only affects rows bound after the call.
 */
package com.lorvalio.cat.adapter;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.PublishModel;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.List;

/**
 * 业务描述：我的发布
 */
public class MinePublishAdapter extends BaseMultiItemQuickAdapter<PublishModel, BaseViewHolder> {
    /**
     * Stays 0 until setType is called. When it is above zero, tv_item_name shows item.contents;
     * otherwise it shows item.title.
     */
    private int type;

    public MinePublishAdapter(List<PublishModel> data) {
        super(data);
        addItemType(PublishModel.TYPE_ONSALE, R.layout.item_publish_onsale);
        addItemType(PublishModel.TYPE_DRAFT, R.layout.item_publish_draft);
        addItemType(PublishModel.TYPE_SOLDOUT, R.layout.item_publish_soldout);
        // The button ids from all three layouts are registered in one call, so clicks on any of
        // them reach the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_item_reduced_price, R.id.tv_item_edit, R.id.tv_item_sold_out, R.id.tv_item_refresh,
                R.id.tv_item_draft_edit, R.id.tv_item_draft_del, R.id.tv_item_soldout_del, R.id.tv_item_soldout_putaway);
    }

    @Override
    protected void convert(BaseViewHolder holder, PublishModel item) {
        ImageView iv = holder.getView(R.id.iv_item_image);
        // 72dp is converted to pixels once and used as both the width and height of the thumbnail
        // request.
        int widthAndHeight = Utils.dipToPx(72f);
        if (item.fannex != null && item.fannex.size() > 0) {
            String url = item.fannex.get(0).fannex;
            GlideUtils.loadNetWorkImage(getContext(), url, iv, widthAndHeight, widthAndHeight, R.drawable.default_bg_72, true);
        } else {
            // A recycled row drops the earlier item's picture (or its load) and shows the placeholder.
            Glide.with(getContext()).clear(iv);
        }
        // The span covers only index 0, the "¥", and shrinks it to 60%. For example, a price of 35
        // gives "¥35" with a small "¥" and full-size digits.
        String price = "¥" + item.price;
        SpannableString sp = new SpannableString(price);
        sp.setSpan(new RelativeSizeSpan(0.6f), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_item_price, sp);
        // The quantity is written only when category is positive, with its "×" prefix shrunk to
        // 80%, so "×2" shows a small "×". Otherwise tv_item_num is not touched.
        if (item.category > 0) {
            String num = "×" + item.num;
            SpannableString sp1 = new SpannableString(num);
            sp1.setSpan(new RelativeSizeSpan(0.8f), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_item_num, sp1);
        }
        // Defaults to 0 when there is no attachment, which keeps the video marker hidden.
        int fileType = 0;
        if (item.fannex != null && item.fannex.size() > 0) {
            fileType = item.fannex.get(0).filetype;
        }
        holder.setText(R.id.tv_item_name, type > 0 ? item.contents : item.title)
                .setGone(R.id.iv_item_video, fileType == 0);
        switch (holder.getItemViewType()) {
            case PublishModel.TYPE_ONSALE:
                break;
            case PublishModel.TYPE_DRAFT:
                break;
            case PublishModel.TYPE_SOLDOUT:
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
