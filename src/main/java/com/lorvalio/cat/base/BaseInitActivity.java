/*
 * Base activity that sets the layout and then calls its setup hooks in a fixed order: system fit,
 * intent, views, listeners, data. The default system fit makes the status bar white, lets content
 * draw behind it on Lollipop and later, and marks the first content view to fit the system windows
 * so it stays clear of the bar.
 */
package com.lorvalio.cat.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.hyphenate.easeui.utils.StatusBarCompat;
import com.lorvalio.cat.R;

/**
 * 封装一些Activity的常用方法
 *
 */
public abstract class BaseInitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes first because setFitSystem reads the first child of the content view, which does
        // not exist before a layout is set.
        setContentView(getLayoutId());
        initSystemFit();
        initIntent(getIntent());
        initView(savedInstanceState);
        initListener();
        initData();

    }
    /**
     * 获取布局文件资源ID
     *
     * @return 布局文件对应的资源ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化沉浸式
     */
    protected void initSystemFit() {
        setFitSystemForTheme(true);
    }

    /**
     * init Intent Data
     *
     * @param intent
     */
    protected void initIntent(Intent intent) {
    }

    /**
     * 初始化视图数据
     *
     * @param savedInstanceState 保存现场数据的Bundle
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * 构造监听器
     */
    protected void initListener() {
    }

    /**
     * 加载数据
     */
    protected void initData() {
    }




    /**
     * Passing false to setStatusBarTextColor becomes true for setLightStatusBar, because that
     * method negates its argument.
     */
    private void setFitSystemForTheme(boolean fitSystem) {
        setFitSystemForTheme(fitSystem, R.color.white);
        setStatusBarTextColor(false);
    }

    /**
     * 设置状态栏文字、图标为暗色
     *
     * @param dark
     */
    public void setStatusBarTextColor(boolean dark) {
        StatusBarCompat.setLightStatusBar(this, !dark);
    }

    /**
     * 设置是否由系统决定界面布局，并设置状态栏颜色
     *
     * @param fitSystem 是否适应系统决定界面布局
     * @param color     状态栏颜色
     */
    public void setFitSystemForTheme(boolean fitSystem, int color) {
        setFitSystem(fitSystem);
        StatusBarCompat.compat(this, ContextCompat.getColor(this, color));
    }

    /**
     * 设定是否让应用主题决定系统级的元素，包括状态栏和导航条
     *
     * @param fitSystem true, 由应用主题决定界面布局
     *                  false, 自定义界面布局。
     */
    public void setFitSystem(boolean fitSystem) {
        // Only KitKat (API 19 and 20) uses the translucent status flag; from Lollipop on, the flag
        // is cleared again below and the bar color is drawn instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (fitSystem) {
            ViewGroup root = findViewById(android.R.id.content);
            // Null when no layout is set, so the check below skips it.
            View content = root.getChildAt(0);
            //Android 4.0
            if (content != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                content.setFitsSystemWindows(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These layout flags let content extend under the status bar, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar color.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * 显示toast
     *
     * @param msg
     */
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
