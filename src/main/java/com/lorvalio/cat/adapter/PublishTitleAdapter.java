/*
 * Builds the MagicIndicator tab titles for the publish pages, one per PublishTitleModel. Each
 * label comes from the state code, with the count appended when it is positive. Listeners restyle
 * the text on select and deselect, and tab clicks pass the position to an OnTitleClickListener. No
 * indicator is supplied.
 */
package com.lorvalio.cat.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.lorvalio.cat.R;
import com.lorvalio.cat.model.PublishTitleModel;
import com.lorvalio.cat.utils.NumberArithmeticUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 业务描述：标题适配器
 */
public class PublishTitleAdapter extends CommonNavigatorAdapter {
    /**
     * A null list passed to the constructor is replaced by an empty one.
     */
    private List<PublishTitleModel> data;
    private OnTitleClickListener listener;
    /**
     * When above zero, state "1" reads "求购" instead of "在卖".
     */
    private int type;

    public PublishTitleAdapter(List<PublishTitleModel> data, int type) {
        this.data = data == null ? new ArrayList<>() : data;
        this.type = type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // A new title view is inflated on every call.
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.item_indicator_type);
        //标题
        final TextView tv = commonPagerTitleView.findViewById(R.id.tv_item_title);
        PublishTitleModel publishTitleModel1 = data.get(position);
        String state = "";
        // Only the codes "0", "1" and "2" get a label. Any other code leaves an empty label.
        switch (publishTitleModel1.state) {
            case "0":
                state = "草稿";
                break;
            case "1":
                state = type > 0 ? "求购" : "在卖";
                break;
            case "2":
                state = "已下架";
                break;
        }
        String count = publishTitleModel1.count;
        // The count is appended only when it parses above zero. For example, state "1", type 0 and
        // count "5" give "在卖·5", while count "0" gives just "在卖".
        if (NumberArithmeticUtils.getIntNum(count) > 0) {
            tv.setText(state + "·" + count);
        } else {
            tv.setText(state);
        }
        // Clicks pass the tab position on. They are ignored while no listener is set.
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick(position);
                }
            }
        });
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // Selected tabs are 16sp bold in color_333, and deselected tabs go back to 14sp
                // normal in color_a3a3a3.
                tv.setTextSize(16);
                tv.setTextColor(ColorUtils.getColor(R.color.color_333));
                tv.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                tv.setTextSize(14);
                tv.setTextColor(ColorUtils.getColor(R.color.color_a3a3a3));
                tv.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    /**
     * 添加数据
     *
     * @param data 标题数据
     * @param type 标题的类型
     */
    public void addData(List<PublishTitleModel> data, int type) {
        // Replaces both the list and the type, then notifies so every title is rebuilt.
        this.data = data;
        this.type = type;
        notifyDataSetChanged();
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the index of the tapped tab.
     */
    public interface OnTitleClickListener {
        void onTitleClick(int position);
    }
}
