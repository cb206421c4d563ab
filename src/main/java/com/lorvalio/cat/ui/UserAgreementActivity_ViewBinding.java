/*
 * Binds UserAgreementActivity's tvMessage to the view with id tv_message, searching the activity's
 * decor view by default, and sets the field to null in unbind. The lookup is required, so a
 * missing or wrongly typed view fails at bind time, and a second unbind throws.
 */
package com.lorvalio.cat.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvalio.cat.R;

/**
 * Describe: Class UserAgreementActivity_ViewBinding
 */
public class UserAgreementActivity_ViewBinding implements Unbinder {

    private UserAgreementActivity target;

    public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
        this.target = target;
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        UserAgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessage = null;
    }
}
