/*
 * Shows a paged list of reviews for one member, filtered by grade through a radio group. fetchData
 * resolves the member, resets the filter, sets up the list and loads page one through getData.
 * Scrolling to the end calls getMoreData, which appends the next page of ten. Both requests post
 * the same parameters to the endpoint chosen in onCreate, and stamp each returned item with this
 * fragment's type before the adapter gets it. The shared pageIndex tracks the last page requested.
 */
package com.lorvalio.cat.fragment;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.AppraiseAdapter;
import com.lorvalio.cat.base.BaseLifecycleFragment;
import com.lorvalio.cat.callback.DialogCallback;
import com.lorvalio.cat.model.AppraiseModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetShopAppraiseFragment extends BaseLifecycleFragment {

    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_approving)
    RadioButton rbApproving;
    @BindView(R.id.rb_common)
    RadioButton rbCommon;
    @BindView(R.id.rb_dissatisfied)
    RadioButton rbDissatisfied;
    private AppraiseAdapter adapter;
    /**
     * Grade filter sent with every request, set from the checked radio button; the empty string
     * stands for all grades.
     */
    private String grade;
    /**
     * Holds the list from the latest first-page load; getData replaces it with the response list.
     */
    private List<AppraiseModel> data = new ArrayList<>();
    private String urlType;
    private int type;
    private int mid;
    /**
     * Last page requested, counted from 1; getData resets it and getMoreData moves it forward.
     */
    private int pageIndex;

    /**
     * type is read back in onCreate to pick the endpoint, and is copied onto each loaded review.
     */
    public static PetShopAppraiseFragment newInstance(int type) {
        PetShopAppraiseFragment fragment = new PetShopAppraiseFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The reviews of the given member (a profile), not of the signed-in one.
     */
    public static PetShopAppraiseFragment newInstance(int type, int mid) {
        // Adds mid to the bundle the one-argument factory created; fetchData prefers it over the
        // stored id.
        PetShopAppraiseFragment fragment = newInstance(type);
        fragment.getArguments().putInt("mid", mid);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, type stays 0 and urlType stays null.
        if (arguments != null) {
            type = arguments.getInt("type");
            // 根据类型进入，同样是查询建议反馈的，商家或 养殖场的接口不一样
            urlType = CatUtils.isPetShop(type) ? "GetMySuggest" : "GetMyRmSuggest";
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_petshop_appraise;
    }

    @Override
    protected void fetchData() {

        // mid is the member given in the arguments, else the stored "id" preference, read again
        // each time data is fetched.
        mid = requireArguments().getInt("mid", SPUtils.getInstance().getInt("id"));

        // Checks only the first button and clears the rest. This runs before the listener is set,
        // so the reset sends no request of its own.
        for (int i = 0; i < radiogroup.getChildCount(); i++) {
            ((RadioButton) radiogroup.getChildAt(i)).setChecked(i == 0);
        }

        // Each change of checked button sets grade and reloads from page one, dropping pages
        // loaded under the old filter.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        grade = "";
                        break;
                    case R.id.rb_approving:
                        grade = "满意";
                        break;
                    case R.id.rb_common:
                        grade = "一般";
                        break;
                    case R.id.rb_dissatisfied:
                        grade = "不满意";
                }

                getData();
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(Utils.getDrawable(getContext(), R.drawable.divider_common));
        recyclerview.addItemDecoration(itemDecoration);
        adapter = new AppraiseAdapter(R.layout.item_appraise, this);

        recyclerview.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMoreData();
            }
        });

        // The first load runs once the list and the load-more listener are in place.
        getData();


    }

    private void getMoreData() {
        // Advanced before the request so it names the page being asked for; onError steps it back.
        pageIndex++;

        Map<String, String> params = new HashMap<>();

        params.put("mid", "" + mid);
        params.put("grade", grade); // 评价级别
        params.put("pageindex", "" + pageIndex);
        params.put("pagenum", "10");

        String json = Utils.createBody(params);
        OkUtils.upRequestBody(json, urlType, new DialogCallback<ResponseModel<List<AppraiseModel>>>(mActivity) {
            @Override
            public void onSuccess(Response<ResponseModel<List<AppraiseModel>>> response) {
                List<AppraiseModel> data = response.body().data;
                if (data == null) data = new ArrayList<>();
                for (AppraiseModel datum : data) {
                    datum.type = type;
                }
                // 如果返回的数据满 10 条
                boolean isCanLoadMore = data.size() == 10;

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
            public void onError(Response<ResponseModel<List<AppraiseModel>>> response) {
                super.onError(response);
                // Undo the advance so the next load-more asks again for the page that failed.
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            }

        });

    }

    private void getData() {
        // Restart paging so that a later load-more asks for page 2.
        pageIndex = 1;

        Map<String, String> params = new HashMap<>();

        params.put("mid", "" + mid);
        params.put("grade", grade); // 评价级别
        params.put("pageindex", "" + pageIndex);
        params.put("pagenum", "10");

        String json = Utils.createBody(params);
        OkUtils.upRequestBody(json, urlType, new DialogCallback<ResponseModel<List<AppraiseModel>>>(mActivity) {
            @Override
            public void onSuccess(Response<ResponseModel<List<AppraiseModel>>> response) {
                data = response.body().data;
                if (data == null) data = new ArrayList<>();
                for (AppraiseModel datum : data) {
                    datum.type = type;
                }
                // setList replaces the whole adapter list, whereas getMoreData appends with
                // addData.
                adapter.setList(data);
            }

        });

    }
}
