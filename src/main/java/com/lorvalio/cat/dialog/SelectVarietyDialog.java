/*
 * Starts with an empty list, posts GET_CAT_PINZHONG when its view is created, and fills the list
 * with the varieties that come back. Tapping one passes its name to the listener and closes the
 * dialog. The request is sent again each time the view is rebuilt.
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
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.Api;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.TextAdapter;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.model.CatTypeModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.RecyclerViewUtils;

import java.util.List;

/**
 * 选择品种：列出服务器的品种（GetCatPinZhong），点选一项交给监听
 */
public class SelectVarietyDialog extends DialogFragment {
    private OnSelectVarietyListener onSelectVarietyListener;

    public static SelectVarietyDialog newInstance() {
        return new SelectVarietyDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_variety, container, false);
        // The adapter stays empty until the response arrives, so nothing can be tapped before
        // then.
        final TextAdapter adapter = new TextAdapter(R.layout.item_text);
        RecyclerView recyclerView = view.findViewById(R.id.rv_variety);
        RecyclerViewUtils.setLinearLayout(recyclerView, getContext(), R.drawable.divider_common, RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View v, int position) {
                if (onSelectVarietyListener != null) {
                    // The tapped item's name field is the text passed on; with no listener set,
                    // the tap only closes the dialog.
                    onSelectVarietyListener.onSelect(adapter.getItem(position).name);
                }
                dismiss();
            }
        });
        // The anonymous subclass fixes T as ResponseModel<List<CatTypeModel>>, which JsonCallback
        // reads to choose the Gson target type. On failure, JsonCallback's onError shows a toast
        // and the list stays empty.
        OkUtils.postRequest(Api.GET_CAT_PINZHONG, new JsonCallback<ResponseModel<List<CatTypeModel>>>() {
            @Override
            public void onSuccess(Response<ResponseModel<List<CatTypeModel>>> response) {
                // Replaces the list with the data field of the parsed ResponseModel.
                adapter.setList(response.body().data);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnSelectVarietyListener(OnSelectVarietyListener onSelectVarietyListener) {
        this.onSelectVarietyListener = onSelectVarietyListener;
    }

    public interface OnSelectVarietyListener {
        void onSelect(String val);
    }
}
