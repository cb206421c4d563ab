/*
 * Robolectric tests that build screens showing fixed content, check what each displays once
 * created, and drive their buttons. Each test runs its activity through setup() so the layout is
 * inflated before views are read. Screens with a title bar are closed through clickBack, which
 * taps the bar's first child and then expects the activity to be finishing. The permission test
 * first registers a settings activity with the shadow package manager, then reads the started
 * intents back from the shadow application in click order.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.lorvalio.cat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that show what they hold without asking the server. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void agreementShowsTheAgreementAndBackCloses() {
        // setup() takes the activity through create, start and resume, so the title and message
        // views exist and hold their text.
        UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertTrue(texts(activity).contains("服务协议"));
        TextView message = activity.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains("用户服务协议"));
        assertFalse("the HTML is rendered, not shown as tags", message.getText().toString().contains("<p>"));

        // The back tap only calls for the activity to finish; under Robolectric isFinishing turns
        // true without the activity being destroyed.
        clickBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyPageLoadsThePolicyAndBackCloses() {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        assertTrue(texts(activity).contains("隐私政策"));
        WebView webView = activity.findViewById(R.id.webview);
        // The shadow WebView records the last URL handed to loadUrl without fetching anything, so
        // this check needs no network.
        assertEquals("http://api.petshop.example/xieyi/xieyi.html", shadowOf(webView).getLastLoadedUrl());

        clickBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachPermissionRowOpensThisAppsDetailsPage() {
        // A resolver is registered for an intent with this action and data, so package manager
        // lookups for this app's details page find an activity under Robolectric.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.lorvalio.cat"));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "AppDetails";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(details, settingsApp);
        PermissionSettingActivity activity = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        ShadowApplication app = shadowOf(activity.getApplication());

        // Each row must start exactly one intent; one intent is taken off the queue per row, in
        // the order the rows are clicked.
        for (int row : new int[]{R.id.rl_camera_permission, R.id.rl_microphone_permission, R.id.rl_photo_permission}) {
            activity.findViewById(row).performClick();
            Intent started = app.getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
            assertEquals("package:com.lorvalio.cat", started.getDataString());
            // the debounced click waits for the next frame before another row is taken
            idle();
        }
        // An empty queue after the three rows shows that no row started a second activity.
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void inviteCodePageOpensInItsColours() {
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        assertTrue(texts(activity).contains("获取邀请码"));
        // The colour resource is resolved to an ARGB int so it can be compared with the title
        // bar's background, which the cast requires to be a ColorDrawable.
        int yellow = ContextCompat.getColor(activity, R.color.color_fbe716);
        TitleBar bar = activity.findViewById(R.id.title_bar);
        assertEquals(yellow, ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void forwardsShowTheFirstTabCheckedAndTenRows() {
        MineTranspondActivity activity = Robolectric.buildActivity(MineTranspondActivity.class).setup().get();
        assertTrue(texts(activity).contains("我的转发"));
        RadioGroup tabs = activity.findViewById(R.id.radiogroup);
        // Only the first child may be checked; the loop from index 1 checks every other tab, and
        // every child must be a RadioButton for the casts to hold.
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        for (int i = 1; i < tabs.getChildCount(); i++) {
            assertFalse(((RadioButton) tabs.getChildAt(i)).isChecked());
        }
        RecyclerView list = activity.findViewById(R.id.rv_record);
        // The ten rows come from the adapter alone, with no server involved.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void confirmPaymentOpensWithItsTitle() {
        ConfirmPaymentActivity activity = Robolectric.buildActivity(ConfirmPaymentActivity.class).setup().get();
        assertTrue(texts(activity).contains("我的买到"));
    }

    /**
     * Relies on the back button being child 0 of the TitleBar; a change in the bar's child order
     * breaks every test that closes a screen this way.
     */
    private static void clickBack(Activity activity) {
        TitleBar bar = activity.findViewById(R.id.title_bar);
        bar.getChildAt(0).performClick();
    }
}
