/*
 * Sets up app-wide libraries once per process. A static block gives every SmartRefreshLayout a
 * classic header and footer by default. onCreate stores the instance for getInstance, then
 * initialises utilcode, toasts and the chat SDK.
 */
package com.lorvalio.cat;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyApplication extends Application {
    private static MyApplication instance;

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        // Library manifests are not merged, so utilcode is given the application here.
        com.blankj.utilcode.util.Utils.init(this);
        ToastUtils.init(this);
        EMHelper.getInstance().init(this);
    }
}
