/*
 * Shows the user's appraisals: after setting up the title bar it reads an int "type" from the
 * intent extras and puts a PetShopAppraiseFragment built for that type into fl_content.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;

import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.fragment.PetShopAppraiseFragment;

public class MineAppraiseActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_appraise;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("我的评价");
        showBackButton();
        setStatusBar();
        // getExtras() is used without a check, so the activity must be started with extras that
        // contain "type".
        int type =getIntent().getExtras().getInt("type");

        PetShopAppraiseFragment fragment=PetShopAppraiseFragment.newInstance(type);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,fragment).commitNow();
    }
}
