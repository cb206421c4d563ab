/*
 * Shows one category of purchase listings in a two-column staggered grid, loaded page by page from
 * the endpoint passed in through the arguments. newInstance packs type, leibie and url into a
 * bundle, and onCreate reads them back. fetchData then builds the grid and adapter, loads the
 * first page and wires the listeners. getData replaces the list with page 1, while getMoreData
 * appends the next page of 10 and uses its size to set the footer; both share pagerindex. Tapping
 * an item opens one of two detail screens, chosen by type.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.HomeCatAdapter;
import com.lorvalio.cat.base.BaseLifecycleFragment;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.PurchaseItemModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.ui.FarmersDetailActivity;
import com.lorvalio.cat.ui.PetShopDetailActivity;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCatFragment extends BaseLifecycleFragment{
    @BindView(R.id.rv_home_cat)
    RecyclerView rv_home_cat;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Passed to the adapter and used on a tap: 2 opens the pet shop detail screen, any other value
     * opens the farmers detail screen.
     */
    private int type;
    private HomeCatAdapter adapter;
    /**
     * Number of the last page requested; getData sets it to 1 and each load-more raises it by one.
     */
    private int pagerindex;
    private int sort;
    private String leibie;
    private String url;
    /**
     * List shown by the grid; it is handed to the adapter at construction and later replaced by
     * the first-page reply, or by adapter.getData() on a tap.
     */
    private List<PurchaseItemModel> data = new ArrayList<>();

    /**
     * The values travel in the arguments bundle, so a fragment that the system recreates through
     * its no-argument constructor gets the same type, leibie and url back.
     */
    public static HomeCatFragment newInstance(int type,String leibie,String url) {
        HomeCatFragment fragment = new HomeCatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("leibie",leibie);
        bundle.putString("url",url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_cat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: type 0, leibie and url null.
        if(getArguments() != null){
            type = getArguments().getInt("type");
            leibie = getArguments().getString("leibie");
            url = getArguments().getString("url");
        }
    }

    @Override
    protected void fetchData() {
        // Pull-to-refresh on this inner layout is off; HomeFragment's outer layout calls getData
        // on the shown page instead.
        refreshLayout.setEnableRefresh(false);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //设置RecyclerView采用瀑布流方式布局
        rv_home_cat.setLayoutManager(staggeredGridLayoutManager);
        //绑定Adapter
        adapter = new HomeCatAdapter(R.layout.item_home_purchase,data);
        // Set before the adapter is attached, so items are bound with the right type.
        adapter.setType(type);
        rv_home_cat.setAdapter(adapter);
        getData();
        setListener();
    }

    private void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's live list because load-more appends to it; for example,
                // position 12 after two pages is the third item of page 2.
                data = adapter.getData();
                PurchaseItemModel purchaseItemModel = data.get(position);
                Bundle bundle = new Bundle();
                // id and price become strings by concatenation with an empty string.
                bundle.putString("id",data.get(position).id +"");
                bundle.putInt("sfzstate",purchaseItemModel.sfzstate);
                bundle.putString("name",purchaseItemModel.name);
                bundle.putString("userface",purchaseItemModel.userface);
                bundle.putString("mobile",purchaseItemModel.mobile);
                bundle.putString("price",purchaseItemModel.price +"");
                if(type == 2){
                    ActivityUtils.startActivity(bundle, PetShopDetailActivity.class);
                }else{
                    ActivityUtils.startActivity(bundle, FarmersDetailActivity.class);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData only sends the request, so the spinner is finished before the reply
                // arrives.
                getData();
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoreData();
            }
        });
    }

    public void getData() {
        // Reset to page 1, so the next load-more asks for page 2, and load-more is open again after
        // an earlier last page.
        pagerindex = 1;
        refreshLayout.setNoMoreData(false);
        Map<String, Object> bodyObj = new HashMap<String,Object>();
        bodyObj.put("pageindex",pagerindex);
        // Pages hold 10 items; getMoreData compares a reply against the same number to tell
        // whether more may follow.
        bodyObj.put("pagenum",10);
        bodyObj.put("sort",sort);
        bodyObj.put("days",0);
        bodyObj.put("leibie",leibie);
        // setList replaces the whole list, so any pages appended earlier are dropped when page 1
        // returns.
        OkUtils.upRequestBody(Utils.createBody(bodyObj),url,new DialogCallback<ResponseModel<List<PurchaseItemModel>>>(mActivity) {
            @Override
            public void onSuccess(Response<ResponseModel<List<PurchaseItemModel>>> response) {
                data = response.body().data;
                adapter.setList(data);
            }
        });
    }

    public void getMoreData() {
        // Advanced before the request, so the reply is treated as the new page; a failed request
        // steps it back.
        pagerindex++;
        Map<String, Object> bodyObj = new HashMap<String,Object>();
        bodyObj.put("pageindex",pagerindex);
        bodyObj.put("pagenum",10);
        bodyObj.put("sort",sort);
        bodyObj.put("days",0);
        bodyObj.put("leibie",leibie);
        OkUtils.upRequestBody(Utils.createBody(bodyObj),url,new DialogCallback<ResponseModel<List<PurchaseItemModel>>>(mActivity) {
            @Override
            public void onSuccess(Response<ResponseModel<List<PurchaseItemModel>>> response) {
                List<PurchaseItemModel> list = response.body().data;
                // 一页满10条时认为还有更多数据
                boolean enableLoadMore = list != null && list.size() == 10;
                // A reply of 10 items keeps load-more open, 7 items are shown with the footer
                // marked no more data, and an empty or null reply adds nothing and also marks no
                // more data.
                if (list != null && list.size() > 0) {
                    if (enableLoadMore) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // New items go after the ones already shown, keeping positions in step with
                    // pagerindex.
                    adapter.addData(list);
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Response<ResponseModel<List<PurchaseItemModel>>> response) {
                super.onError(response);
                // The page did not come: the next load-more asks for it again, and the footer stops.
                pagerindex--;
                refreshLayout.finishLoadMore(false);
            }
        });
    }
}
