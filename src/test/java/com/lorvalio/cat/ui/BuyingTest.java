/*
 * Drives the buying screens against the server from TestSupport, checking both what each screen
 * shows and what ends up in the server's tables. Each test starts from sellerCatAndBuyer, then
 * opens each screen directly with the extras the previous screen would have sent. Hand-offs
 * between screens are done by hand: the started intent is taken from the shadow, the next activity
 * is built from it, and its result intent is fed back with receiveResult. EventBus codes are
 * gathered by an Events subscriber that is registered only around the click being tested.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Dispatcher;

import static com.lorvalio.cat.TestSupport.PNG;
import static com.lorvalio.cat.TestSupport.click;
import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.post;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.texts;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a cat: the agreement, paying (WeChat is absent, so nothing gets paid), the final payment, refunds. */
@RunWith(RobolectricTestRunner.class)
public class BuyingTest {

    @Test
    public void buyingNeedsTheAgreementThenOpensPaymentForTheCat() {
        // ids holds seller, cat and buyer in that order, and every extra checked below is compared
        // against it.
        int[] ids = sellerCatAndBuyer();
        PurchaseCatActivity activity = Robolectric.buildActivity(PurchaseCatActivity.class,
                new Intent().putExtra("id", "" + ids[1])).setup().get();
        // Waiting on the balance text means the cat's details have arrived; ¥700.00 matches the
        // price 1000 less the deposit 300.
        waitFor(() -> texts(activity).contains("¥700.00"));
        assertTrue(texts(activity).contains("¥300.0"));
        assertEquals("布偶猫  布偶", ((TextView) activity.findViewById(R.id.tv_cat_content)).getText().toString());
        ImageView picture = activity.findViewById(R.id.iv_cat_image);
        // The image first shows the default_empty placeholder, so the wait lasts until a drawable
        // from some other source replaces it.
        waitFor(() -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.default_empty);

        // Confirming before the agreement only raises the toast, and no screen is started.
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals("请同意交易协议,否则不能正常购买商品!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity.findViewById(R.id.rl_trade_agreement));
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // 138 is the request code the purchase screen uses for the agreement; it is read from the
        // started request rather than assumed.
        assertEquals(138, asked.requestCode);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, asked.intent).setup().get();
        click(agreement.findViewById(R.id.btn_agree));
        // Passes AgreementActivity's own result intent, which carries type 1, back into
        // onActivityResult as the framework would.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(agreement).getResultIntent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_agreement_state).getVisibility());

        click(activity.findViewById(R.id.btn_confirm));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayCatActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("" + ids[1], pay.getStringExtra("cid"));
        assertEquals("" + ids[0], pay.getStringExtra("sellid"));
        assertEquals("" + ids[2], pay.getStringExtra("buyid"));
        // The price extra is the full price 1000 written as a double, not the deposit or the
        // balance.
        assertEquals("1000.0", pay.getStringExtra("price"));
        assertEquals("布偶猫", pay.getStringExtra("title"));
        assertEquals("", pay.getStringExtra("oid"));
    }

    @Test
    public void payingNeedsAnAddressThenOrdersAndTheOrderStaysUnpaidWithoutWeChat() {
        // The address is posted for the buyer (ids[2]) so that the address list opened later has
        // exactly one row.
        int[] ids = sellerCatAndBuyer();
        Map<String, Object> address = new HashMap<>();
        address.put("mid", ids[2]);
        address.put("name", "张三");
        address.put("mobile", "13900002222");
        address.put("province", "江苏省");
        address.put("city", "南京市");
        address.put("area", "鼓楼区");
        address.put("address", "街道1号");
        post("AddAddress", address);
        PayCatActivity activity = Robolectric.buildActivity(PayCatActivity.class, new Intent().putExtras(
                payExtras(ids, "", "1000.0"))).setup().get();
        assertTrue(texts(activity).contains("¥1000.0"));

        // With no address chosen, paying only toasts, and the check after it confirms the server
        // holds no order for this cat.
        click(activity.findViewById(R.id.btn_pay));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server().table("order").stream().noneMatch(o -> o.get("Cid").getAsInt() == ids[1]));

