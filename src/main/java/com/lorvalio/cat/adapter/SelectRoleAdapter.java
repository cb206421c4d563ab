/*
 * Lays out role choices three per row. Each tile gets a width derived from the screen and a fixed
 * 44dp height, and its background and text weight switch with isSelected.
 */
package com.lorvalio.cat.adapter;

import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.RoleModel;
import com.lorvalio.cat.utils.Utils;

import java.util.List;

/**
 * 业务描述：角色列表
 * data参数,类型:RoleModel
 */
public class SelectRoleAdapter extends BaseQuickAdapter<RoleModel, BaseViewHolder> {
    public SelectRoleAdapter(int layoutResId, @Nullable List<RoleModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RoleModel item) {
        helper.setText(R.id.tv_item_role_name, item.name);
        RelativeLayout rl_item_role = helper.getView(R.id.rl_item_role);
        // Screen width less three 8dp gaps and 32dp, split in three. At 1080px and density 3 that
        // is (1080 - 72 - 96) / 3 = 304px.
        int imageWidth = (ScreenUtils.getScreenWidth() - Utils.dipToPx(8f) * 3 - Utils.dipToPx(32f)) / 3;
        int imageHeight = Utils.dipToPx(44f);
        // New params replace the ones from the layout file, and with them the 8dp left margin set
        // below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        layoutParams.leftMargin = Utils.dipToPx(8f);
        rl_item_role.setLayoutParams(layoutParams);
        // Both the background and the typeface are set in each branch, so recycled tiles reset
        // when their selection changes.
        rl_item_role.setBackgroundResource(item.isSelected ? R.drawable.bg_yellow_r4 : R.drawable.bg_gray_r4);
        TextView tvRoleName = helper.getView(R.id.tv_item_role_name);
        if(item.isSelected){
            tvRoleName.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            tvRoleName.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
