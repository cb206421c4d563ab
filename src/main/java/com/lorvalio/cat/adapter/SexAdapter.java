/*
 * Lists sex options, showing each option's name and a check icon that appears only when the item
 * is checked.
 */
package com.lorvalio.cat.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.RoleItemModel;

import java.util.List;

/**
 * 业务描述：性别适配器
 */
public class SexAdapter extends BaseQuickAdapter<RoleItemModel, BaseViewHolder> {
    public SexAdapter(int layoutResId, @Nullable List<RoleItemModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RoleItemModel item) {
        // The check icon is set gone when isChecked is false, so a reused row is reset on every
        // bind.
        helper.setText(R.id.tv_name, item.getName())
                .setGone(R.id.iv_check, !item.isChecked);
    }
}
