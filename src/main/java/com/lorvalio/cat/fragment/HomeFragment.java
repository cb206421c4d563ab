/*
 * Home screen with a search box, a banner loaded from the server, two tab strips, and a ViewPager
 * of listing pages under an outer pull-to-refresh. init fills the two fixed tab lists, then starts
 * the banner request. After that it builds the sale-type strip bound to the pager, the time strip,
 * the pager adapter and the listeners. The sale-type strip and the pager follow each other, while
 * the time strip only moves its own highlight. The outer refresh and event code 115 both act on
 * the pages held by HomeCatFragmentAdapter.
 */
package com.lorvalio.cat.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.HomeCatFragmentAdapter;
import com.lorvalio.cat.base.BaseFragment;
import com.lorvalio.cat.callback.JsonCallback;
import com.lorvalio.cat.model.HomeBannerModel;
import com.lorvalio.cat.model.HomeSortModel;
import com.lorvalio.cat.model.HomeTimeModel;
import com.lorvalio.cat.model.ResponseModel;
import com.lorvalio.cat.ui.SelectRoleActivity;
import com.lorvalio.cat.utils.GlideUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.view.EditText_Clear;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.et_search)
    EditText_Clear etSearch;
    @BindView(R.id.xbanner)
    XBanner xbanner;

    @BindView(R.id.indicator_sell_type)
    MagicIndicator indicatorSellType;
    @BindView(R.id.indicator_time)
    MagicIndicator indicatorTime;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Read both by the sale-type strip's getCount and by the pager adapter, so each entry is one
     * tab and one page in the same order.
     */
    private List<HomeSortModel> typeModelList = new ArrayList<>();
    /**
     * Entries for the time strip, shown in the order they are added.
     */
    private List<HomeTimeModel> timeModelList = new ArrayList<>();

    private HomeCatFragmentAdapter adapter;
    private List<HomeBannerModel> bannerData = new ArrayList<>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        //初始化时隐藏软键盘
        KeyboardUtils.hideSoftInput(etSearch);
        // Index 0 here is the first tab and first page, index 1 the second.
        typeModelList.add(new HomeSortModel("精品零售", 0,"精品零售","GetCatToIndex"));
        typeModelList.add(new HomeSortModel("普通批发",1,"普通批发","GetCatToIndex"));

        timeModelList.add(new HomeTimeModel("全部",0));
        timeModelList.add(new HomeTimeModel("1天",1));
        timeModelList.add(new HomeTimeModel("3天",3));
        timeModelList.add(new HomeTimeModel("5天",5));

        // The banner request is sent first but fills the banner only when its reply arrives; the
        // setup below does not wait for it.
        getBannerData();
        initIndicator();
        initTimeIndicator();
        initViewPager();
        initListener();
    }

    private void getBannerData() {
        OkUtils.postRequest("GetBanner",new JsonCallback<ResponseModel<List<HomeBannerModel>>>() {
            @Override
            public void onSuccess(Response<ResponseModel<List<HomeBannerModel>>> response) {
                // bannerData is replaced by the reply's list, which is then handed to the banner
                // with the item layout.
                bannerData = response.body().data;
                // Sets how each banner item's view is filled; it is set before setBannerData
                // supplies the items.
                xbanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        ImageView imageView = view.findViewById(R.id.image);
                        HomeBannerModel item = (HomeBannerModel) model;
                        int screenWidth = ScreenUtils.getScreenWidth();
                        float imageHeight = 0 * screenWidth;
                        GlideUtils.loadNetWorkImage(mActivity,item.fannex,imageView,screenWidth,(int)imageHeight, R.drawable.default_bg_320_180,true);
                    }
                });
                xbanner.setBannerData(R.layout.item_banner_home,bannerData);
                xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        // Every banner item opens the same screen, whatever its model or position.
                        ActivityUtils.startActivity(SelectRoleActivity.class);
                    }
                });
            }

        });

    }

    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the key action to the EditText's default handling.
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Asks the pager adapter for the page it currently holds; only a HomeCatFragment
                // page is reloaded.
                Fragment instantFragment = adapter.getInstantFragment();
                if(instantFragment instanceof HomeCatFragment){
                    HomeCatFragment fragment = (HomeCatFragment) instantFragment;
                    // The spinner is closed at once, before the reload's reply arrives. This outer
                    // layout has no load-more; getData clears the page list's no-more-data.
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.finishRefresh();
                    // Reloads page 1 of the shown tab only; other tabs keep their lists.
                    fragment.getData();
                }
            }
        });
    }

    private void initViewPager() {
        // With this behaviour only the visible page is resumed, and the others go no further than
        // started.
        adapter = new HomeCatFragmentAdapter(getChildFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is given to the adapter before it is attached, so the pager knows its page
        // count from the start.
        adapter.setData(typeModelList);
        viewPager.setAdapter(adapter);
    }

    /**
     * Builds the time strip from timeModelList; it is bound to no pager, so a tap only moves the
     * highlight by calling onPageSelected on the strip itself.
     */
    private void initTimeIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return timeModelList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_indicator_time);
                TextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_item_time);
                tvTitle.setText(timeModelList.get(i).name);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected and deselected time tabs both stay at size 12 and differ only
                        // in colour and weight.
                        tvTitle.setTextColor(ColorUtils.getColor(R.color.color_333));
                        tvTitle.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvTitle.setTextSize(12);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextColor(ColorUtils.getColor(R.color.color_666));
                        tvTitle.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvTitle.setTextSize(12);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                //按钮点击事件
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        indicatorTime.onPageSelected(i);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line under the tabs.
                return null;
            }
        });
        indicatorTime.setNavigator(commonNavigator);
    }

    /**
     * Builds the sale-type strip; ViewPagerHelper.bind makes it follow pager swipes, and a tap
     * sets the pager item, so strip and pager stay in step.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeModelList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_indicator_type);
                TextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_item_title);
                tvTitle.setText(typeModelList.get(i).title);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setTextColor(ColorUtils.getColor(R.color.color_333));
                        tvTitle.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        // A selected sale-type tab grows to 15 while the others use 12, so
                        // selection changes size as well as colour and weight.
                        tvTitle.setTextSize(15);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextColor(ColorUtils.getColor(R.color.color_666));
                        tvTitle.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvTitle.setTextSize(12);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                //按钮点击事件
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(i);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        indicatorSellType.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicatorSellType, viewPager);
    }

    @OnClick({R.id.tv_filter, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                break;
            case R.id.tv_search:
                break;
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        // On code 115 the adapter is asked to refresh pages 0 and 1, the two entries added to
        // typeModelList in init.
        if(event.getCode() == 115){
            adapter.notifyFragmentByPosition(0);
            adapter.notifyFragmentByPosition(1);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

}
