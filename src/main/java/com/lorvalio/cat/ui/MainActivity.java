/*
 * Hosts four bottom tabs as fragments in one container and switches among them by hiding the
 * visible one, then showing the chosen one or adding it on first use. Each fragment is tagged with
 * its list index. The selected index is saved across recreation and used to rebuild the list from
 * the fragment manager and show the right tab again. On create it also routes the publish button
 * by the stored user id, opens a web page from the tv_icp text, and offers to open location
 * settings when location is off. It also offers a usage-stats access check and a generic
 * dispatcher that turns a Resource's status into callback calls.
 */
package com.lorvalio.cat.ui;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.lorvalio.cat.OnResourceParseCallback;
import com.lorvalio.cat.R;
import com.lorvalio.cat.enums.Status;
import com.lorvalio.cat.fragment.ConversationListFragment;
import com.lorvalio.cat.fragment.HomeFragment;
import com.lorvalio.cat.fragment.MineFragment;
import com.lorvalio.cat.fragment.ShoppingFragment;
import com.lorvalio.cat.net.Resource;
import com.lorvalio.cat.utils.MTimeUtils;
import com.lorvalio.cat.utils.Utils;
import com.lorvalio.cat.view.XRadioGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends FragmentActivity {
    private FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts as a bare fragment that was never added, so the first showFragment call has a
     * non-null fragment to pass to hide; after that it refers to the tab last shown.
     */
    private Fragment currentFragment = new Fragment();
    private static final String CURRENT_FRAGMENT = "current_fragment";
    /**
     * Index into fragments of the tab on screen: 0 home, 1 shopping, 2 messages, 3 mine, matching
     * both the radio ids handled below and the fragment tags.
     */
    private int currentIndex;
    /**
     * Kept in a field so the location dialog's button handlers can dismiss it.
     */
    private DialogFragment dialog;
    private ImageView ivPublish;
    private XRadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ivPublish = findViewById(R.id.iv_publish);
        radioGroup = findViewById(R.id.radiogroup);
        ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored id above zero counts as logged in and opens GuideActivity; an id of
                // zero or less sends the user to LoginActivity instead.
                if (SPUtils.getInstance().getInt("id") > 0)
                    ActivityUtils.startActivity(MainActivity.this, GuideActivity.class);
                else
                    ActivityUtils.startActivity(MainActivity.this, LoginActivity.class);
            }
        });

        findViewById(R.id.tv_icp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openBrowser(MainActivity.this, "https://beian.miit.gov.cn/");
            }
        });
        // Gives the status bar a white background with dark icons, and fitsSystemWindows keeps the
        // content from drawing under it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the added fragments, so they
        // are looked up by the tags showFragment gave them; a tab never shown was never added and
        // is made anew (home, shown first, always was). Tag order must match the list order below.
        if (savedInstanceState != null) {
            fragmentManager = getSupportFragmentManager();
            currentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT, 0);
            fragments.removeAll(fragments);
            fragments.add(fragmentManager.findFragmentByTag("0"));
            fragments.add(fragmentManager.findFragmentByTag("1") != null ? fragmentManager.findFragmentByTag("1") : new ShoppingFragment());
            fragments.add(fragmentManager.findFragmentByTag("2") != null ? fragmentManager.findFragmentByTag("2") : new ConversationListFragment());
            fragments.add(fragmentManager.findFragmentByTag("3") != null ? fragmentManager.findFragmentByTag("3") : new MineFragment());

            // The restored fragments already sit in the container, so only their visibility is
            // reset here instead of adding them again through showFragment.
            restoreFragment();
        } else {
            fragmentManager = getSupportFragmentManager();
            fragments.add(new HomeFragment());
            fragments.add(new ShoppingFragment());
            fragments.add(new ConversationListFragment());
            fragments.add(new MineFragment());
            // On first launch currentIndex is still 0, so this adds and shows the home tab.
            showFragment();
        }

        radioGroup.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                // An id not listed leaves currentIndex unchanged, so showFragment just shows the
                // current tab again.
                switch (checkedId) {
                    case R.id.rb_home:
                        currentIndex = 0;
                        break;
                    case R.id.rb_shopping:
                        currentIndex = 1;
                        break;
                    case R.id.rb_message:
                        currentIndex = 2;
                        break;
                    case R.id.rb_mine:
                        currentIndex = 3;
                        break;
                    default:
                        break;
                }
                showFragment();
            }
        });
        chechLocation();
    }

    private void chechLocation() {
        // The dialog is built and shown only when the location check fails; otherwise nothing
        // happens.
        if (!Utils.isLocationProviderEnabled()) {
            dialog = new CircleDialog.Builder()
                    .setTitle("定位服务")
                    .setText("您还没有开启定位服务,是否现在就去开启？")
                    .setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent();
                            i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(i);
                            dialog.dismiss();
                        }
                    })
                    .setNegative("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setWidth(0.75f)
                    .setMaxHeight(0.5f)
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab index is saved; the fragment manager restores the fragments themselves
        // under their tags.
        outState.putInt(CURRENT_FRAGMENT, currentIndex);
    }

    //查看权限的时候
    private boolean hasPermissionToReadUsageStats() {
        // Below API 23 the method returns true without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        int mode = -1;
        // From API 29 the check goes through unsafeCheckOpNoThrow, the replacement for
        // checkOpNoThrow there; both return this app's mode for its uid and package without
        // throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());

        } else {
            mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());

        }

        // Any mode other than MODE_ALLOWED sends the user to the usage-access settings screen.
        if (mode == AppOpsManager.MODE_ALLOWED) {
            getUsageInfo();
        } else {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));

        }
        return false;
    }

    //读取数据的时候
    private void getUsageInfo() {
        /**
         * 使用统计信息管理器。
         * 此类提供了各种工具函数来管理资源使用情况。数据不能实时报告。一般会更新一次。
         */
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService("usagestats");
        Calendar calendar = Calendar.getInstance();
        // Taken before the calendar is moved back, so the query window ends at this instant.
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_WEEK, -2);//往前调整两天，获取前天到今天的数据
        //第一个参数为时间类型，第二个为开始时间，第三个为结束时间
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, calendar.getTimeInMillis(), endTime);

        /***
         * UsageStatus部分API ：
         * getpackageName()应用包名
         * getTotalTimeInForeground()：前台运行的总时间(以毫秒为单位)，时间统计的是在UsageStats
         * getLastTimeStamp()：此包上次处于前台时该包提供的最后一个事件发生的时间戳
         * getLastTimeUsed()：上次使用该包时的时间戳
         * getFirstTimeStamp()：此包上次处于前台时该包提供的第一个事件发生的时间戳
         ***/
        if (queryUsageStats.size() == 0) {
            // This literal is the same action that Settings.ACTION_USAGE_ACCESS_SETTINGS holds, so
            // an empty result leads to the same screen as a denied mode above.
            startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            //未获取权限
        } else {
            for (UsageStats stats : queryUsageStats) {

                // Only this app's own entries are formatted; with daily intervals one package can
                // have several entries in the range.
                if (stats.getPackageName().equals(getPackageName())) {
                    String firstTimeStamp = MTimeUtils.longToDate(stats.getFirstTimeStamp());
                    String lastTimeStamp = MTimeUtils.longToDate(stats.getLastTimeStamp());
                    String useTime = MTimeUtils.formatCNTime(stats.getTotalTimeInForeground());
                    // Foreground time is in milliseconds, so integer division by 1000 gives whole
                    // seconds: 90500 ms becomes 90.
                    long second = stats.getTotalTimeInForeground() / 1000;
                }
                // 这里还可以获取应用打开次数：mLaunchCount。
                try {
                    // Runs for every entry, not just this app's; if the field does not exist,
                    // getDeclaredField throws NoSuchFieldException, which is caught and printed.
                    Field field = stats.getClass().getDeclaredField("mLaunchCount");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏当前的fragment，add下一个到Activity中
        if (!fragments.get(currentIndex).isAdded()) {
            // The tag is the index as text, so the messages tab gets "2", the tag onCreate
            // searches for after recreation.
            transaction.hide(currentFragment)
                    .add(R.id.replace_fl, fragments.get(currentIndex), currentIndex + "");
        } else {
            transaction.hide(currentFragment)
                    .show(fragments.get(currentIndex));
        }
        transaction.commit();
        // Recorded at once, before the commit runs, so the next switch hides this fragment.
        currentFragment = fragments.get(currentIndex);
    }


    /**
     * 从保存的状态恢复时，重新显示当前的fragment
     */
    private void restoreFragment() {
        // fragmentManager has already been set in onCreate before this is called.
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                // Only the saved tab is shown; every other tab that was added is hidden, and
                // fragments made fresh in onCreate were never added, so they are skipped.
                if (i == currentIndex) {
                    transaction.show(fragments.get(i));
                } else if (fragments.get(i).isAdded()) {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commit();
            // currentFragment must point at the shown tab so the next showFragment call hides it.
            currentFragment = fragments.get(currentIndex);
        }
    }

    /**
     * Sends a Resource to the callback by its status. On SUCCESS it hides loading and passes the
     * data. On ERROR it hides loading, shows a toast unless hideErrorMsg is set, and reports the
     * code and message. On LOADING it passes the data to onLoading. A null resource, or any other
     * status, calls nothing.
     */
    public <T> void parseResource(Resource<T> resource, OnResourceParseCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.hideLoading();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.hideLoading();
            if (!callback.hideErrorMsg) {
                ToastUtils.show(resource.getMessage());
            }
            //这里回调了onError，那么上层在处理异常时还可以再做一些别的事
            callback.onError(resource.errorCode, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            //请求时先走到这个分支，通知页面加载弹窗
            callback.onLoading(resource.data);
        }
    }
}
