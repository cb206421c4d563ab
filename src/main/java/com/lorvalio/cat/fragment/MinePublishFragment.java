/*
 * Lists one state of the user's own listings, either cats (categray 0 or below) or purchase
 * requests (categray above 0), page by page from the server, and runs item actions on them.
 * onCreate reads the arguments set by newInstance, fetchData wires the list, pull-to-refresh and
 * load-more once, and onResume reloads page 1 each time. getPage is the one loading path: page 1
 * replaces the list, later pages append, and pageindex moves only on success. After a state
 * change, or when an edit screen returns, the hosting MinePublishActivity is asked to recount its
 * tabs.
 */
package com.lorvalio.cat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.MinePublishAdapter;
import com.lorvalio.cat.base.BaseLifecycleFragment;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.PublishModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.ui.MinePublishActivity;
import com.lorvalio.cat.ui.PurchaserPublishActivity;
import com.lorvalio.cat.ui.SellerPublishActivity;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.RecyclerViewUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务描述：我的发布(categray 0: 我的猫, 其他: 我的求购)中一个状态的列表
 */
public class MinePublishFragment extends BaseLifecycleFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    private String state;
    private int categray;
    /**
     * Last page loaded successfully; load-more asks for pageindex + 1, so a failed page is asked
     * for again rather than skipped.
     */
    private int pageindex;
    private MinePublishAdapter adapter;

    /**
     * state is sent as the list filter; categray picks the endpoints, with above 0 for purchases
     * and anything else for cats.
     */
    public static MinePublishFragment newInstance(String state, int categray) {
        MinePublishFragment fragment = new MinePublishFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        args.putInt("categray", categray);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        state = getArguments().getString("state");
        categray = getArguments().getInt("categray");
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_mine_publish;
    }

    @Override
    protected void fetchData() {
        RecyclerViewUtils.setLinearLayout(recyclerview, mActivity, 0, 1, true);
        adapter = new MinePublishAdapter(new ArrayList<>());
        adapter.setType(categray);
        recyclerview.setAdapter(adapter);
        refreshlayout.setOnRefreshListener(refreshLayout -> {
            // Clears the no-more-data flag set by a short page, so load-more works again after a
            // refresh; the header closes at once while the reload runs.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
            getData();
        });
        // Reads pageindex when the gesture fires: with pageindex 2 this asks for page 3.
        refreshlayout.setOnLoadMoreListener(refreshLayout -> getPage(pageindex + 1));
        adapter.setOnItemChildClickListener(this::onChildClick);
    }

    /**
     * The page loads its list each time it is shown (the pager resumes only the page on screen),
     * so a page shown again lists what changed on the others.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        getPage(1);
    }

    private void getPage(int page) {
        Map<String, String> params = new HashMap<>();
        // mid is the stored user id; pagenum fixes the page size at 10, which the short-page check
        // in onSuccess relies on.
        params.put("mid", "" + SPUtils.getInstance().getInt("id"));
        params.put("state", state);
        params.put("pageindex", "" + page);
        params.put("pagenum", "10");
        // categray above 0 calls GetMyPurchase, otherwise GetMyCat.
        OkUtils.upRequestBody(Utils.createBody(params), categray > 0 ? "GetMyPurchase" : "GetMyCat", new DialogCallback<ResponseModel<List<PublishModel>>>(mActivity) {
            @Override
            public void onSuccess(Response<ResponseModel<List<PublishModel>>> response) {
                // A null recyclerview means the view is no longer bound, so the response is
                // dropped.
                if (recyclerview == null) return;
                List<PublishModel> data = response.body().data;
                // Tags every item with this fragment's category.
                for (PublishModel model : data) model.category = categray;
                // pageindex moves only here, after a page has arrived.
                pageindex = page;
                if (page == 1) {
                    adapter.setList(data);
                } else {
                    adapter.addData(data);
                }
                // A page shorter than 10 ends the list: 7 items on page 3 turn load-more off until
                // the next refresh, while exactly 10 leave it on and ask for page 4 next.
                if (data.size() < 10) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Response<ResponseModel<List<PublishModel>>> response) {
                super.onError(response);
                // The page did not come: the footer stops, and the next load-more asks for it again.
                if (recyclerview != null) refreshlayout.finishLoadMore(false);
            }
        });
    }

    /**
     * Dispatches on which child of the row was tapped; ids not listed are ignored.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        PublishModel model = (PublishModel) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_item_reduced_price:
            case R.id.tv_item_edit:
            case R.id.tv_item_draft_edit:
                // The three edit buttons all open the matching publish screen for this item;
                // pagenum is the row's 1-based page, so position 23 gives 23 / 10 + 1 = 3.
                Intent intent = new Intent(mActivity, categray > 0 ? PurchaserPublishActivity.class : SellerPublishActivity.class);
                intent.putExtra("id", model.id);
                intent.putExtra("state", model.state);
                intent.putExtra("pagenum", position / 10 + 1);
                // Request code 112 is matched in onActivityResult.
                startActivityForResult(intent, 112);
                break;
            case R.id.tv_item_sold_out:
                // tv_item_sold_out sends state 2, while refresh and putaway send state 1; change
                // reloads afterwards in both cases.
                change(categray > 0 ? "EditPurchaseState" : "EditCatState", model.id, "2");
                break;
            case R.id.tv_item_refresh:
            case R.id.tv_item_soldout_putaway:
                change(categray > 0 ? "EditPurchaseState" : "EditCatState", model.id, "1");
                break;
            case R.id.tv_item_draft_del:
            case R.id.tv_item_soldout_del:
                // Both delete buttons pass no state, and change then sends only the ids.
                change(categray > 0 ? "DelPurchase" : "DelCat", model.id, null);
                break;
        }
    }

    /**
     * Changes the state of (or deletes, with a null state) one of mine, then reloads the list and the tab counts.
     */
    private void change(String op, int id, String newState) {
        // id and mid name the item and its owner; state is added only when given, so delete
        // requests carry just the two ids.
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        params.put("mid", "" + SPUtils.getInstance().getInt("id"));
        if (newState != null) params.put("state", newState);
        OkUtils.upRequestBody(Utils.createBody(params), op, new DialogCallback<ResponseModel<Void>>(mActivity) {
            @Override
            public void onSuccess(Response<ResponseModel<Void>> response) {
                if (recyclerview == null) return;
                // Reloads from page 1, which drops any later pages loaded so far.
                getData();
                ((MinePublishActivity) mActivity).getCount();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list itself reloads in onResume, which follows.
        if (requestCode == 112 && adapter != null) {
            ((MinePublishActivity) mActivity).getCount();
        }
    }
}
