/*
 * Robolectric tests that drive the role choice, register and forgotten-password screens and
 * LoginViewModel against the test server. They then read the member table and the chat user table
 * (imuser) to see each change land on both. Input goes in through setText on the EditTexts, and
 * clicks through performClick, with idle run before them so ButterKnife lets the click through;
 * toasts are read from ShadowToast. Answers from OkUtils callbacks and from LoginViewModel's
 * LiveData are pulled out by em and answer, which wait for a non-null value. Phones come from
 * newPhone, so each test works with fresh numbers.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.lorvalio.cat.EMDbHelper;
import com.lorvalio.cat.EMHelper;
import com.lorvalio.cat.MyApplication;
import com.lorvalio.cat.R;
import com.lorvalio.cat.callback.CommonStringCallBack;
import com.lorvalio.cat.enums.Status;
import com.lorvalio.cat.net.Resource;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.viewmodel.LoginViewModel;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import static com.lorvalio.cat.TestSupport.text;
import static android.os.Looper.getMainLooper;
import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.post;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering, resetting the password and signing in to the chat service, each on both services. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /** ButterKnife blocks clicks until its re-enabling runs on the main looper; run it before the next test. */
    @After
    public void letClicksThrough() {
        idle();
    }

    @Test
    public void chooseRoleThenRegisterOnBothServices() {
        server();
        SelectRoleActivity roles = Robolectric.buildActivity(SelectRoleActivity.class).setup().get();
        RecyclerView list = roles.findViewById(R.id.rv_role);
        // Three roles are offered; the third row is chosen.
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(2).performClick();
        idle();
        // The description follows the chosen role.
        assertEquals("海量货源，精挑细选；\n求购货源，快捷寻猫；\n实名保障，交易安全；",
                ((TextView) roles.findViewById(R.id.tv_role_des)).getText().toString());
        roles.findViewById(R.id.btn_confirm).performClick();
        ShadowActivity.IntentForResult started = shadowOf(roles).getNextStartedActivityForResult();
        // Confirm starts registration for a result with request code 137, passing type "1" for the
        // third row.
        assertEquals(137, started.requestCode);
        assertEquals("1", started.intent.getStringExtra("type"));

        // The register screen is built from that very intent, so it registers with type "1".
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        String phone = newPhone();
        type(register, R.id.et_phone_number, phone);
        TextView getCode = register.findViewById(R.id.tv_get_code);
        // Lets ButterKnife re-enable clicks before the code button is pressed.
        idle();
        getCode.performClick();
        waitFor(() -> getCode.getText().toString().endsWith("秒"));
        // The countdown starts at 60秒 and the button stops taking clicks.
        assertEquals("60秒", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // Advancing the looper clock 61 s, past the 60 s countdown, brings the label and
        // clickability back without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        type(register, R.id.et_password, "secret1");
        // sentCode gives the code the server recorded for that phone.
        type(register, R.id.et_verification_code, server().sentCode(phone));
        register.findViewById(R.id.btn_register).performClick();
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(register).getResultIntent();
        // The screen finishes with a result whose result extra is 100.
        assertEquals(100, result.getIntExtra("result", 0));
        JsonObject member = server().table("member").stream()
                .filter(m -> phone.equals(m.get("Mobile").getAsString())).findFirst().get();
        // The new member's Type matches the type extra.
        assertEquals(1, member.get("Type").getAsInt());
        // Registration also made a chat user with the same password.
        assertEquals("secret1", chatUser(phone).get("Password").getAsString());

        // Handing that result back to the role screen closes it.
        shadowOf(roles).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertTrue(roles.isFinishing());
    }

    @Test
    public void registerRefusesMissingFieldsAndAWrongCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("type", "0")).setup().get();
        // clickExpecting reads the toast right after the click without waiting, so each refusal
        // here comes from the screen itself before any request is answered. The phone is checked
        // first, for emptiness and then format.
        clickExpecting(register, R.id.tv_get_code, "请输入手机号");
        type(register, R.id.et_phone_number, "1390000");
        clickExpecting(register, R.id.tv_get_code, "手机号格式不正确,请重新输入");
        // A 7-digit phone gets no code sent.
        assertNull(server().sentCode("1390000"));

        // Registering checks the phone before anything else, in the same order.
        clickExpecting(register, R.id.btn_register, "手机号格式不正确,请重新输入");
        type(register, R.id.et_phone_number, "");
        clickExpecting(register, R.id.btn_register, "请输入手机号");
        String phone = newPhone(), other = newPhone();
        type(register, R.id.et_phone_number, phone);
        clickExpecting(register, R.id.btn_register, "请输入密码");
        type(register, R.id.et_password, "secret1");
        clickExpecting(register, R.id.btn_register, "请输入验证码");
        type(register, R.id.et_verification_code, "000000");
        // With no code requested yet, a typed code is refused on the spot.
        clickExpecting(register, R.id.btn_register, "验证码错误");

        idle();
        register.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server().sentCode(phone) != null);
        type(register, R.id.et_phone_number, other);
        type(register, R.id.et_verification_code, server().sentCode(phone));
        // A code requested for one phone is refused for another, and no member is made for the
        // other phone.
        clickExpecting(register, R.id.btn_register, "验证码错误");
        assertTrue(server().table("member").stream().noneMatch(m -> other.equals(m.get("Mobile").getAsString())));

        // The server checks the code, which reaches the phone alone: no answer carries it.
        type(register, R.id.et_phone_number, phone);
        // A wrong code for the right phone passes the screen's checks and goes to the server,
        // which refuses it with the failure toast.
        type(register, R.id.et_verification_code, wrong(phone));
        idle();
        register.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "注册失败:wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", other);
        // Straight posts show the server side: other never had a code recorded, so its
        // registration below is refused.
        assertFalse(post("SendMess", body).has("code"));
        body.put("password", "secret1");
        assertEquals("wrong code", post("WeiXinRegister", body).get("result").getAsString());
    }

    @Test
    public void registerShowsWhenThePhoneIsAlreadyAChatUser() {
        String phone = newPhone();
        // The phone is already a chat user, with secret0, before registering.
        chatAccount(phone, "secret0");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        type(register, R.id.et_phone_number, phone);
        register.findViewById(R.id.tv_get_code).performClick();
        // Waits for the countdown, which shows the code was requested.
        waitFor(() -> text(register, R.id.tv_get_code).endsWith("秒"));
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_verification_code, server().sentCode(phone));
        register.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "该用户已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // The existing chat account keeps its password.
        assertEquals("secret0", chatUser(phone).get("Password").getAsString());
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneSignsInOnBoth() {
        String phone = newPhone();
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", phone);
        // Registers the member directly: SendMess makes the server record a code, which
        // WeiXinRegister then carries with name, type and password.
        post("SendMess", body);
        body.put("code", server().sentCode(phone));
        body.put("name", phone);
        body.put("type", 1);
        body.put("password", "secret1");
        post("WeiXinRegister", body);
        chatAccount(phone, "secret1");

        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // The screen puts a non-empty token in SPUtils after it opens, and the later steps wait
        // for it.
        waitFor(() -> !SPUtils.getInstance().getString("token").isEmpty());
        type(activity, R.id.et_phone_number, phone);
        idle();
        activity.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server().sentCode(phone) != null);
        type(activity, R.id.et_password, "secret2");
        type(activity, R.id.et_password2, "secret2");
        type(activity, R.id.et_verification_code, wrong(phone));
        activity.findViewById(R.id.btn_complete).performClick();
        // A wrong code gives the failure toast and changes nothing.
        waitFor(() -> "修改密码失败:wrong code".equals(ShadowToast.getTextOfLatestToast()));
        body.put("password", "secret1");
        // The old password still works; Login answers a positive Id on success.
        assertTrue(post("Login", body).getAsJsonObject("data").get("Id").getAsInt() > 0);
        type(activity, R.id.et_verification_code, server().sentCode(phone));
        idle();
        activity.findViewById(R.id.btn_complete).performClick();
        // With the right code the reset goes through and the screen closes.
        waitFor(activity::isFinishing);

        body.put("password", "secret1");
        // After the reset the old password gets Id 0 and the new one a positive Id.
        assertEquals(0, post("Login", body).getAsJsonObject("data").get("Id").getAsInt());
        body.put("password", "secret2");
        assertTrue(post("Login", body).getAsJsonObject("data").get("Id").getAsInt() > 0);
        Resource<EaseUser> old = answer(new LoginViewModel(), vm -> vm.login(phone, "secret1", false), LoginViewModel::getLoginObservable);
        // The chat service follows too: the old password gets error code 202, the new one SUCCESS.
        assertEquals(202, old.errorCode);
        Resource<EaseUser> now = answer(new LoginViewModel(), vm -> vm.login(phone, "secret2", false), LoginViewModel::getLoginObservable);
        assertEquals(Status.SUCCESS, now.status);
    }

    @Test
    public void resetPasswordChecksEachFieldAndSendsNothingUntilThen() {
        server();
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        clickExpecting(activity, R.id.btn_complete, "请输入手机号");
        type(activity, R.id.et_phone_number, "139000011112");
        // Twelve digits typed keep only the first 11, so the field takes at most 11 characters.
        assertEquals("13900001111", text(activity, R.id.et_phone_number));
        type(activity, R.id.et_phone_number, "1390000");
        clickExpecting(activity, R.id.btn_complete, "手机号格式不正确,请重新输入");
        String phone = newPhone();
        type(activity, R.id.et_phone_number, phone);
        clickExpecting(activity, R.id.btn_complete, "请输入密码");
        type(activity, R.id.et_password, "新密码secret2");
        // The password field drops the Chinese characters of 新密码secret2 and keeps secret2.
        assertEquals("secret2", text(activity, R.id.et_password));
        clickExpecting(activity, R.id.btn_complete, "请再次输入密码");
        type(activity, R.id.et_password2, "secret3");
        // Both entries must match before the code is asked for.
        clickExpecting(activity, R.id.btn_complete, "两次输入密码不一致,请重新输入");
        type(activity, R.id.et_password2, "secret2");
        clickExpecting(activity, R.id.btn_complete, "请输入验证码");
        // Every refusal left the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void chatSignInAsLoginUsesItThenSignOut() {
        String phone = newPhone();
        chatAccount(phone, "secret1");
        Resource<EaseUser> in = answer(new LoginViewModel(), vm -> vm.login(phone, "secret1", false), LoginViewModel::getLoginObservable);
        assertEquals(Status.SUCCESS, in.status);
        assertEquals(phone, in.data.getUsername());
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        // Signing in logs the client in as the phone and creates a local database named em_ plus
        // the phone.
        assertTrue(MyApplication.getInstance().getDatabasePath("em_" + phone + ".db").exists());

        // LoginActivity: the admin token, the status, and a disconnect when the user is not offline
        SPUtils.getInstance().put("token", JsonParser.parseString(em(OkUtils::getToken)).getAsJsonObject()
                .get("access_token").getAsString());
        // With the admin token stored, the status call reports the phone online; a disconnect
        // makes it offline.
        assertEquals("online", statusOf(phone));
        em(cb -> OkUtils.disEMConnect(phone, cb));
        assertEquals("offline", statusOf(phone));

        // MineFragment's logout
        boolean[] out = new boolean[1];
        EMHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                // onSuccess closes EMDbHelper's database before raising the flag; a one-element
                // array lets the anonymous callback hand the flag out.
                EMDbHelper.getInstance(MyApplication.getInstance()).closeDb();
                out[0] = true;
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        waitFor(() -> out[0]);
        // After logout the client is no longer signed in, and signing in again puts the user back
        // online.
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        Resource<EaseUser> again = answer(new LoginViewModel(), vm -> vm.login(phone, "secret1", false), LoginViewModel::getLoginObservable);
        assertEquals(Status.SUCCESS, again.status);
        assertEquals("online", statusOf(phone));
    }

    private static String statusOf(String phone) {
        // Reads data.<phone> from the status answer, so {"data":{"13812345678":"online"}} gives
        // online for that phone.
        return JsonParser.parseString(em(cb -> OkUtils.getEMStatus(phone, cb))).getAsJsonObject()
                .getAsJsonObject("data").get(phone).getAsString();
    }

    /** A call to the chat service through OkUtils; its answer. */
    private static String em(Consumer<CommonStringCallBack> call) {
        // A one-element array carries the body out of the callback. Only onSuccess fills it, so an
        // answer that never reaches onSuccess leaves waitFor waiting.
        String[] answer = new String[1];
        call.accept(new CommonStringCallBack(true) {
            @Override
            public void onSuccess(Response<String> response) {
                answer[0] = response.body();
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private static <T> Resource<T> answer(LoginViewModel vm, Consumer<LoginViewModel> call,
                                          Function<LoginViewModel, LiveData<Resource<T>>> observable) {
        // A fresh view model per call means no earlier value can satisfy the wait; the LiveData is
        // read with getValue, with no observer.
        call.accept(vm);
        waitFor(() -> observable.apply(vm).getValue() != null);
        return observable.apply(vm).getValue();
    }

    private static void chatAccount(String phone, String password) {
        server();
        Resource<String> made = answer(new LoginViewModel(), vm -> vm.register(phone, password), LoginViewModel::getRegisterObservable);
        // Registers the phone with the chat service only, with no member row, and requires
        // success.
        assertEquals(Status.SUCCESS, made.status);
    }

    private static JsonObject chatUser(String phone) {
        // Finds the chat user by Username; get() throws NoSuchElementException when none exists.
        return server().table("imuser").stream().filter(u -> phone.equals(u.get("Username").getAsString()))
                .findFirst().get();
    }

    /** A code other than the one sent to the phone. */
    private static String wrong(String phone) {
        // Adds one and wraps at a million, keeping six digits: "123456" gives "123457", "999999"
        // gives "000000".
        return String.format("%06d", (Integer.parseInt(server().sentCode(phone)) + 1) % 1_000_000);
    }

    private static String newPhone() {
        // The last eight digits of nanoTime, zero-padded, after 138: 123456789012 gives 56789012,
        // so "13856789012", always 11 digits.
        return "138" + String.format("%08d", System.nanoTime() % 100_000_000L);
    }

    /**
     * setText goes through the field's input filters, as the length and character checks in the
     * reset test show.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }


    private static void clickExpecting(Activity activity, int id, String toast) {
        // idle first so the click is taken; the toast is read at once, so only a refusal shown
        // during the click itself can match.
        idle();
        activity.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
