/*
 * Text label whose plain-colour background is redrawn as a pill shape.
 */
package com.lorvalio.cat.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角文字标签：纯色背景画成两端半圆的圆角矩形
 */
public class CircleAngleTitleView extends AppCompatTextView {

    public CircleAngleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GradientDrawable round;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a plain ColorDrawable is replaced, with a GradientDrawable of the same colour; any
        // other background is left alone.
        if (getBackground() instanceof ColorDrawable) {
            round = new GradientDrawable();
            round.setColor(((ColorDrawable) getBackground()).getColor());
            setBackground(round);
        }
        // A corner radius of half the height turns both short ends into semicircles: a label 40 px
        // tall gets a radius of 20. The radius is updated on every size change.
        if (round != null) round.setCornerRadius(h / 2f);
    }
}
