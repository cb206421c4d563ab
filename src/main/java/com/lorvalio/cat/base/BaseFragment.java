/*
 * Base for the app's fragments: it keeps the host activity from onAttach, inflates and binds the
 * subclass layout in onCreateView, then in onViewCreated sets up the optional WeChat API and the
 * title bar before calling the subclass's init. View-bound pieces are undone in onDestroyView,
 * while the event-bus subscription made in onCreateView is undone only in onDestroy. Subclasses
 * override flags and click hooks in the same way as in BaseActivity.
 */
package com.lorvalio.cat.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Fragmnet的基类
 *
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; the cast means the host must be a FragmentActivity, and it is used for
     * colors and for registering the WeChat receiver.
     */
    protected FragmentActivity mActivity;
    private Unbinder unbinder;
    protected View rootView;
    protected IWXAPI api;
    private TitleBar titleBar;
    private BroadcastReceiver wxReceiver;

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 设置布局ID
     *
     * @return
     */
    protected abstract int setLayoutResourceID();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(setLayoutResourceID(), null);
        unbinder = ButterKnife.bind(this, rootView);

        // Subscribes getFragment(), and onDestroy unsubscribes the same object, so an override of
        // getFragment must return a stable instance.
        if (isRegisterEventBus()) EventBusUtil.register(getFragment());
        return rootView;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Same opt-in as the activity. The receiver is registered on the host activity and
        // unregistered with the view, in onDestroyView.
        if (isCreateWXAPI()) {
            api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            mActivity.registerReceiver(wxReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    api.registerApp("YOUR_WECHAT_APP_ID");
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
        // A view without a title_bar leaves titleBar null, since the failed listener call is
        // caught, and the title helpers then do nothing.
        try {
            if (titleBar == null) {

                titleBar = view.findViewById(R.id.title_bar);
                titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                    @Override
                    public void onLeftClick(View v) {
                        // Unlike BaseActivity, a left click here only calls the hook and closes
                        // nothing.
                        onClickLeftIconListener();
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }

                    @Override
                    public void onRightClick(View v) {
                        onClickRightIconListener();
                    }
                });
            }
        } catch (Exception e) {

        }

        // Runs after binding, event registration and title bar setup, so subclasses can use all of
        // them.
        init();//调用子类方法
    }
    public void onClickLeftIconListener() {
    }

    public void onClickRightIconListener() {
    }

    protected void setMainTitle(String title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
            titleBar.setTitleSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            titleBar.setTitleColor(ContextCompat.getColor(mActivity, R.color.color_333));
        }
    }

    public void showBackButton() {
        if (titleBar != null) {
            titleBar.setLeftIcon(R.drawable.icon_back);
        }
    }

    public void showRightIcon(int iconId) {
        if (titleBar != null) {
            titleBar.setRightIcon(iconId);
        }
    }

    /**
     * Default priority, so when BaseActivity's priority-1 handler is also registered, the activity
     * gets each event first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // A view made again gets its own title bar and receiver in onViewCreated.
        titleBar = null;
        // Cleared after unregistering, so a later onDestroyView with no new receiver does not
        // unregister it twice.
        if (wxReceiver != null) {
            mActivity.unregisterReceiver(wxReceiver);
            wxReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the flag used in onCreateView so that the same subscriber is removed.
        if (isRegisterEventBus()) EventBusUtil.unregister(getFragment());
    }

    /**
     * 是否注册事件分发
     *
     * @return true 绑定 ；false 不绑定
     */
    protected boolean isRegisterEventBus() {
        return false;
    }
    /**
     * 是否注册微信API
     *
     * @return true 注册 ；false 不注册
     */
    protected boolean isCreateWXAPI() {
        return false;
    }


    /**
     * Object handed to the event bus for both registering and unregistering; defaults to this
     * fragment.
     */
    protected Fragment getFragment() {
        return this;
    }
}
