/*
 * Holds TranspondModel items for a list, with the row layout and the first items given by the
 * caller, and shows each row from that layout.
 */
package com.lorvalio.cat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvalio.cat.model.TranspondModel;

import java.util.List;

public class TranspondAdapter extends BaseQuickAdapter<TranspondModel, BaseViewHolder> {

    public TranspondAdapter(int layoutResId, List<TranspondModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TranspondModel item) {
    }
}
