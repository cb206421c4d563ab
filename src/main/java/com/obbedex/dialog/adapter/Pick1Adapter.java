/*
 * Adapter showing one checkbox row per level-one pick item, labelled with its name and ticked from
 * the item's own checked flag.
 */
package com.obbedex.dialog.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbedex.dialog.PickEntity;
import com.obbedex.dialog.R;

import java.util.List;

public class Pick1Adapter extends BaseQuickAdapter<PickEntity.RestbodyBean.Higher1LevelBean, BaseViewHolder> {
    public Pick1Adapter(List<PickEntity.RestbodyBean.Higher1LevelBean> data) {
        super(R.layout.item_pick, data);
        // Registering the checkbox sends its taps to the adapter's child-click listener, where the
        // flag can be toggled.
        addChildClickViewIds(R.id.cb_item_pick);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PickEntity.RestbodyBean.Higher1LevelBean entity) {
        baseViewHolder.setText(R.id.cb_item_pick, entity.getName());
        CheckBox checkBox = baseViewHolder.getView(R.id.cb_item_pick);
        // The tick is reset on every bind because rows are recycled; otherwise a reused row keeps
        // the last item's state.
        checkBox.setChecked(entity.isChecked());
    }
}
