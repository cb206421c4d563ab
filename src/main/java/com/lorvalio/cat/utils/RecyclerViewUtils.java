/*
 * Sets up a RecyclerView as a linear list, with an optional divider and a nested-scrolling switch.
 */
package com.lorvalio.cat.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

    /**
     * 线性列表
     *
     * @param divider          分割线 drawable，0 为不加
     * @param orientation      1 纵向，0 横向
     * @param nestedScrolling  是否参与嵌套滑动
     */
    public static void setLinearLayout(RecyclerView recyclerView, Context context, int divider, int orientation,
                                       boolean nestedScrolling) {
        // false means items are not laid out in reverse; orientation goes straight to
        // LinearLayoutManager, so 1 is vertical and 0 is horizontal.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        // A divider resource of 0 skips the decoration; otherwise the divider uses the list's
        // orientation.
        if (divider != 0) {
            DividerItemDecoration decoration = new DividerItemDecoration(context, orientation);
            decoration.setDrawable(ContextCompat.getDrawable(context, divider));
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setNestedScrollingEnabled(nestedScrolling);
    }
}
