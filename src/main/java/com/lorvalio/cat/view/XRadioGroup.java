/*
 * Single-choice group whose RadioButtons may sit inside nested layouts. addView walks each added
 * subtree and hooks every RadioButton to one shared listener. Checking a button calls
 * setCheckedId, which stores the id, unchecks the previous button found by its id, and notifies
 * the group listener.
 */
package com.lorvalio.cat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可以放在嵌套的布局里，同一时间只有一个被选中
 */
public class XRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Only checks are handled; the unchecks come from setCheckedId itself and are
                // ignored here.
                setCheckedId(buttonView.getId());
            }
        }
    };

    public XRadioGroup(Context context) {
        super(context);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Runs for views inflated from XML as well as views added in code.
        track(child);
    }

    /** 给 view 及其子布局里的每个 RadioButton 挂上监听 */
    private void track(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(childListener);
            // A button already checked in the layout becomes the group's choice at once; a later
            // pre-checked button then unchecks it.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                track(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // Checking the same id again returns early, so the listener fires once per change.
        if (id == checkedId) {
            return;
        }
        int previous = checkedId;
        checkedId = id;
        if (previous != View.NO_ID) {
            // The old button is looked up by id, so buttons need distinct ids; a view with that id
            // that is not a RadioButton is skipped.
            View old = findViewById(previous);
            if (old instanceof RadioButton) {
                ((RadioButton) old).setChecked(false);
            }
        }
        if (onCheckedChangeListener != null) {
            // Called after the old button is unchecked. A listener set after inflation doesn't
            // hear about buttons checked during inflation.
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }
}
