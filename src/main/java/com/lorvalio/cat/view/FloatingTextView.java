/*
 * Container for a tag's text and its delete button over an image; its enabled state is copied to
 * its direct children.
 */
package com.lorvalio.cat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 浮在图片上的标签框：标签文字和删除按钮；禁用时其中的文字和按钮一起不再响应点击
 */
public class FloatingTextView extends LinearLayout {

    public FloatingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children change; views nested deeper keep their own state.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
