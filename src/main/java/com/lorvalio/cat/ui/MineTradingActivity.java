/*
 * Lists the user's orders in one trading state as a paged, pull-to-refresh list backed by the
 * "GetMyOrder" endpoint. Intent extras fix the state, the role type and the agreement id, and
 * together they choose the screen title. CatUtils.isPetShop(type) decides whether the user id is
 * sent as the buyer id or the seller id. getData reloads page 1 and getMoreData appends the next
 * page, and both share pageindex and the adapter. Buttons on a row open the appraisal, final
 * payment, refund or chat screen with fields taken from that row. EventBus codes 128, 129 and 140
 * trigger a full reload.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.MineTradingAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.OrderItemModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.DataHolder;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.RecyclerViewUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineTradingActivity extends BaseActivity {

    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private int state;
    private int type;
    /**
     * 1-based number of the last page requested.
     */
    private int pageindex;
    private MineTradingAdapter adapter;
    private List<OrderItemModel>data  = new ArrayList<>();
    /**
     * Name of the parameter the user id is sent under: "buyid" or "sellid".
     */
    private String idType;
    private int id;
    /**
     * When positive it sets the title to the agreement view, ahead of any state-based title. It is
     * also sent with every request and copied onto each row.
     */
    private int agreeid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_trading;
    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        id = SPUtils.getInstance().getInt("id");
        showBackButton();
        setStatusBar();

        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        state= bundle.getInt("state");
        agreeid = bundle.getInt("sellagreeid");

        if(agreeid>0){
            setMainTitle("协议中");
        }else {
            // States other than 0, 2 and 3 leave the title unset.
            switch (state) {
                case 0:
                    setMainTitle("待付款");
                    break;
                case 2:
                    setMainTitle("交易中");
                    break;
                case 3:
                    if (CatUtils.isPetShop(type)) {
                        setMainTitle("我的买到");
                    } else {
                        setMainTitle("我的卖出");
                    }
                    break;
            }
        }


        // The same isPetShop test that picks the state 3 title also picks which side of the order
        // the user id matches.
        if(CatUtils.isPetShop(type)){
            idType = "buyid";
        }else {
            idType = "sellid";
        }

        RecyclerViewUtils.setLinearLayout(recyclerview,this,0,1,true);
        adapter = new MineTradingAdapter(data);
        recyclerview.setAdapter(adapter);

        // setListener runs after the adapter exists, because it attaches click listeners to it.
        getData();
        setListener();

    }

    private void getData() {
        // A reload always starts from page 1, so a later load-more asks for page 2.
        pageindex = 1;
        Map<String,String> params = new HashMap<>();
        params.put(idType,""+id);
        params.put("state",""+state);
        params.put("sellagreeid",""+agreeid);
        params.put("pageindex",""+pageindex);
        // A page size of 10 matches the full-page test in getMoreData.
        params.put("pagenum","10");
        OkUtils.upRequestBody(Utils.createBody(params),"GetMyOrder",new DialogCallback<ResponseModel<List<OrderItemModel>>>(this){
            @Override
            public void onSuccess(Response<ResponseModel<List<OrderItemModel>>> response) {
                // A null payload becomes an empty list, so the list is cleared instead of
                // throwing. Each row is tagged with type and agreeid because the click handlers
                // read those from the row.
                data = response.body().data != null ? response.body().data : new ArrayList<>();
                for(OrderItemModel model : data){
                    model.type = type;
                    model.agreeid = agreeid;
                }
                adapter.setList(data);
            }
        });
    }


    private void setListener() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the no-more-data flag re-enables load-more after an earlier short page.
                // The refresh spinner stops at once, before the request returns.
                refreshLayout.setNoMoreData(false);
                refreshLayout.finishRefresh();
                getData();
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoreData();
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-reading the adapter's list picks up rows appended by load-more, so position
                // indexes the list actually shown.
                data = adapter.getData();
                OrderItemModel model = data.get(position);

                Bundle bundle = new Bundle();

                switch (view.getId()){
                    case R.id.tv_look_appraise:
                    case R.id.tv_modify_appraise:
                        int suggestid = model.suggestid;
                        bundle.putString("id",""+suggestid);
                        bundle.putString("oid",""+model.id);
                        bundle.putString("sellid",""+model.sellid);
                        bundle.putInt("suggestid",model.suggestid);
                        // Only a positive suggestid passes the row's type, text, grade and
                        // attachments. The attachments go through DataHolder under "fannex" rather
                        // than in the bundle.
                        if(suggestid>0) {
                            bundle.putInt("type",model.type);
                            bundle.putString("suggestcontents", model.suggestcontents);
                            bundle.putString("suggestgrade", model.suggestgrade);
                            DataHolder.getInstance().setData("fannex",model.fannex);
                        }

                        ActivityUtils.startActivity(bundle,MineTradingActivity.this,PublishAppraiseActivity.class);
                        break;
                    case R.id.tv_pay_final_payment:
                        bundle.putString("oid",""+data.get(position).id);
                        ActivityUtils.startActivity(bundle,MineTradingActivity.this,PayFinalPaymentActivity.class);
                        break;
                    case R.id.tv_refund:
                        bundle.putString("oid",""+model.id);
                        bundle.putString("buyid",""+model.buyid);
                        bundle.putString("price",""+model.price);
                        bundle.putString("title",model.title);
                        bundle.putString("images",model.images);
                        ActivityUtils.startActivity(bundle,MineTradingActivity.this,RefundActivity.class);
                        break;
                    case R.id.tv_item_type:
                        bundle.putString("id",""+model.cid);
                        bundle.putString("price",""+model.price);
                        // Without images, "fannex" is sent as an empty string and no "filetype" is
                        // added.
                        if(StringUtils.isNotEmpty(model.images)){
                            bundle.putString("fannex",model.images);
                            bundle.putString("filetype","0");
                        }else {
                            bundle.putString("fannex","");

                        }
                        // Rows with positive type chat with the seller, the others with the buyer.
                        // Name and face follow the same choice: for type 1 the conversationId is
                        // sellid and the face is sellface.
                        int chatid = model.type>0?model.sellid:model.buyid;
                        String chatface = model.type >0?model.sellface:model.buyface;
                        bundle.putString("name",model.type>0?model.sellname:model.buyname);
                        bundle.putString("conversationId",""+chatid);
                        bundle.putInt("chatType",1);
                        bundle.putString("userface",chatface);
                        bundle.putBoolean("is_show_pay",false);

                        ActivityUtils.startActivity(bundle,MineTradingActivity.this,ConversationActivity.class);

                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row type it looks up is discarded, so a plain row tap only refreshes the
                // data reference.
                data = adapter.getData();
                adapter.getItemViewType(position);
            }
        });
    }

    /**
     * pageindex advances before the request and is stepped back if it fails. Only getData resets
     * it to 1.
     */
    private void getMoreData() {
        // The parameters match getData apart from the page number.
        pageindex++;
        Map<String,String> params = new HashMap<>();
        params.put(idType,""+id);
        params.put("state",""+state);
        params.put("sellagreeid",""+agreeid);
        params.put("pageindex",""+pageindex);
        params.put("pagenum","10");
        OkUtils.upRequestBody(Utils.createBody(params),"GetMyOrder",new DialogCallback<ResponseModel<List<OrderItemModel>>>(this){
            @Override
            public void onSuccess(Response<ResponseModel<List<OrderItemModel>>> response) {
                List<OrderItemModel>moreData = response.body().data != null ? response.body().data : new ArrayList<>();
                for(OrderItemModel model : moreData){
                    model.type = type;
                    model.agreeid = agreeid;
                }
                // A full page of 10 rows allows another load-more. For example, 7 rows, or 0, end
                // paging with no-more-data.
                boolean isHasMore = moreData.size()>=10;

                if(moreData==null||(!(moreData.size()>0))){
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }else {
                    if (isHasMore) {
                        refreshlayout.finishLoadMore();
                    } else {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Rows are appended after the load state is settled; an empty page appends
                // nothing.
                adapter.addData(moreData);
            }

            @Override
            public void onError(Response<ResponseModel<List<OrderItemModel>>> response) {
                super.onError(response);
                // The page was not loaded, so the next load-more asks for it again.
                pageindex--;
                // Passing false ends the load-more spinner as a failure, and no-more-data is not
                // set.
                refreshlayout.finishLoadMore(false);
            }
        });
    }


    @Override
    protected void receiveEvent(Event event) {
        // Any other event code is ignored.
        switch (event.getCode()){
            case 128:
            case 129:
            case 140:
                getData();
                break;
        }
    }
}
