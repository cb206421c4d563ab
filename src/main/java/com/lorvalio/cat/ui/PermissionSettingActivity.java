/*
 * Shows a permission-settings screen with rows for camera, microphone and photos, each of which
 * opens the app's system details page where the user changes permissions.
 */
package com.lorvalio.cat.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;

public class PermissionSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_setting;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setMainTitle("权限设置");
        showBackButton();
        setStatusBar();
    }

    @OnClick({R.id.rl_camera_permission, R.id.rl_microphone_permission, R.id.rl_photo_permission})
    public void onClick(View view) {
        // All three cases make the same call; the row tapped does not change where the user lands.
        switch (view.getId()) {
            case R.id.rl_camera_permission://相机
                AppUtils.launchAppDetailsSettings();
                break;
            case R.id.rl_microphone_permission://麦克风
                AppUtils.launchAppDetailsSettings();
                break;
            case R.id.rl_photo_permission://相册
                AppUtils.launchAppDetailsSettings();
                break;
        }
    }
}
