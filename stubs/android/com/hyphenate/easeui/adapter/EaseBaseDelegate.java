/*
 * Stand-in for easeui's EaseBaseDelegate (Hyphenate chat UI kit, whose SDK needs native libraries that the
 * JVM cannot load): one kind of row of an EaseBaseRecyclerViewAdapter, its layout and view holder, and
 * which items it shows.
 */
package com.hyphenate.easeui.adapter;

import android.view.View;

public abstract class EaseBaseDelegate<T, VH extends EaseBaseRecyclerViewAdapter.ViewHolder<T>> {

    protected abstract int getLayoutId();

    public abstract boolean isForViewType(T item, int position);

    protected abstract VH createViewHolder(View view);
}
