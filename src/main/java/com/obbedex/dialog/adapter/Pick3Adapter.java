/*
 * Adapter for level-three pick items, rendering each as a checkbox row whose label is the name and
 * whose tick mirrors the checked flag.
 */
package com.obbedex.dialog.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedex.dialog.PickEntity;
import com.obbedex.dialog.R;

import java.util.List;

public class Pick3Adapter extends BaseQuickAdapter<PickEntity.RestbodyBean.Higher3LevelBean, BaseViewHolder> {
    /**
     * A raw List is accepted, so elements that aren't Higher3LevelBean fail only at bind time.
     */
    public Pick3Adapter(List data) {
        super(R.layout.item_pick, data);
        // Checkbox taps go to the child-click listener, where the owner can update the flag.
        addChildClickViewIds(R.id.cb_item_pick);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PickEntity.RestbodyBean.Higher3LevelBean entity) {
        baseViewHolder.setText(R.id.cb_item_pick, entity.getName());
        CheckBox checkBox = baseViewHolder.getView(R.id.cb_item_pick);
        // Ticks are set on every bind, so recycled rows always show the current item's flag.
        checkBox.setChecked(entity.isChecked());
    }
}
