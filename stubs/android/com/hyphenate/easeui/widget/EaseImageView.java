/*
 * Stand-in for easeui's EaseImageView (Hyphenate chat UI kit, whose SDK needs native libraries that the JVM
 * cannot load): an ImageView clipped to its shape type, 1 round, 2 a rectangle with rounded corners.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

public class EaseImageView extends AppCompatImageView {
    private int shapeType;

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (shapeType == 1) outline.setOval(0, 0, view.getWidth(), view.getHeight());
                else outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), shapeType == 2 ? view.getWidth() / 8f : 0);
            }
        });
        setClipToOutline(true);
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidateOutline();
    }
}
