/*
 * Shows a member's published listings of one category in a two-column staggered grid, ten per
 * page. The factory stores member, store kind, category and endpoint in the arguments, and
 * onCreate copies them to fields. fetchData builds the grid, loads page one through getData and
 * attaches the load-more and item-click listeners. getMoreData appends later pages, while
 * pageindex tracks the last page requested. Every loaded item has its category overwritten with
 * categray, which later picks the detail screen on click.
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.PetShopBuyAdapter;
import com.lorvalio.cat.base.BaseLifecycleFragment;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.model.PublishModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.ui.FarmersDetailActivity;
import com.lorvalio.cat.ui.PetShopDetailActivity;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetShopBuyFragment extends BaseLifecycleFragment {


    @BindView(R.id.rv_home_cat)
    RecyclerView rv_home_cat;
    /*0 为宠物商店，其他为养殖场*/
    private int categray;
    /*品类*/
    private String leibie;
    /*请求地址*/
    private String urlType;
    private PetShopBuyAdapter adapter;
    private List<PublishModel> data = new ArrayList<>();
    /**
     * Last page requested, counted from 1. getData resets it, getMoreData advances it, and a
     * failed load-more steps it back.
     */
    private int pageindex;
    private int mid;

    /**
     * url is the endpoint name both requests post to; leibie is sent as the category filter.
     */
    public static PetShopBuyFragment newInstance(int mid, int categray, String leibie, String url) {
        PetShopBuyFragment fragment = new PetShopBuyFragment();
        Bundle args = new Bundle();
        args.putInt("categray", categray);
        args.putString("url", url);
        args.putInt("mid", mid);
        args.putString("leibie", leibie);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the ints stay 0, and urlType and leibie stay null.
        if (arguments != null) {
            categray = arguments.getInt("categray");
            urlType = arguments.getString("url");
            mid = arguments.getInt("mid");
            leibie = arguments.getString("leibie");
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_petshop_buy;
    }

    @Override
    protected void fetchData() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_home_cat.setLayoutManager(manager);
        // On each scroll state change, the manager clears the span each item was given and
        // requests a new layout, so items are placed afresh in the two columns.
        rv_home_cat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                manager.invalidateSpanAssignments();
            }
        });

        adapter = new PetShopBuyAdapter(R.layout.item_home_purchase, data);
        rv_home_cat.setAdapter(adapter);
        getData();
        setListener();
    }

    private void setListener() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMoreData();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current list, so position also matches items appended by
                // load-more.
                data = adapter.getData();
                PublishModel itemModel = data.get(position);
                int category = itemModel.category;
                Bundle bundle = new Bundle();
                // id and price go in as strings; the other fields go in as the item stores them.
                bundle.putString("id", "" + itemModel.id);
                bundle.putInt("sfzstate", itemModel.sfzstate);
                bundle.putString("name", itemModel.name);
                bundle.putString("userface", itemModel.userface);
                bundle.putString("mobile", itemModel.mobile);
                bundle.putString("price", "" + itemModel.price);
                // category was set to categray on load, so every item in this fragment opens the
                // same screen: 0 opens the pet-store page and any other value the farm page.
                if (category == 0) {
                    // 宠物商店
                    ActivityUtils.startActivity(bundle, PetShopDetailActivity.class);
                } else {
                    // 养殖场
                    ActivityUtils.startActivity(bundle, FarmersDetailActivity.class);
                }
            }
        });
    }

    private void getMoreData() {
        // Advanced before the request so it names the page wanted; onError undoes it.
        pageindex++;

        Map<String, String> params = new HashMap<>();
        params.put("mid", "" + mid);
        /*状态*/
        params.put("state", "1");
        /*品类*/
        params.put("leibie", leibie);
        /*当前页*/
        params.put("pageindex", pageindex + "");
        /*请求的数目*/
        params.put("pagenum", "10");

        String json = Utils.createBody(params);
        // Unlike getData, this uses JsonCallback, which is constructed without the activity.
        OkUtils.upRequestBody(json, urlType, new JsonCallback<ResponseModel<List<PublishModel>>>() {
            @Override
            public void onSuccess(Response<ResponseModel<List<PublishModel>>> response) {
                List<PublishModel> data = response.body().data;
                if (data == null) data = new ArrayList<>();

                // 如果返回的数据满 10 条
                boolean isCanLoadMore = data.size() == 10;
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).category = categray;
                }

                if (data.size() > 0 && data != null) {
                    if (isCanLoadMore) {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                    adapter.addData(data);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }

            }

            @Override
            public void onError(Response<ResponseModel<List<PublishModel>>> response) {
                super.onError(response);
                // Step back so the next load-more asks again for the page that failed.
                pageindex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }


        });

    }

    private void getData() {

        // Restart from page one; setList below replaces, rather than appends to, what the adapter
        // showed.
        pageindex = 1;

        Map<String, String> params = new HashMap<>();
        params.put("mid", "" + mid);
        /*状态*/
        params.put("state", "1");
        /*品类*/
        params.put("leibie", leibie);
        /*当前页*/
        params.put("pageindex", pageindex + "");
        /*请求的数目*/
        params.put("pagenum", "10");

        String json = Utils.createBody(params);
        OkUtils.upRequestBody(json, urlType, new DialogCallback<ResponseModel<List<PublishModel>>>(mActivity){
            @Override
            public void onSuccess(Response<ResponseModel<List<PublishModel>>> response) {
                // Replaces the field with the response list; a null list becomes empty, so the
                // adapter is cleared.
                data = response.body().data;
                if (data == null) data = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).category = categray;
                }
                adapter.setList(data);
            }
        });

    }

}
