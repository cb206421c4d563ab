/*
 * Lists the selectable reasons, showing each reason's name and a check icon that appears only for
 * the selected item.
 */
package com.lorvalio.cat.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.ReasonModel;

import java.util.List;

public class ReasonAdapter extends BaseQuickAdapter<ReasonModel, BaseViewHolder> {
    public ReasonAdapter(int layoutResId, @Nullable List<ReasonModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ReasonModel item) {
        // The icon is hidden whenever isSelected is false, so a recycled row doesn't keep an old
        // check.
        helper.setText(R.id.tv_item_reason, item.name)
                .setGone(R.id.iv_reason, !item.isSelected);
    }
}
