/*
 * The navigator calls onSelected and onDeselected to switch between the two styles. Both colours
 * should be set through the setters, because the fields start at 0.
 */
package com.lorvalio.cat.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A pager title that takes the selected colour and grows (16sp bold) when its page is selected,
 * and the normal colour (14sp) otherwise.
 */
public class ZoomPagerTitleView extends AppCompatTextView implements IPagerTitleView {
    /**
     * Used only in onSelected; until setSelectedColor is called it stays 0, which draws fully
     * transparent text.
     */
    private int selectedColor;
    private int normalColor;

    public ZoomPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 12dp to pixels for the side padding; top and bottom padding stay 0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        // The size is in sp, the unit setTextSize uses by default.
        setTextSize(14);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // The colour is applied at once, so the title shows the normal colour before any selection
        // event.
        setTextColor(normalColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTextSize(16);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTextSize(14);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
