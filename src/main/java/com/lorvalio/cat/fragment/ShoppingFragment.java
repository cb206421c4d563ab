/*
 * Shows a two-column staggered grid of listings for one fixed category, loaded from the
 * GetCatToIndex endpoint. init builds the grid and adapter, then calls getData. getData requests
 * page one of ten and attaches the item-click listener, which opens the farm detail screen for the
 * tapped item. Only the first page is fetched: pagerindex is set to 1 and never advanced.
 */
package com.lorvalio.cat.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.HomeCatAdapter;
import com.lorvalio.cat.base.BaseFragment;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.PurchaseItemModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.ui.FarmersDetailActivity;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private HomeCatAdapter adapter;
    private int pagerindex;
    private List<PurchaseItemModel> data = new ArrayList<>();


    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void init() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new HomeCatAdapter(R.layout.item_home_purchase, data);
        adapter.setType(0);
        recyclerview.setAdapter(adapter);

        getData();

    }

    public void getData() {

        pagerindex = 1;

        // Values keep their own types, int or string, through a map of Object.
        Map<String, Object> params = new HashMap<>();
        params.put("pageindex", pagerindex);
        params.put("pagenum", 10);
        params.put("sort", "0");
        params.put("days", 0);

        /* 品类 */
        params.put("leibie", "精品零售");

        OkUtils.upRequestBody(Utils.createBody(params),
                "GetCatToIndex", new DialogCallback<ResponseModel<List<PurchaseItemModel>>>(mActivity) {
                    @Override
                    public void onSuccess(Response<ResponseModel<List<PurchaseItemModel>>> response) {
                        // Replaces both the field and the adapter's whole list with the response.
                        data = response.body().data;
                        adapter.setList(data);
                    }
                });

        // Set again on each call of getData, replacing the previous listener; getData is public,
        // so other code can reload the grid.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current list so that position matches what is shown.
                data = adapter.getData();
                PurchaseItemModel purchaseItemModel = data.get(position);

                Bundle bundle = new Bundle();
                bundle.putString("id", "" + data.get(position).id);
                bundle.putInt("sfzstate", purchaseItemModel.sfzstate);
                bundle.putString("name", purchaseItemModel.name);
                bundle.putString("userface", purchaseItemModel.userface);
                bundle.putString("mobile", purchaseItemModel.mobile);
                // Sends the same keys as PetShopBuyFragment, but every item here opens the farm
                // detail screen.
                bundle.putString("price", purchaseItemModel.price + "");
                // 养殖场页面
                ActivityUtils.startActivity(bundle, FarmersDetailActivity.class);
            }
        });
    }
}
