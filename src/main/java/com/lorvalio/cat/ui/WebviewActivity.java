/*
 * Shows the privacy policy page, loaded from a fixed web address into a WebView with JavaScript
 * enabled and no caching. The title bar's back icon steps back through the page history and closes
 * the screen only when there is no earlier page.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;

public class WebviewActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("隐私政策");
        showBackButton();
        setStatusBar();

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
        // LOAD_NO_CACHE sends every load to the network, so the page always shows the server's
        // current copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);  //支持缩放，默认为true。
        webview.requestFocusFromTouch();
        webview.setVerticalScrollBarEnabled(false);  //垂直不显示横线
        webview.setHorizontalScrollBarEnabled(false); //水平不显示横线
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl("http://api.petshop.example/xieyi/xieyi.html");

    }

    @Override
    protected void onClickLeftIconListener() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }
}
