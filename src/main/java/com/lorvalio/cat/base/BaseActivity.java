/*
 * Base for the app's activities: onCreate sets up the immersive bar, the optional WeChat API, a
 * portrait lock, the layout, the optional event-bus subscription and the title bar, then binds
 * views and calls the subclass's initAllMembersView. Subclasses steer this through hooks that
 * return flags or react to title-bar clicks, and the same flags decide cleanup in onDestroy.
 * Network results reach screens through parseResource, and the loading dialog is built once and
 * shown or hidden on demand.
 */
package com.lorvalio.cat.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ColorUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.obbedex.dialog.MMLoading;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvalio.cat.ActivityTaskManager;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.OnResourceParseCallback;
import com.lorvalio.cat.R;
import com.lorvalio.cat.enums.Status;
import com.lorvalio.cat.net.Resource;
import com.lorvalio.cat.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Builder for status and navigation bar styling; each setter chain below ends with init() to
     * apply it.
     */
    protected ImmersionBar immersionBar;
    /**
     * Found by the title_bar ID in onCreate; stays null when the layout has none, and every title
     * helper then does nothing.
     */
    protected TitleBar titleBar;
    protected IWXAPI api;
    protected MMLoading loading;
    /**
     * Set only when the WeChat API was created, which tells onDestroy whether there is a receiver
     * to unregister.
     */
    private BroadcastReceiver wxReceiver;

    /**
     * 设置Activity的布局文件ID
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化布局中的视图
     * @param savedInstanceState
     */
    protected abstract void initAllMembersView( Bundle savedInstanceState);


    /**
     * Hook run first in onCreate, before the bars and the layout are set up; the default does
     * nothing.
     */
    protected void enableSlowWholeDocumentDraw() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableSlowWholeDocumentDraw();

        immersionBar = ImmersionBar.with(this);
        immersionBar.init();

        // The WeChat API is created only when a subclass opts in. The receiver registers the app
        // again each time the refresh broadcast arrives, until onDestroy unregisters it.
        if (isCreateWXAPI()) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            registerReceiver(wxReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    api.registerApp("YOUR_WECHAT_APP_ID");
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
        // Applied before setContentView, so every activity's window passes touches outside it to
        // the windows behind and is told of them.
        setDialogFlag();

        if (isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止横屏
        }

        // The layout must be set before the title bar lookup and the ButterKnife binding below,
        // which both search it.
        setContentView(this.getLayoutId());

        if (isRegisterEventBus()) EventBusUtil.register(this);

        if (titleBar == null) {
            // If the layout has no title_bar view, the lookup gives null and the listener call
            // throws; the catch leaves titleBar null, so the title helpers skip their work.
            try {
                titleBar = findViewById(R.id.title_bar);
                titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                    @Override
                    public void onLeftClick(View v) {
                        // The subclass hook runs first and the activity finishes afterwards, so
                        // the hook cannot stop the back action.
                        onClickLeftIconListener();
                        finish();
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }

                    @Override
                    public void onRightClick(View v) {
                        onClickRightTextListener();
                    }
                });
            } catch (Exception e) {

            }
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);
        // Subclass setup runs last, once the layout, bound views and title bar are all ready.
        initAllMembersView(savedInstanceState);
        ActivityTaskManager.getInstance().put(this, getClass());

    }

    /**
     * 窗口外的触摸事件交给后面的窗口处理，并接收窗口外的触摸通知
     */
    private void setDialogFlag() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }


    /**
     * Priority 1 puts this handler ahead of default-priority subscribers on the same thread, such
     * as BaseFragment's, when both are registered. Null events are dropped.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * 接受其他页面发送过来的通知
     *
     * @param event
     */
    protected void receiveEvent(Event event) {

    }

    /**
     * 是否强制竖屏，默认为true
     *
     * @return
     */
    protected boolean isPortrait() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on isRegisterEventBus returning the same value it returned in onCreate.
        if (isRegisterEventBus()) EventBusUtil.unregister(this);
        if (wxReceiver != null) unregisterReceiver(wxReceiver);
        ActivityTaskManager.getInstance().remove(this);
    }

    /**
     * 是否注册事件分发
     * 默认不绑定，当你在Activity中注册处理对应事件时将这个方法返回true
     *
     * @return true 绑定 ；false 不绑定
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /*
     * 是否注册微信API
     * 默认不注册，当前页面需要微信相关操作时将这个方法返回true

     */
    protected boolean isCreateWXAPI() {
        return false;
    }

    /**
     * 设置头部信息
     *
     * @param title
     */
    protected void setMainTitle(String title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setTitleSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            titleBar.setTitleColor(ContextCompat.getColor(this, R.color.color_333));
        }
    }

    protected void setMainTitle(String title, int colorId) {
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setTitleSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            titleBar.setTitleColor(ContextCompat.getColor(this, colorId));
        }
    }

    public void setTitle(String title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void setMainTitleColor(int colorId) {
        if (titleBar != null) {
            titleBar.setTitleColor(ContextCompat.getColor(this, colorId));
        }
    }

    public void showBackButton() {
        if (titleBar != null) {
            titleBar.setLeftIcon(R.drawable.icon_back);
        }
    }
    public void showLeftButton(int iconId) {
        if (titleBar != null) {
            titleBar.setLeftIcon(iconId);
        }
    }

    public void showRightButton() {

    }

    public void showRightButton(int iconId) {

    }

    /**
     * Sets the right text with a fixed color and a 12sp size; showRightTitle below only changes
     * its visibility.
     */
    public void setRightTitle(String title) {
        if (titleBar != null) {
            titleBar.setRightTitle(title);
            titleBar.setRightColor(ContextCompat.getColor(this, R.color.color_333));
            titleBar.setRightSize(TypedValue.COMPLEX_UNIT_SP,12);
        }
    }

    public void showRightTitle(boolean isShow) {
        // Hiding uses INVISIBLE, so the right view keeps its space in the bar.
        if (titleBar != null) titleBar.getRightView().setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackground(int colorId) {
        if (titleBar != null) titleBar.setBackgroundColor(ColorUtils.getColor(colorId));
    }

    /**
     * Gives a white status bar with dark icons, and a white navigation bar only on devices that
     * have one; fitsSystemWindows keeps the content below the status bar.
     */
    public void setStatusBar() {
        if (ImmersionBar.hasNavigationBar(this)) {
            immersionBar.navigationBarColor(R.color.white);
        }
        immersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }
    public void setKeyBoardEnable() {
        immersionBar
                .keyboardEnable(true)
                .init();
    }
    public void setCustomerBar(int colorId, boolean isDarkFont) {
        if (ImmersionBar.hasNavigationBar(this)) {
            immersionBar.navigationBarColor(R.color.white);
        }
        immersionBar.statusBarColor(colorId)
                .statusBarDarkFont(isDarkFont)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Makes the bars transparent and passes titleBar as the status bar view, so it should be
     * called after onCreate has found the title bar.
     */
    public void setTransParentStatusBar() {
        immersionBar
                .transparentBar()
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .statusBarView(titleBar)
                .init();
    }

    protected void onClickLeftIconListener() {

    }

    public void onClickRightTextListener() {

    }

    /**
     * The dialog is built once, from the first context passed in, and cannot be cancelled by back
     * or outside taps; later calls keep that first dialog.
     */
    public void createMMDialog(Context context) {
        if (loading == null) {
            loading = new MMLoading.Builder(context)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
    }

    /**
     * Both calls check the showing state first, so repeated show or dismiss calls have no further
     * effect.
     */
    public void showDialog() {
        if (loading != null && !loading.isShowing()) loading.show();
    }

    public void disDialog() {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    /**
     * Routes a network Resource to the callback by status. Success and error both hide the loading
     * view first, error also shows its message as a toast unless the callback sets hideErrorMsg,
     * and loading passes any partial data to onLoading. A null response, or any other status,
     * calls nothing.
     */
    public <T> void parseResource(Resource<T> response, OnResourceParseCallback<T> callback) {
        if (response == null) {
            return;
        }
        if (response.status == Status.SUCCESS) {
            callback.hideLoading();
            callback.onSuccess(response.data);
        } else if (response.status == Status.ERROR) {
            callback.hideLoading();//取消动画
            if (!callback.hideErrorMsg) {
                showToast(response.getMessage());
            }
            callback.onError(response.errorCode, response.getMessage());
        } else if (response.status == Status.LOADING) {
            callback.onLoading(response.data);
        }
    }

    private void showToast(String message) {
        ToastUtils.show(message);
    }
}
