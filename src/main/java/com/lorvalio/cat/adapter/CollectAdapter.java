/*
 * Binds one collected purchase item per row: the first attachment as a 72dp thumbnail, the price
 * with a smaller yen sign, an optional quantity, and the breed name.
 */
package com.lorvalio.cat.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.PurchaseItemModel;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<PurchaseItemModel, BaseViewHolder> {

    public CollectAdapter(int layoutResId, @NonNull List<PurchaseItemModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PurchaseItemModel purchaseItemModel) {
        ImageView image = holder.getView(R.id.iv_item_image);
        int size = Utils.dipToPx(72);
        // Only the first attachment is loaded; with none, no image request is made for the row.
        if (purchaseItemModel.fannex != null && purchaseItemModel.fannex.size() > 0) {
            String url = purchaseItemModel.fannex.get(0).fannex;
            GlideUtils.loadNetWorkImage(getContext(), url, image, size, size, R.drawable.default_bg_72,
                    true);
        }

        String price = "\u00A5" + purchaseItemModel.price;
        SpannableString spannableString = new SpannableString(price);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6f);
        // The span covers index 0 to 1, which is only the yen sign, drawn at 60% of the text size;
        // in "¥25" the "25" keeps full size.
        spannableString.setSpan(relativeSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_item_price, spannableString);

        // A quantity of 0 or less leaves tv_item_num untouched. Otherwise something like "×3" is
        // shown, with the × drawn at 80%.
        if (purchaseItemModel.num > 0) {
            String num = "\u00D7" + purchaseItemModel.num;
            SpannableString spannableNum = new SpannableString(num);
            RelativeSizeSpan relativeSizeNum = new RelativeSizeSpan(0.8f);
            spannableNum.setSpan(relativeSizeNum, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_item_num, spannableNum);
        }

        holder.setText(R.id.tv_item_name, purchaseItemModel.pinzhong);
    }
}
