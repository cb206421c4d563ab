/*
 * Lists refund reasons read from the refund_reasons string array, lets the user mark one, and on
 * confirm passes the marked reason's text to the listener before closing. The selection is stored
 * on the ReasonModel items themselves, so the item-click handler and the confirm button work on
 * the same data list. With no listener set, confirm only closes the dialog.
 */
package com.lorvalio.cat.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.ReasonAdapter;
import com.lorvalio.cat.model.ReasonModel;
import com.lorvalio.cat.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择退款原因：点选一项，确定后交给监听
 */
public class ReasonDialog extends DialogFragment {
    private OnSelectReasonListener onSelectReasonListener;

    public static ReasonDialog newInstance() {
        return new ReasonDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reason, container, false);
        // The list is rebuilt each time the view is created, so a recreated dialog starts with
        // nothing selected.
        final List<ReasonModel> data = new ArrayList<>();
        for (String reason : getResources().getStringArray(R.array.refund_reasons)) {
            data.add(new ReasonModel(reason));
        }
        final ReasonAdapter adapter = new ReasonAdapter(R.layout.item_reason, data);
        RecyclerView recyclerView = view.findViewById(R.id.rv_reason);
        RecyclerViewUtils.setLinearLayout(recyclerView, getContext(), R.drawable.divider_common, RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View v, int position) {
                // Clearing every item first keeps at most one reason selected; tapping the third
                // row marks only index 2.
                for (ReasonModel model : data) {
                    model.isSelected = false;
                }
                data.get(position).isSelected = true;
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ReasonModel model : data) {
                    // If nothing was selected, the loop calls nothing and the dialog still closes.
                    if (model.isSelected && onSelectReasonListener != null) {
                        onSelectReasonListener.onSelect(model.name);
                    }
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog window exists, to make the dialog full width and as
        // tall as its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnSelectReasonListener(OnSelectReasonListener onSelectReasonListener) {
        this.onSelectReasonListener = onSelectReasonListener;
    }

    public interface OnSelectReasonListener {
        void onSelect(String text);
    }
}
