/*
 * Lists the user's collected items, which come from two paged endpoints, GetFollowCat and
 * GetFollowPurchase, requested one after the other and merged into one adapter list. A refresh
 * resets both pages to 1 and replaces the list. Load-more moves both page counters forward,
 * appends the combined page and decides from the page sizes whether more remain. Tapping an item
 * opens one of two detail screens with its fields, and a RESULT_OK return from either screen
 * reloads from the first page.
 */
package com.lorvalio.cat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.CollectAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.CommonStringCallBack;
import com.lorvalio.cat.model.CollectModel;
import com.lorvalio.cat.model.PurchaseItemModel;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.RecyclerViewUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineCollectActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    /**
     * mid is the stored user id sent with every request; the two page counters move forward
     * together, one per endpoint.
     */
    private int mid, pageIndexCat = 1, pageIndexPurchase = 1;

    /**
     * The list handed to the adapter; getData swaps in a new list of cat results and then appends
     * the purchases to it before setting it.
     */
    private List<PurchaseItemModel> data = new ArrayList<>();
    private CollectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("我的收藏");
        showBackButton();
        setStatusBar();
        mid = SPUtils.getInstance().getInt("id");
        RecyclerViewUtils.setLinearLayout(recyclerview, this, 0, 1, true);
        adapter = new CollectAdapter(R.layout.item_collect, data);
        recyclerview.setAdapter(adapter);
        getData();
        setListener();
    }

    private void setListener() {

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current list, so the item is taken from
                // there.
                data = adapter.getData();
                PurchaseItemModel model = data.get(position);

                Bundle bundle = new Bundle();
                // The extras mirror the item: its id as a string, the whole model as a
                // serializable, and its price turned into text.
                bundle.putString("id", model.id + "");
                bundle.putSerializable("data", model);
                bundle.putInt("sfzstate", model.sfzstate);
                bundle.putString("name", model.name);
                bundle.putString("userface", model.userface);
                bundle.putString("mobile", model.mobile);
                bundle.putString("price", "" + model.price);
                //农资
                if (model.leibie != null) {
                    // Items with a non-null leibie open the farmers detail screen and the rest
                    // open the pet shop screen; both use request code 117, the code
                    // onActivityResult reloads on.
                    ActivityUtils.startActivityForResult(bundle, MineCollectActivity.this, FarmersDetailActivity.class, 117);
                } else {
                    ActivityUtils.startActivityForResult(bundle, MineCollectActivity.this, PetShopDetailActivity.class, 117);
                }
            }
        });

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData only starts the requests, so the refresh indicator closes at once, not
                // when data arrives; clearing no-more-data lets paging work again.
                getData();
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);//恢复上拉状态

            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoreData();
            }
        });
    }

    private void getMoreData() {
        // Incremented before the request, so the first load-more asks for page 2.
        pageIndexCat++;
        Map<String, String> map = new HashMap<>();
        map.put("mid", mid + "");
        map.put("pageindex", pageIndexCat + "");
        map.put("pagenum", "10");
        OkUtils.upRequestBody(Utils.createBody(map), "GetFollowCat", new CommonStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                CollectModel collectModel = GsonUtils.fromJson(response.body(), CollectModel.class);
                List<PurchaseItemModel> catData = collectModel.data;
                // The cat page is passed on instead of shown, so both pages reach the adapter in
                // one append.
                getMorePurchase(catData);

            }
        });
    }

    private void getMorePurchase(List<PurchaseItemModel> catData) {
        pageIndexPurchase++;
        Map<String, String> map = new HashMap<>();
        map.put("mid", mid + "");
        map.put("pageindex", pageIndexPurchase + "");
        map.put("pagenum", "10");
        OkUtils.upRequestBody(Utils.createBody(map), "GetFollowPurchase", new CommonStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                CollectModel purModel = GsonUtils.fromJson(response.body(), CollectModel.class);
                List<PurchaseItemModel> purData = purModel.data;
                // A missing purchase list becomes an empty one, so the cats can still be appended
                // to it.
                if (purData == null) {
                    purData = new ArrayList<>();
                }
                // More data is expected when either page came back full (10). For example, 10
                // purchases plus 3 cats keeps loading, but 6 plus 4 stops it.
                boolean hasMore = purData.size() == 10 || catData != null && catData.size() == 10;
                if (catData != null) {
                    purData.addAll(catData);
                }
                // If neither endpoint returned anything, paging ends; otherwise the load-more
                // state follows hasMore and the merged page is appended, purchases first and cats
                // after them.
                if (purData != null && purData.size() > 0) {
                    if (hasMore) {
                        refreshlayout.finishLoadMore();
                    } else {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                    adapter.addData(purData);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }

            }
        });
    }

    private void getData() {
        // Resets cat paging to page 1; getPurchase resets the purchase page the same way before
        // its own request.
        pageIndexCat = 1;
        Map<String, String> map = new HashMap<>();
        map.put("mid", mid + "");
        map.put("pageindex", pageIndexCat + "");
        map.put("pagenum", "10");
        OkUtils.upRequestBody(Utils.createBody(map), "GetFollowCat", new CommonStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                CollectModel collectModel = GsonUtils.fromJson(response.body(), CollectModel.class);
                // A null data field becomes an empty list so getPurchase can always append to it.
                data = collectModel.data != null ? collectModel.data : new ArrayList<>();
                // Chained inside the callback, so purchases are appended only after the cats
                // arrive, which puts cats first on a full reload.
                getPurchase();

            }
        });

    }

    private void getPurchase() {
        pageIndexPurchase = 1;
        Map<String, String> map = new HashMap<>();
        map.put("mid", mid + "");
        map.put("pageindex", pageIndexPurchase + "");
        map.put("pagenum", "10");
        OkUtils.upRequestBody(Utils.createBody(map), "GetFollowPurchase", new CommonStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                CollectModel purModel = GsonUtils.fromJson(response.body(), CollectModel.class);
                if (purModel.data != null) data.addAll(purModel.data);
                // setList replaces the shown items with the merged first pages: cats followed by
                // purchases.
                adapter.setList(data);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screens opened with code 117 triggers a full
        // reload.
        if (requestCode == 117 && resultCode == RESULT_OK) {
            getData();
        }
    }
}
