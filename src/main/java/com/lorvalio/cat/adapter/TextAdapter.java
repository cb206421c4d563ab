/*
 * Lists CatTypeModel items and fills each row's name field from the item's name; this constructor
 * passes no list, so the adapter starts empty until data is set.
 */
package com.lorvalio.cat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.CatTypeModel;

public class TextAdapter extends BaseQuickAdapter<CatTypeModel, BaseViewHolder> {
    public TextAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CatTypeModel item) {
        helper.setText(R.id.tv_item_name, item.name);
    }
}
