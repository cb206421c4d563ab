/*
 * Stand-in for CircleDialog's CircleViewHolder (CircleDialog library, not served by any registry):
 * gives access to the views of a custom dialog body.
 */
package com.mylhyl.circledialog;

import android.view.View;

public class CircleViewHolder {
    private final View body;

    CircleViewHolder(View body) {
        this.body = body;
    }

    public View findViewById(int id) {
        return body.findViewById(id);
    }
}
