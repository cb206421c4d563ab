/*
 * Stand-in for easeui's EaseBaseRecyclerViewAdapter and its delegates (Hyphenate chat UI kit, whose SDK
 * needs native libraries that the JVM cannot load): a RecyclerView adapter whose rows are made by the first
 * added delegate that is for the item.
 */
package com.hyphenate.easeui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EaseBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<EaseBaseRecyclerViewAdapter.ViewHolder<T>> {
    private final List<EaseBaseDelegate<T, ? extends ViewHolder<T>>> delegates = new ArrayList<>();
    private List<T> data = new ArrayList<>();
    private OnItemLongClickListener itemLongClickListener;

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public EaseBaseRecyclerViewAdapter<T> addDelegate(EaseBaseDelegate<T, ? extends ViewHolder<T>> delegate) {
        delegates.add(delegate);
        return this;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(data.get(position), position)) return i;
        }
        throw new IllegalStateException("no delegate for the item at " + position);
    }

    @NonNull
    @Override
    public ViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EaseBaseDelegate<T, ? extends ViewHolder<T>> delegate = delegates.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutId(), parent, false);
        ViewHolder<T> holder = delegate.createViewHolder(view);
        view.setOnLongClickListener(v -> itemLongClickListener != null
                && itemLongClickListener.onItemLongClick(v, holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<T> holder, int position) {
        holder.setData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        public abstract void initView(View itemView);

        public abstract void setData(T item, int position);

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
