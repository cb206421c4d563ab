/*
 * Wires SuggestionBackActivity's bound fields and its submit button to views in the layout, and
 * clears them again in unbind. The two-argument constructor does the lookups; the one-argument
 * form uses the activity's decor view as the search root.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

/**
 * Describe: Class SuggestionBackActivity_ViewBinding
 */
public class SuggestionBackActivity_ViewBinding implements Unbinder {

    private SuggestionBackActivity target;

    private View tvSuggestion;

    public SuggestionBackActivity_ViewBinding(SuggestionBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SuggestionBackActivity_ViewBinding(final SuggestionBackActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a wrong view type fails here instead of
        // leaving a null field.
        target.rvSuggestType = Utils.findRequiredViewAsType(source, R.id.rv_suggest_type, "field 'rvSuggestType'", RecyclerView.class);
        target.etSuggestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion, "field 'etSuggestion'", EditText.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_suggestion, "method 'onClick'");
        tvSuggestion = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not start two
        // submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        SuggestionBackActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSuggestType = null;
        target.etSuggestion = null;
        target.rvPhoto = null;

        // The listener is detached so the button no longer holds the activity.
        tvSuggestion.setOnClickListener(null);
        tvSuggestion = null;
    }
}
