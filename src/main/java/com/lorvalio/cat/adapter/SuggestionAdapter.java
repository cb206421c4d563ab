/*
 * Draws each suggestion as a fixed-size chip sized so four fit across the screen, with a yellow
 * background and bold text when selected and a gray background with normal text otherwise.
 */
package com.lorvalio.cat.adapter;

import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.SuggestionModel;
import com.lorvalio.cat.utils.Utils;

import java.util.List;

public class SuggestionAdapter extends BaseQuickAdapter<SuggestionModel, BaseViewHolder> {
    public SuggestionAdapter(int layoutResId, List<SuggestionModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SuggestionModel model) {
        holder.setText(R.id.tv_item_suggest_name, model.name);
        RelativeLayout view = holder.getView(R.id.rl_item_suggest);
        // Four chips share the width left after five 12dp gaps; if dipToPx(12) gives 36 px on a
        // 1080 px screen, the width is (1080 - 180) / 4 = 225 px.
        int width = (ScreenUtils.getScreenWidth() - Utils.dipToPx(12.0F) * 5) / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, Utils.dipToPx(32.0F));
        params.leftMargin = Utils.dipToPx(12.0F);
        view.setLayoutParams(params);
        view.setBackgroundResource(model.isSelected ? R.drawable.bg_yellow_r16 : R.drawable.bg_gray_r16);

        TextView tv_item_suggest_name = holder.getView(R.id.tv_item_suggest_name);
        // Both branches set the typeface because holders are reused, so a bold row scrolled back
        // into view would otherwise stay bold.
        if (model.isSelected) {
            tv_item_suggest_name.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        }
        else
            tv_item_suggest_name.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }
}
