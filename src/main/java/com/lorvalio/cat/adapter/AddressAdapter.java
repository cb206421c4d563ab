/*
 * Binds one saved address per row: the default flag drives both the checkbox and the default
 * badge, and the address line is joined from its region parts. Taps on the check area, the edit
 * area and the delete text reach the adapter's child-click listener.
 */
package com.lorvalio.cat.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.AddressItemModel;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressItemModel, BaseViewHolder> {

    public AddressAdapter(int layoutResId, @NonNull List<AddressItemModel> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.ll_check, R.id.fl_edit, R.id.tv_item_delete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AddressItemModel addressModel) {
        CheckBox cbCheck = holder.getView(R.id.cb_item_address);
        // Any positive isdefault counts as default; a value of 0 hides the badge below.
        cbCheck.setChecked(addressModel.isdefault > 0);

        holder.setText(R.id.tv_item_name, addressModel.name)
                .setText(R.id.tv_item_mobile, addressModel.mobile)
                .setGone(R.id.tv_item_default, addressModel.isdefault == 0);

        TextView address = holder.getView(R.id.tv_item_address);
        // When province and city are equal, the city is left out, so province "A", city "A", area
        // "B" and address "C" shows as "A B C".
        if (addressModel.province.equals(addressModel.city)) {
            address.setText(addressModel.province + " " + addressModel.area + " " + addressModel.address);
        } else {
            address.setText(addressModel.province + " " + addressModel.city + " "
                    + addressModel.area + " " + addressModel.address);
        }
    }

}