        click(activity.findViewById(R.id.ll_address));
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The address list is built from the intent the pay screen asked for, so it is opened in
        // whatever pick mode that intent carries.
        ReceivingAddressActivity list = Robolectric.buildActivity(ReceivingAddressActivity.class, asked.intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_address);
        waitFor(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        // Clicking the row sets the list's result, and handing that result back fills the pay
        // screen's address line.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertTrue(texts(activity).contains("江苏省南京市鼓楼区 街道1号"));

        click(activity.findViewById(R.id.btn_pay));
        TextView state = activity.findViewById(R.id.tv_pay_state);
        // tv_pay_state stays empty until the order request has answered, so its first text is the
        // outcome.
        waitFor(() -> state.getText().length() > 0);
        assertEquals("无法打开微信支付,订单未支付", state.getText().toString());
        JsonObject order = server().table("order").stream().filter(o -> o.get("Cid").getAsInt() == ids[1]).findFirst().get();
        assertEquals(ids[2], order.get("Buyid").getAsInt());
        assertEquals(ids[0], order.get("Sellid").getAsInt());
        assertEquals("江苏省南京市鼓楼区 街道1号", order.get("Address").getAsString());
        // The order holds the buyer, the seller and the joined address string, and its State is
        // still 0.
        assertEquals(0, order.get("State").getAsInt());
    }

    @Test
    public void theRestOfAnOrderShowsItPaysThroughPayCatOrCancels() {
        int[] ids = sellerCatAndBuyer();
        // The order starts in State 2, which is the state the final-payment screen is opened for
        // here.
        int oid = order(ids);
        Map<String, Object> refund = new HashMap<>();
        refund.put("oid", oid);
        refund.put("buyid", ids[2]);
        refund.put("price", "12.5");
        // A refund of 12.5 is recorded on the order first; the amounts checked below are still the
        // cat's 300, 700 and 1000.
        post("AddReturnOrder", refund);
        PayFinalPaymentActivity activity = Robolectric.buildActivity(PayFinalPaymentActivity.class,
                new Intent().putExtra("oid", "" + oid)).setup().get();
        waitFor(() -> texts(activity).contains("布偶猫"));
        assertTrue(texts(activity).containsAll(Arrays.asList("¥300.00", "¥700.0")));
        assertEquals("¥1000.00", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        ImageView picture = activity.findViewById(R.id.iv_cat_image);
        waitFor(() -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.default_empty);

        click(activity.findViewById(R.id.btn_confirm));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayCatActivity.class.getName(), pay.getComponent().getClassName());
        // Unlike a first purchase, this payment carries the existing order id, so paying settles
        // that order instead of opening a new one.
        assertEquals("" + oid, pay.getStringExtra("oid"));
        assertEquals("1000.0", pay.getStringExtra("price"));
        assertEquals("" + ids[1], pay.getStringExtra("cid"));
        assertEquals("" + ids[0], pay.getStringExtra("sellid"));
        // Building the pay screen and destroying it at once is enough to test its teardown;
        // nothing on it is clicked.
        Robolectric.buildActivity(PayCatActivity.class, pay).setup().destroy();
        // The application's receiver list must hold no receiver for the WeChat refresh action once
        // the pay screen is destroyed.
        assertTrue("WeChat's receiver goes with the screen", shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()
                .stream().noneMatch(r -> r.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));

        Events events = new Events();
        // Registering only around the cancel click keeps events from earlier steps out of the
        // list.
        EventBus.getDefault().register(events);
        click(activity.findViewById(R.id.btn_cancel));
        waitFor(activity::isFinishing);
        EventBus.getDefault().unregister(events);
        assertNull(server().find("order", oid));
        // Cancelling deletes the order from the server and posts exactly one event, with code 140.
        assertEquals(Arrays.asList(140), events.codes);
    }

