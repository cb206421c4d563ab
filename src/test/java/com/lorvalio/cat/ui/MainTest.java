/*
 * Robolectric tests for the first start and its consent dialog, the main screen's tabs, logging
 * in, the Mine tab, the publish chooser and the Start runner. Several tests use the test server
 * and the chat client, so state outlives a test: preferences are cleared before each one and the
 * chat session is ended after each one. Helpers build a fresh Mine tab, register a new member on
 * both services, fill and submit the login form, find the "CircleDialog" dialog fragment and read
 * started activities off the shadow application by their short class name. Results that arrive
 * asynchronously are awaited with waitFor; idle drains the main looper between clicks.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.Start;
import com.lorvalio.cat.utils.EventBusUtil;
import com.lorvalio.cat.viewmodel.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.post;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.waitFor;
import static com.lorvalio.cat.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start, the main screen and its Mine tab, logging in, the publish chooser and the start. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** SPUtils keeps its preferences object from test to test. */
    @Before
    public void signedOut() {
        // With no id or token stored each test starts signed out; the publish button, for one,
        // then sends the user to the login screen.
        SPUtils.getInstance().clear();
    }

    /** Lets ButterKnife take clicks again and signs out of the chat service, for the tests that follow. */
    @After
    public void letClicksThroughAndSignOut() {
        idle();
        // A one-element array lets the anonymous callback set the flag, since captured locals must
        // be effectively final; it starts true when no session exists, so waitFor returns at once.
        boolean[] out = {!EMClient.getInstance().isLoggedInBefore()};
        // onError leaves the flag false, so only a successful logout ends the wait.
        if (!out[0]) EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                out[0] = true;
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        waitFor(() -> out[0]);
    }

    @Test
    public void firstStartAsksForConsentOnce() {
        // With preferences cleared the splash screen has no stored consent, so it shows the
        // consent dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment consent = dialog(splash.getSupportFragmentManager());
        // A dialog that is not cancelable cannot be dismissed with back or an outside tap, so one
        // of its two buttons must be used.
        assertFalse(consent.isCancelable());
        // Refusing only shows a toast and leaves the dialog open, which is why the same dialog's
        // links and confirm button are used afterwards.
        consent.getDialog().findViewById(R.id.tv_refuse).performClick();
        assertEquals("您需要同意《服务协议》和《隐私政策》才能继续使用我们的服务哦", ShadowToast.getTextOfLatestToast());
        TextView message = consent.getDialog().findViewById(R.id.tv_message);
        // The message holds two clickable spans in order: the first opens the agreement screen,
        // the second the privacy web page.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        assertEquals("UserAgreementActivity", started());
        links[1].onClick(message);
        assertEquals("WebviewActivity", started());

        consent.getDialog().findViewById(R.id.tv_confirm).performClick();
        // The move to the main screen is posted with a 500 ms delay: after 499 ms nothing has
        // started, and one more millisecond starts it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(started());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("MainActivity", started());
        assertTrue(splash.isFinishing());
        // Preferences are not cleared within a test, so the second splash sees the stored consent,
        // shows no dialog and moves on after the same 500 ms.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(dialog(again.getSupportFragmentManager()));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("MainActivity", started());
    }

    @Test
    public void mainScreenSwitchesTabsAndOpensPublishIcpAndLocationSettings() {
        server();
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With both providers off the main screen shows a dialog; confirming it opens the location
        // source settings.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        click(dialog(fm), "确定");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());

        // Tabs are clicked in the order shopping, message, mine, home; tags "0" to "3" are home,
        // shopping, message and mine, so click i shows tag (i + 1) % 4, e.g. the fourth click,
        // home, gives (3 + 1) % 4 = 0.
        int[] tabs = {R.id.rb_shopping, R.id.rb_message, R.id.rb_mine, R.id.rb_home};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            for (int t = 0; t < 4; t++) {
                Fragment tab = fm.findFragmentByTag("" + t);
                // Exactly one tag may be added and shown; every other tag must be absent, not yet
                // added, or hidden.
                assertEquals(t == (i + 1) % 4, tab != null && tab.isAdded() && !tab.isHidden());
            }
        }
        assertEquals("ConversationListFragment", fm.findFragmentByTag("2").getClass().getSimpleName());
        main.findViewById(R.id.iv_publish).performClick();
        assertEquals("LoginActivity", started());
        // Storing an id is enough for publish to open the guide screen instead of the login
        // screen; no server login is needed.
        SPUtils.getInstance().put("id", 5);
        main.findViewById(R.id.iv_publish).performClick();
        assertEquals("GuideActivity", started());
        main.findViewById(R.id.tv_icp).performClick();
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW + " https://beian.miit.gov.cn/", browser.getAction() + " " + browser.getDataString());
    }

    @Test
    public void recreatedAfterOnlyTheHomeTabItSwitchesToAnotherAndKeepsIt() {
        server();
        // Recreating right after setup leaves only the home tab; clicking message then adds tag
        // "2", and the second recreate must restore message as the shown tab with home hidden.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        main.get().findViewById(R.id.rb_message).performClick();
        idle();
        FragmentManager fm = main.recreate().get().getSupportFragmentManager();
        idle();
        assertEquals("true false", fm.findFragmentByTag("0").isHidden() + " " + fm.findFragmentByTag("2").isHidden());
    }

    @Test
    public void logInChecksTheFormThenSignsInToBothServices() {
        String phone = member();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each click checks one field in turn: an empty phone, a seven-digit phone with a bad
        // format, an empty password, and finally a wrong password that the server rejects.
        clickExpecting(login, "请输入手机号");
        type(login, R.id.et_phone_number, "1390000");
        clickExpecting(login, "手机号格式不正确,请重新输入");
        type(login, R.id.et_phone_number, phone);
        clickExpecting(login, "请输入密码");
        type(login, R.id.et_password, "secret2");
        clickExpecting(login, null);
        // The server's refusal arrives asynchronously, so the toast is polled for rather than read
        // at once.
        waitFor(() -> "手机号或密码错误,请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        // the chat service's admin token kept past its lifetime is fetched anew
        SPUtils.getInstance().put("token", "expired");
        SPUtils.getInstance().put("token_expires_time", System.currentTimeMillis() - 1);
        signIn(login, phone);
        assertEquals("MainActivity", started());
        int id = SPUtils.getInstance().getInt("id");
        // The mobile, type 0 (the breeder role given by member) and the stored Authorization,
        // which must equal the server's JwtToken, are joined into one string so a failure shows
        // all three.
        assertEquals(phone + " 0 " + server().find("member", id).get("JwtToken").getAsString(), server().find("member", id)
                .get("Mobile").getAsString() + " " + SPUtils.getInstance().getInt("type") + " " + SPUtils.getInstance().getString("Authorization"));
        // The chat user name is the phone, since member registered the phone as the chat account.
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        TextView register = login.findViewById(R.id.tv_register);
        ((Spanned) register.getText()).getSpans(0, register.length(), ClickableSpan.class)[0].onClick(register);
        // The register text's first clickable span opens role selection.
        assertEquals("SelectRoleActivity", started());
        login.findViewById(R.id.tv_find_passwprd).performClick();
        assertEquals("ForgetPasswordActivity", started());
    }

    @Test
    public void mineTabShowsTheMemberOpensEachEntryFollowsEventsAndLogsOut() {
        server();
        Fragment mine = mine();
        // View.VISIBLE is 0 and View.GONE is 8, so "0 8" means the login frame shows and the user
        // block is hidden.
        assertEquals("0 8", visible(mine, R.id.fl_login) + " " + visible(mine, R.id.ll_user));
        String phone = member();
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone);
        int id = SPUtils.getInstance().getInt("id");
        // The server's stored member is marked with Sfzstate 1 before the tab is built, so the tab
        // loads the authenticated badge checked below.
        server().find("member", id).addProperty("Sfzstate", 1);
        Fragment user = mine();
        TextView name = view(user, R.id.tv_nickname);
        waitFor(() -> phone.equals(name.getText().toString()));
        // The shown ID masks the middle of the phone: for 13712345678 it keeps substring(0, 3) and
        // substring(7), giving "ID: 137****5678".
        assertEquals("ID: " + phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) view(user, R.id.tv_idcard)).getText());
        assertEquals(R.drawable.icon_authenticated, shadowOf(view(user, R.id.iv_authent_state).getBackground()).getCreatedFromResId());
        assertEquals("0 8", visible(user, R.id.ll_seller) + " " + visible(user, R.id.ll_purchaser));

        // Each entry holds the view to click, the started activity's name without "Activity" and,
        // optionally, an int extra's key and expected value.
        Object[][] entries = {{R.id.rl_info, "ModifyInformation"}, {R.id.tv_authentication, "AuthentName"},
                {R.id.tv_sale, "MineTrading", "state", 3}, {R.id.tv_seller_trading, "MineTrading", "state", 2},
                {R.id.tv_go_payment, "MineTrading", "state", 0}, {R.id.tv_agreement, "MineTrading", "sellagreeid", 1},
                {R.id.tv_purchase, "MinePublish", "type", 1}, {R.id.tv_seller_publish, "MinePublish", "type", 0},
                {R.id.tv_transpond, "MineTranspond"}, {R.id.tv_seller_collect, "MineCollect"},
                {R.id.tv_seller_appraise, "MineAppraise", "type", 0}, {R.id.tv_statement, "UserAgreement"},
                {R.id.tv_suggest, "SuggestionBack"}, {R.id.tv_qrcode, "QRCode"}, {R.id.tv_address_name, "ReceivingAddress", "flag", 0},
                {R.id.tv_permission, "PermissionSetting"}, {R.id.tv_private_agreement, "Webview"}, {R.id.tv_account_bind, "AlipayBind"}};
        for (Object[] entry : entries) {
            view(user, (Integer) entry[0]).performClick();
            idle();
            Intent started = next();
            // The short class name, e.g. ".ui.MineTradingActivity", loses ".ui." before being
            // compared.
            assertEquals(entry[1] + "Activity", started.getComponent().getShortClassName().replace(".ui.", ""));
            // The default of -1 makes a missing extra fail the check.
            if (entry.length > 2) assertEquals(entry[3], started.getIntExtra((String) entry[2], -1));
        }
        // Event 101 carries a new nickname; event 107 carries the path of an image file for the
        // head image.
        EventBusUtil.sendEvent(new Event<>(101, "新昵称"));
        idle();
        assertEquals("新昵称", name.getText().toString());
        ImageView face = view(user, R.id.iv_head_image);
        // The head image is cleared first, so a non-null drawable afterwards shows that the event
        // loaded the file.
        face.setImageDrawable(null);
        EventBusUtil.sendEvent(new Event<>(107, new File("src/main/res/drawable/icon_head_image.png").getAbsolutePath()));
        waitFor(() -> face.getDrawable() != null);

        view(user, R.id.tv_exit).performClick();
        idle();
        // The exit confirmation lives in the fragment's child fragment manager, not the
        // activity's.
        click(dialog(user.getChildFragmentManager()), "确定");
        waitFor(() -> visible(user, R.id.fl_login) == View.VISIBLE);
        // After logout the stored id reads 0, the seller block is gone and Authorization is empty.
        assertEquals("0 8 ", SPUtils.getInstance().getInt("id") + " " + visible(user, R.id.ll_seller) + " " + SPUtils.getInstance().getString("Authorization"));
        assertFalse(EMClient.getInstance().isLoggedInBefore());

        // Only the id is restored, with Authorization left empty, so the server refuses the member
        // and the tab falls back to the login frame.
        SPUtils.getInstance().put("id", id);
        Fragment refused = mine();
        waitFor(() -> "授权未通过,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, visible(refused, R.id.fl_login));
        view(refused, R.id.tv_modify).performClick();
        assertEquals("LoginActivity", started());
    }

    @Test
    public void publishChooserFollowsTheRoleAndTheAlipayAccount() {
        // A type 1 member has no mailing entry; its shopping entry opens the purchaser form for
        // result with request code 132.
        login(1);
        GuideActivity shop = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(View.GONE, shop.findViewById(R.id.ll_mailing).getVisibility());
        shop.findViewById(R.id.ll_shopping).performClick();
        ShadowActivity.IntentForResult form = shadowOf(shop).getNextStartedActivityForResult();
        // Class name and request code are joined so one check covers both.
        assertEquals(PurchaserPublishActivity.class.getName() + 132, form.intent.getComponent().getClassName() + form.requestCode);
        // Idling lets the previous click's debounce pass before the next screen is clicked.
        idle();

        int id = login(0);
        GuideActivity breeder = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(View.GONE, breeder.findViewById(R.id.ll_shopping).getVisibility());
        breeder.findViewById(R.id.ll_mailing).performClick();
        // A breeder without an Alipay account gets a dialog instead of the form; it appears
        // asynchronously.
        waitFor(() -> dialog(breeder.getSupportFragmentManager()) != null);
        assertNotNull(withText(dialog(breeder.getSupportFragmentManager()).getDialog().getWindow().getDecorView(),
                "养户身份必须绑定支付宝账号,请在我的->账号绑定,完成支付宝商户入驻！"));
        Map<String, Object> alipay = new HashMap<>();
        alipay.put("id", id);
        alipay.put("alipayaccount", "pay@example.com");
        // Posting BusinessCreate with the member's id binds an account, after which the same click
        // opens the seller form with request code 112.
        post("BusinessCreate", alipay);
        idle();
        breeder.findViewById(R.id.ll_mailing).performClick();
        waitFor(() -> shadowOf(breeder).peekNextStartedActivityForResult() != null);
        form = shadowOf(breeder).getNextStartedActivityForResult();
        assertEquals(SellerPublishActivity.class.getName() + 112, form.intent.getComponent().getClassName() + form.requestCode);
    }

    @Test
    public void theStartOpensTheLauncherScreenThenTheMainScreenAndDrawsThem() throws IOException {
        server();
        new Start().run();
        // File.length() returns 0 for a missing file, so these checks fail whether a screenshot is
        // absent or empty.
        assertTrue(new File("target/screens/1-SplashActivity.png").length() > 0);
        assertTrue(new File("target/screens/2-MainActivity.png").length() > 0);
    }

    /** The Mine tab of a new main screen. */
    private static Fragment mine() {
        // Each call builds a new main screen, so the tab loads from the preferences as they stand;
        // tag "3" is the Mine tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("3");
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Fragment fragment, int id) {
        // The unchecked cast takes the caller's type; a wrong type throws ClassCastException where
        // the result is assigned.
        return (V) fragment.requireView().findViewById(id);
    }

    private static int visible(Fragment fragment, int id) {
        return view(fragment, id).getVisibility();
    }

    /** A member registered with the app and the chat service (a breeder, password secret1); its mobile. */
    private static String member() {
        // The phone is "137" plus the last eight digits of nanoTime, zero-padded: a remainder of
        // 12345 gives "13700012345", so members made in one run differ.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100_000_000L);
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", phone);
        post("SendMess", body);
        // SendMess has the server issue a code, which sentCode reads back; the same body keeps the
        // mobile for registration.
        body.put("code", server().sentCode(phone));
        body.put("type", 0);
        body.put("password", "secret1");
        body.put("name", phone);
        post("WeiXinRegister", body);
        LoginViewModel chat = new LoginViewModel();
        chat.register(phone, "secret1");
        // Waits until the chat registration reports any result; whether it succeeded is not
        // checked.
        waitFor(() -> chat.getRegisterObservable().getValue() != null);
        return phone;
    }

    private static void signIn(LoginActivity login, String phone) {
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, "secret1");
        clickExpecting(login, null);
        // The login screen finishes only after a successful sign-in, so this waits for both
        // services to accept the member.
        waitFor(login::isFinishing);
    }

    private static DialogFragment dialog(FragmentManager fm) {
        // Returns null when no dialog is shown under that tag, which callers use to assert that
        // none appeared.
        return (DialogFragment) fm.findFragmentByTag("CircleDialog");
    }

    private static void click(DialogFragment dialog, String text) {
        withText(dialog.getDialog().getWindow().getDecorView(), text).performClick();
        // Idling runs the handlers the click posted, such as dismissing the dialog or starting the
        // next screen.
        idle();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The simple name of the next started activity, or null. */
    private static String started() {
        Intent intent = next();
        // Returning null lets callers assert that nothing was started.
        return intent == null ? null : intent.getComponent().getShortClassName().replace(".ui.", "");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void clickExpecting(Activity activity, String toast) {
        // Idling before each click lets the previous click's debounce pass, so repeated clicks on
        // the button are all taken.
        idle();
        activity.findViewById(R.id.btn_login).performClick();
        // A null toast leaves the outcome to the caller, for clicks whose answer comes from the
        // server later.
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
