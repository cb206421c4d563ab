/*
 * Binds WebviewActivity's webview field to the view with id webview, searching the activity's
 * decor view unless another root is given. The lookup is required and fails at bind time if the
 * view is missing; unbind sets the field to null and throws on a second call.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

/**
 * Describe: Class WebviewActivity_ViewBinding
 */
public class WebviewActivity_ViewBinding implements Unbinder {

    private WebviewActivity target;

    public WebviewActivity_ViewBinding(WebviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        WebviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
