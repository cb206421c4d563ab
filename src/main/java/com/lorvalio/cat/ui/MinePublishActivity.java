/*
 * Shows the user's own listings, or their purchase requests when the "type" extra is positive, as
 * swipeable pages under a tab strip. The "type" extra picks a count endpoint, and the stored user
 * id is posted to it. The returned title list is filtered, reordered and kept in titleData. On the
 * first reply titleData feeds both the pager adapter and the title adapter. initIndicator creates
 * titleAdapter, so titleAdapter is null only until that first reply. Later replies go to the
 * existing title adapter instead of rebuilding the views.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.model.Response;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.MinePublishFragmentAdapter;
import com.lorvalio.cat.adapter.PublishTitleAdapter;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.model.PublishTitleModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MinePublishActivity extends BaseActivity {

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private String urlType;
    private PublishTitleAdapter titleAdapter;
    private List<PublishTitleModel> titleData = new ArrayList<>();
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_publish;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        showBackButton();
        setStatusBar();

        Bundle bundle = getIntent().getExtras();
        // A missing "type" key reads as 0, which falls into the "my published" branch; only
        // positive values select purchase requests.
        type = bundle.getInt("type");
        if(type>0){
            urlType = "GetMyPurchaseCount";
            setMainTitle("我的求购");
        }else {
            urlType = "GetMyCatCount";
            setMainTitle("我的发布");
        }

        getCount();
    }

    public void getCount(){
        // The stored user id is sent as the "mid" string parameter to whichever endpoint urlType
        // named.
        int id = SPUtils.getInstance().getInt("id");
        Map<String,String>params = new HashMap<>();
        params.put("mid",""+id);
        OkUtils.upRequestBody(Utils.createBody(params),urlType,new JsonCallback<ResponseModel<List<PublishTitleModel>>>(){
            @Override
            public void onSuccess(Response<ResponseModel<List<PublishTitleModel>>> response) {
                // The reference is replaced rather than filled, so initViewpager and
                // initIndicator, which run after this, see the new list.
                titleData = response.body().data;

                Iterator<PublishTitleModel> iterator = titleData.iterator();
                while (iterator.hasNext()){
                    PublishTitleModel model = iterator.next();
                    // Every model is tagged with type before the state check, so each entry that
                    // survives the filter carries it.
                    model.categray = type;
                    if("3".equals(model.state)){
                        iterator.remove();
                    }
                }

                // Runs after the filter, so indices 0 and 1 refer to the entries left once state
                // "3" items are gone.
                Utils.swap1(titleData, 0, 1);//在指定位置取出数据后交换


                // Only the title adapter receives later data; the pager adapter built by
                // initViewpager keeps the list it was given first.
                if(titleAdapter == null) {
                    initViewpager();
                    initIndicator();

                }else {
                    titleAdapter.addData(titleData,type);
                }
            }
        });
    }


    private void initViewpager() {
        // With this behavior only the visible page's fragment is moved to RESUMED; the other pages
        // stay STARTED.
        MinePublishFragmentAdapter adapter = new MinePublishFragmentAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.setData(titleData);
        viewpager.setAdapter(adapter);
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);

        titleAdapter = new PublishTitleAdapter(titleData,type);
        navigator.setAdapter(titleAdapter);
        indicator.setNavigator(navigator);
        // Binding makes the tab strip follow the pager's scrolling and page changes.
        ViewPagerHelper.bind(indicator, viewpager);

        titleAdapter.setOnTitleClickListener(new PublishTitleAdapter.OnTitleClickListener() {
            @Override
            public void onTitleClick(int position) {
                // A tapped title switches the pager to that page, which the binding then reflects
                // in the indicator.
                viewpager.setCurrentItem(position);
            }
        });
    }


}
