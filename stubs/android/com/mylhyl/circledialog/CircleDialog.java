/*
 * Stand-in for CircleDialog (CircleDialog library, not served by any registry): a rounded
 * DialogFragment with an optional title, text or custom body, and up to two buttons. A button
 * runs its listener and closes the dialog. Only the builder calls the app makes.
 */
package com.mylhyl.circledialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

/**
 * The Builder gathers settings in one Params that the Dialog reads when it builds its views. These
 * are a scrolling column of title, text and an inflated body, whose listener gets a
 * CircleViewHolder, over a row of equal-width buttons. width and maxHeight are shares of the
 * screen, applied in onStart and onMeasure.
 */
public class CircleDialog {

    public static class Builder {
        private final Params params = new Params();

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setText(String text) {
            params.text = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            params.cancelOutside = cancel;
            return this;
        }

        public Builder setWidth(float width) {
            params.width = width;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            params.maxHeight = maxHeight;
            return this;
        }

        public Builder setBodyView(int layoutId, OnCreateBodyViewListener listener) {
            params.bodyLayout = layoutId;
            params.bodyListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            params.negative = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            params.positive = text;
            params.positiveListener = listener;
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            Dialog dialog = new Dialog();
            dialog.params = params;
            dialog.setCancelable(params.cancelable);
            dialog.show(manager, "CircleDialog");
            return dialog;
        }
    }

    static class Params {
        String title, text, negative, positive;
        boolean cancelable = true, cancelOutside = true;
        float width = 0.9f, maxHeight;
        int bodyLayout;
        OnCreateBodyViewListener bodyListener;
        View.OnClickListener negativeListener, positiveListener;
    }

    public static class Dialog extends DialogFragment {
        Params params;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (params == null) {
                // Recreated by the system without its builder: nothing to show.
                dismissAllowingStateLoss();
                return null;
            }
            getDialog().setCanceledOnTouchOutside(params.cancelOutside);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int pad = (int) (16 * metrics.density);
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            if (params.title != null) content.addView(text(params.title, 18, pad));
            if (params.text != null) content.addView(text(params.text, 15, pad));
            if (params.bodyLayout != 0) {
                View body = inflater.inflate(params.bodyLayout, content, false);
                content.addView(body);
                if (params.bodyListener != null) params.bodyListener.onCreateBodyView(new CircleViewHolder(body));
            }
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(content);

            LinearLayout root = new LinearLayout(getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    if (params.maxHeight > 0) {
                        // maxHeight caps the whole card, buttons included, as a share of the
                        // screen height: 0.5 on a screen 2000 px tall allows at most 1000 px. The
                        // scroll view, weighted 1 with height 0, takes whatever the buttons leave.
                        heightSpec = MeasureSpec.makeMeasureSpec((int) (metrics.heightPixels * params.maxHeight), MeasureSpec.AT_MOST);
                    }
                    super.onMeasure(widthSpec, heightSpec);
                }
            };
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(12 * metrics.density);
            root.setBackground(background);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            LinearLayout buttons = new LinearLayout(getContext());
            if (params.negative != null) buttons.addView(button(params.negative, params.negativeListener, Color.GRAY, pad));
            if (params.positive != null) buttons.addView(button(params.positive, params.positiveListener, Color.rgb(0x1A, 0xB2, 0xFF), pad));
            root.addView(buttons);
            return root;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (params != null && getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(null);
                getDialog().getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * params.width),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        private TextView text(String s, int sp, int pad) {
            TextView view = new TextView(getContext());
            view.setText(s);
            view.setTextSize(sp);
            view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            view.setGravity(Gravity.CENTER);
            view.setPadding(pad, pad, pad, 0);
            return view;
        }

        private TextView button(String s, View.OnClickListener listener, int color, int pad) {
            TextView view = text(s, 16, pad);
            view.setTextColor(color);
            view.setPadding(pad, pad, pad, pad);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onClick(v);
                dismissAllowingStateLoss();
            });
            view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return view;
        }
    }
}