    /**
     * The checks run in the order the screen applies them: empty amount, then an amount above the
     * price (1000.5 > 1000.0), then a missing reason.
     */
    @Test
    public void aRefundNeedsAnAmountUpToThePriceAndAReasonThenSendsItsPhotos() throws Exception {
        int[] ids = sellerCatAndBuyer();
        int oid = order(ids);
        Intent intent = new Intent().putExtra("oid", "" + oid).putExtra("buyid", "" + ids[2]).putExtra("price", "1000.0")
                .putExtra("title", "布偶猫").putExtra("images", "");
        RefundActivity activity = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        EditText amount = activity.findViewById(R.id.et_refund_price);
        View submit = activity.findViewById(R.id.btn_submit);

        click(submit);
        assertEquals("请输入退款金额", ShadowToast.getTextOfLatestToast());
        amount.setText("1000.5");
        click(submit);
        assertEquals("退款金额不能大于订金金额,请重新输入!", ShadowToast.getTextOfLatestToast());
        amount.setText("500.5");
        click(submit);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.rl_refund_reason));
        // The reason picker is a DialogFragment tagged "RefundActivity"; row 1 is the one whose
        // text then appears in tv_reason.
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RefundActivity")).requireView();
        click(((RecyclerView) dialog.findViewById(R.id.rv_reason)).getChildAt(1));
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("猫咪健康问题", ((TextView) activity.findViewById(R.id.tv_reason)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_reamrk)).setText("精神不好");
        // The counter counts characters: the four-character remark gives "4/200".
        assertEquals("4/200", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());

        RecyclerView photos = activity.findViewById(R.id.rv_image);
        click(photos.getChildAt(0));
        // The photo source dialog is tagged "TAG"; choosing the album starts the picker for a
        // result, which is answered on the next line.
        click(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG")).requireView().findViewById(R.id.tv_album));
        List<LocalMedia> picked = new ArrayList<>();
        // Six picked files are enough to fill the list, so the add tile is dropped and the adapter
        // holds exactly the six photos.
        for (String name : new String[]{"a", "b", "c", "d", "e", "f"}) picked.add(new LocalMedia(photo(name), "image/jpeg"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(picked));
        // Lets the main looper handle the picker's result before the adapter is counted.
        idle();
        assertEquals("six photos and no add tile", 6, photos.getAdapter().getItemCount());

        // An amount of 0 gets past the screen's own checks and is refused by the server; its
        // message is shown after the prefix and the screen stays open.
        amount.setText("0");
        click(submit);
        waitFor(() -> "退款提交失败:bad price".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // The second photo's upload fails: the server is held once it has the first, and the next call is cancelled.
        amount.setText("500.5");
        click(submit);
        Dispatcher calls = OkGo.getClient().dispatcher();
        BooleanSupplier failed = () -> "网络请求失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast());
        // Each pass holds the server's lock while it checks, then lets go of it for the 5 ms sleep
        // so the server can take the next upload. Once exactly one refund holds exactly one photo,
        // the lock is kept: the test waits until a new call is running or queued (or the failure
        // is already shown), cancels every call, and only then lets the server go.
        while (true) {
            synchronized (server()) {
                if (refundPhotos(oid).equals(List.of(1L))) {
                    // Copies the running calls, so that any call which starts later shows up as
                    // missing from the copy.
                    Set<Call> before = new HashSet<>(calls.runningCalls());
                    waitFor(() -> !before.containsAll(calls.runningCalls()) || calls.queuedCallsCount() > 0 || failed.getAsBoolean());
                    calls.cancelAll();
                    break;
                }
                idle();
            }
            Thread.sleep(5);
        }
        waitFor(failed);
        // A failed upload must also close the loading dialog and not only toast.
        assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());

        Events events = new Events();
        EventBus.getDefault().register(events);
        // Submitting again sends a new refund, so the order ends up with two refund rows.
        click(submit);
        waitFor(activity::isFinishing);
        EventBus.getDefault().unregister(events);
        // reduce((a, b) -> b) keeps the last matching row, which is the refund from this
        // successful submit.
        JsonObject refund = server().table("returnorder").stream().filter(r -> r.get("Oid").getAsInt() == oid).reduce((a, b) -> b).get();
        assertEquals(500.5, refund.get("Price").getAsDouble(), 0);
        assertEquals("猫咪健康问题", refund.get("Shuoming").getAsString());
        assertEquals("精神不好", refund.get("Remark").getAsString());
        // Index 1 is the second refund; the first kept only the one photo that arrived before the
        // cancel.
        assertEquals("the sent-again refund has all six photos", 6L, (long) refundPhotos(oid).get(1));
        // A successful refund posts exactly one event, with code 128.
        assertEquals(Arrays.asList(128), events.codes);
    }

    /** How many photos each refund of the order has, oldest first. */
    private static List<Long> refundPhotos(int oid) {
        // For each refund row of the order, counts the fannex rows of Type 3 whose Forkeyid is
        // that refund's Id; for two refunds with one and six photos it gives [1, 6].
        return server().table("returnorder").stream().filter(r -> r.get("Oid").getAsInt() == oid)
                .map(r -> server().table("fannex").stream().filter(f -> f.get("Type").getAsInt() == 3
                        && f.get("Forkeyid").getAsInt() == r.get("Id").getAsInt()).count()).collect(Collectors.toList());
    }

    /** The buyer's order on the cat, in trade (deposit paid). */
    private static int order(int[] ids) {
        Map<String, Object> order = new HashMap<>();
        order.put("buyid", ids[2]);
        order.put("cid", ids[1]);
        order.put("address", "江苏省南京市鼓楼区 街道1号");
        order.put("buyagree", "1");
        // AddOrder answers with the new id at the top level, whereas AddCat nests it under data.
        int oid = post("AddOrder", order).get("id").getAsInt();
        // Only a payment moves an order on, and nothing here pays: the test sets the state in the server's store itself.
        server().find("order", oid).addProperty("State", 2);
        return oid;
    }

    /**
     * Writes a small file named after the photo into the app's cache directory, holding just the
     * name's bytes, and returns its absolute path for a LocalMedia.
     */
    private static String photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(Event<?> event) {
            codes.add(event.getCode());
        }
    }

    /** A seller lists a cat (price 1000, deposit 300) with a picture; a buyer logs in. Answers seller, cat and buyer ids. */
    private static int[] sellerCatAndBuyer() {
        int seller = login(0);
        Map<String, Object> cat = new HashMap<>();
        cat.put("mid", seller);
        cat.put("title", "布偶猫");
        cat.put("pinzhong", "布偶");
        cat.put("price", "1000");
        cat.put("deposit", "300");
        cat.put("state", 1);
        // The new cat's id comes from data.Id in the answer, and the later posts use it as the
        // key.
        int id = post("AddCat", cat).getAsJsonObject("data").get("Id").getAsInt();
        Map<String, Object> picture = new HashMap<>();
        picture.put("forkeyid", id);
        picture.put("type", "0");
        picture.put("fannex", PNG);
        // Type "0" attaches the picture to the cat, which gives the purchase and final-payment
        // screens an image to load.
        post("UploadImage", picture);
        // login(2) runs last, after the listing is posted, so the buyer is the member logged in
        // when the screens open.
        return new int[]{seller, id, login(2)};
    }

    /**
     * Builds the extras the pay screen is opened with, in the order ids holds them: seller, cat
     * and buyer.
     */
    private static Bundle payExtras(int[] ids, String oid, String price) {
        Bundle extras = new Bundle();
        extras.putString("price", price);
        extras.putString("cid", "" + ids[1]);
        extras.putString("buyid", "" + ids[2]);
        extras.putString("mobile", "");
        extras.putString("address", "");
        extras.putString("name", "");
        extras.putString("title", "布偶猫");
        extras.putString("oid", oid);
        extras.putString("sellid", "" + ids[0]);
        return extras;
    }

}
