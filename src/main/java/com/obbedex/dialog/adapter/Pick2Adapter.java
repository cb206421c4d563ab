/*
 * Adapter for level-two pick items, using the same checkbox row layout as the other pick adapters;
 * the label comes from the name and the tick from the item's flag.
 */
package com.obbedex.dialog.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedex.dialog.PickEntity;
import com.obbedex.dialog.R;

import java.util.List;

public class Pick2Adapter extends BaseQuickAdapter<PickEntity.RestbodyBean.Higher2LevelBean, BaseViewHolder> {
    /**
     * A raw List is accepted, so elements that aren't Higher2LevelBean fail only at bind time.
     */
    public Pick2Adapter(List data) {
        super(R.layout.item_pick, data);
        // Checkbox taps go to the child-click listener rather than the row click.
        addChildClickViewIds(R.id.cb_item_pick);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PickEntity.RestbodyBean.Higher2LevelBean entity) {
        baseViewHolder.setText(R.id.cb_item_pick, entity.getName());
        CheckBox checkBox = baseViewHolder.getView(R.id.cb_item_pick);
        // Ticks are set on every bind, so recycled rows always show the current item's flag.
        checkBox.setChecked(entity.isChecked());
    }
}
