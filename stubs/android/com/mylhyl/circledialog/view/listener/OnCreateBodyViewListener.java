/*
 * Stand-in for CircleDialog's body-view callback (CircleDialog library, not served by any registry).
 */
package com.mylhyl.circledialog.view.listener;

import com.mylhyl.circledialog.CircleViewHolder;

public interface OnCreateBodyViewListener {
    void onCreateBodyView(CircleViewHolder holder);
}
