/*
 * Loading dialog made by its Builder: the setters store the message and two cancel flags, and
 * create inflates dialog_loading, fills in the message and applies both flags. create returns the
 * dialog without showing it.
 */
package com.obbedex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示语
 */
public class MMLoading extends Dialog {

    public MMLoading(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Both flags default to true, so the dialog can be dismissed with back or with a touch
         * outside unless they are turned off.
         */
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public MMLoading create() {
            MMLoading dialog = new MMLoading(context);
            View view = View.inflate(context, R.layout.dialog_loading, null);
            TextView tvMessage = view.findViewById(R.id.tv_loading_message);
            // With no message set, the text view is hidden.
            if (message == null) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setText(message);
            }
            dialog.setContentView(view);
            // cancelable controls dismissal with the back key; cancelOutside controls dismissal by
            // a touch outside the dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
