/*
 * Robolectric tests for the user's publication tabs (MinePublishActivity), the order lists
 * (MineTradingActivity, chosen by type, state and sellagreeid extras) and writing, editing or
 * viewing a trade review (PublishAppraiseActivity). Data is seeded through post() to named
 * endpoints and read or changed directly through server().find and table. Screens are then checked
 * by their visible texts and list counts. Saved preferences are cleared before each test, and
 * queued main-looper work is drained after it. Flows that depend on the refresh layout's
 * animations use animated(), which moves the looper clock while waiting.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.fragment.MinePublishFragment;
import com.lorvalio.cat.utils.DataHolder;
import com.lorvalio.cat.utils.EventBusUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static com.lorvalio.cat.TestSupport.PNG;
import static com.lorvalio.cat.TestSupport.fetched;
import static com.lorvalio.cat.TestSupport.find;
import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.post;
import static com.lorvalio.cat.TestSupport.previewFetched;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.texts;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My publications, my orders and reviewing a trade. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    @Before
    public void signedOut() {
        // Clears saved preferences, including the "id" key that trading tests set, so no user
        // carries over between tests.
        SPUtils.getInstance().clear();
    }

    @After
    public void letClicksThrough() {
        // Runs clicks and other work still posted to the main looper, so it does not spill into
        // the next test.
        idle();
    }

    @Test
    public void myPublicationsCountEachStateAndTakeDownPutBackEditAndDelete() {
        int me = login(0);
        // The tab labels show which state goes where: two state-1 cats give "在卖·2", one state-0
        // gives "草稿·1" and one state-2 gives "已下架·1".
        int first = cat(me, 1), second = cat(me, 1), draft = cat(me, 0), off = cat(me, 2);
        // Only second gets an uploaded image. first has none, which the cover check below relies
        // on.
        post("UploadImage", Map.of("type", 0, "forkeyid", second, "fannex", PNG));
        MinePublishActivity screen = Robolectric.buildActivity(MinePublishActivity.class, new Intent().putExtra("type", 0)).setup().get();
        waitFor(() -> texts(screen).contains("在卖·2"));
        assertTrue(texts(screen).containsAll(List.of("草稿·1", "已下架·1")));
        RecyclerView onSale = page(screen, 0, 2);
        fetched(onSale.getChildAt(0).findViewById(R.id.iv_item_image));
        // Taking down row 0 moves second to state 2. The removed tab goes to 2 and the on-sale
        // list drops to one row.
        child(onSale, 0, R.id.tv_item_sold_out);
        waitFor(() -> texts(screen).contains("已下架·2") && onSale.getAdapter().getItemCount() == 1 && onSale.getChildCount() == 1);
        ImageView cover = onSale.getChildAt(0).findViewById(R.id.iv_item_image);
        // The remaining row is first, which has no uploaded image, so its cover comes from a
        // drawable resource.
        assertNotEquals(-1, shadowOf(cover.getDrawable()).getCreatedFromResId());
        assertEquals(2, state(second));
        // Edit opens SellerPublishActivity for a result, with the row's cat id in the "id" extra.
        child(onSale, 0, R.id.tv_item_edit);
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SellerPublishActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(first, edit.getIntExtra("id", 0));

        RecyclerView removed = page(screen, 2, 2);
        // Putting row 0 of the removed tab back sets off to state 1 and brings the on-sale count
        // back to 2.
        child(removed, 0, R.id.tv_item_soldout_putaway);
        waitFor(() -> texts(screen).contains("在卖·2") && removed.getAdapter().getItemCount() == 1);
        assertEquals(1, state(off));
        // Deleting the remaining removed row deletes second from the server.
        child(removed, 0, R.id.tv_item_soldout_del);
        waitFor(() -> server().find("cat", second) == null && texts(screen).contains("已下架"));
        RecyclerView drafts = page(screen, 1, 1);
        // Deleting the draft removes it from the server, clears its row and drops the "草稿·1"
        // label.
        child(drafts, 0, R.id.tv_item_draft_del);
        waitFor(() -> server().find("cat", draft) == null);
        waitFor(() -> !texts(screen).contains("草稿·1") && drafts.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aDraftPublishedFromItsTabIsListedOnSaleOnReturn() {
        int me = login(0);
        cat(me, 1);
        cat(me, 1);
        int draft = cat(me, 0);
        // With this image the draft's form grid reaches two items, the uploaded image plus one
        // more.
        post("UploadImage", Map.of("type", 0, "forkeyid", draft, "fannex", PNG));
        ActivityController<MinePublishActivity> controller = Robolectric.buildActivity(MinePublishActivity.class, new Intent().putExtra("type", 0)).setup();
        MinePublishActivity screen = controller.get();
        waitFor(() -> texts(screen).contains("在卖·2"));
        RecyclerView onSale = page(screen, 0, 2);
        child(page(screen, 1, 1), 0, R.id.tv_item_draft_edit);
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The list screen is paused and stopped while the form is open, as it would be behind
        // another activity.
        controller.pause().stop();
        SellerPublishActivity form = Robolectric.buildActivity(SellerPublishActivity.class, edit).setup().get();
        waitFor(() -> ((RecyclerView) form.findViewById(R.id.rv_image)).getAdapter().getItemCount() == 2);
        form.findViewById(R.id.tv_publish).performClick();
        waitFor(form::isFinishing);
        assertEquals(1, state(draft));
        // The canceled result carries no data, so the new "在卖·3" count comes from restarting and
        // resuming the screen.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        waitFor(() -> texts(screen).contains("在卖·3"));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(0);
        waitFor(() -> onSale.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aFailedLoadMoreOfMyPublicationsStopsAndTheSamePageComesNext() {
        int me = login(0), first = cat(me, 1);
        // Eleven on-sale cats: the first load shows 10, so one more is left for load more.
        for (int i = 0; i < 10; i++) cat(me, 1);
        MinePublishActivity screen = Robolectric.buildActivity(MinePublishActivity.class, new Intent().putExtra("type", 0)).setup().get();
        waitFor(() -> screen.findViewById(R.id.recyclerview) != null);
        RecyclerView onSale = screen.findViewById(R.id.recyclerview);
        waitFor(() -> onSale.getAdapter() != null && onSale.getAdapter().getItemCount() == 10);
        // The refresh layout is the list's direct parent.
        SmartRefreshLayout refresh = (SmartRefreshLayout) onSale.getParent();
        // A non-numeric price, set after the first page has loaded, makes the next load-more fail.
        // The layout returns to the idle state with the list still at 10.
        server().find("cat", first).addProperty("Price", "面议");
        assertTrue(refresh.autoLoadMore());
        animated(() -> refresh.getState() == RefreshState.None);
        // With the price restored, the same load-more brings the list to 11, so the failed page
        // was asked for again rather than skipped.
        server().find("cat", first).addProperty("Price", 2000);
        assertTrue(refresh.autoLoadMore());
        animated(() -> onSale.getAdapter().getItemCount() == 11);
    }

    @Test
    public void anEditableReviewWithoutPhotosOffersTheAddTile() throws IOException {
        // An empty photo list in DataHolder and type 1 make an editable review with no photos.
        // Picking one photo gives 2 grid items.
        DataHolder.getInstance().setData("fannex", new ArrayList<>());
        PublishAppraiseActivity edit = Robolectric.buildActivity(PublishAppraiseActivity.class, new Intent().putExtra("suggestid", 1)
                .putExtra("type", 1).putExtra("suggestgrade", "满意")).setup().get();
        PublishTest.pick(edit, PublishTest.file("b.jpg"));
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.rv_image)).getAdapter().getItemCount());
    }

    @Test
    public void myOrdersListEachEntryPageOnReloadOnEventsAndOpenTheirScreens() {
        // Thirteen orders from the buyer on one cat of the seller's. The seller then agrees to the
        // first three with sellagree "1".
        int seller = login(0), buyer = login(1), cat = cat(seller, 1);
        List<Integer> orders = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            Map<String, Object> order = new HashMap<>();
            order.put("buyid", buyer);
            order.put("cid", cat);
            orders.add(post("AddOrder", order).get("id").getAsInt());
        }
        for (int i = 0; i < 3; i++) {
            Map<String, Object> agree = new HashMap<>();
            agree.put("id", orders.get(i));
            agree.put("sellid", seller);
            agree.put("sellagree", "1");
            post("AgreeOrder", agree);
        }
        // Setting "id" directly chooses whose orders the list loads.
        SPUtils.getInstance().put("id", seller);
        MineTradingActivity agreeing = trading(0, 0, 1, "协议中");
        RecyclerView list = agreeing.findViewById(R.id.recyclerview);
        // The list shows ten orders. The load-more that follows only reaches the no-more-data
        // footer and adds nothing.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = agreeing.findViewById(R.id.refreshlayout);
        refresh.autoLoadMore();
        animated(() -> texts(agreeing).contains(agreeing.getString(R.string.srl_footer_nothing)));
        assertEquals(10, list.getAdapter().getItemCount());
        // Tapping the type view opens ConversationActivity, with the buyer's id as a string in
        // conversationId.
        child(list, 0, R.id.tv_item_type);
        Intent chat = shadowOf(agreeing).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("" + buyer, chat.getStringExtra("conversationId"));

        SPUtils.getInstance().put("id", buyer);
        // These two screens are opened only to check their titles.
        trading(1, 0, 0, "待付款");
        trading(0, 3, 0, "我的卖出");
        // The order's state is changed directly on the server, so the buyer's state-2 list holds
        // exactly this one order.
        server().find("order", orders.get(12)).addProperty("State", 2);
        MineTradingActivity trading = trading(1, 2, 0, "交易中");
        RecyclerView paying = trading.findViewById(R.id.recyclerview);
        waitFor(() -> paying.getAdapter().getItemCount() == 1);
        // Final payment passes the order id as "oid", and refund passes the buyer id as "buyid".
        child(paying, 0, R.id.tv_pay_final_payment);
        Intent pay = shadowOf(trading).getNextStartedActivity();
        assertEquals(PayFinalPaymentActivity.class.getName() + " " + orders.get(12), pay.getComponent().getClassName() + " " + pay.getStringExtra("oid"));
        child(paying, 0, R.id.tv_refund);
        Intent refund = shadowOf(trading).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName() + " " + buyer, refund.getComponent().getClassName() + " " + refund.getStringExtra("buyid"));
        // For each event code one more order is moved to state 2 before the event is sent. Each
        // event makes the list reload, giving counts 2, 3 and 4.
        int[] codes = {128, 129, 140};
        for (int i = 0; i < codes.length; i++) {
            server().find("order", orders.get(11 - i)).addProperty("State", 2);
            EventBusUtil.sendEvent(new Event<>(codes[i], 1));
            int count = i + 2;
            waitFor(() -> paying.getAdapter().getItemCount() == count);
        }
        // A fifth order moved to state 2 shows up only after a pull-to-refresh, giving 5 rows.
        server().find("order", orders.get(8)).addProperty("State", 2);
        ((SmartRefreshLayout) trading.findViewById(R.id.refreshlayout)).autoRefresh();
        animated(() -> paying.getAdapter().getItemCount() == 5);
    }

    @Test
    public void reviewATradeWithPhotosThenEditItOrOnlyViewIt() throws IOException {
        int seller = login(0), buyer = login(1), cat = cat(seller, 1);
        Map<String, Object> order = new HashMap<>();
        order.put("buyid", buyer);
        order.put("cid", cat);
        JsonObject done = server().find("order", post("AddOrder", order).get("id").getAsInt());
        // The order is set to state 3 directly, so it appears in the buyer's finished list, titled
        // "我的买到".
        done.addProperty("State", 3);
        MineTradingActivity bought = trading(1, 3, 0, "我的买到");
        RecyclerView list = bought.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A row without a review offers "去评价". The click starts PublishAppraiseActivity, which is
        // then built from that intent.
        assertEquals("去评价", ((TextView) child(list, 0, R.id.tv_modify_appraise)).getText().toString());
        PublishAppraiseActivity add = Robolectric.buildActivity(PublishAppraiseActivity.class,
                shadowOf(bought).getNextStartedActivity()).setup().get();
        assertTrue(texts(add).contains("发布评价"));
        // Confirming before choosing an attitude only shows a toast.
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择交易态度", ShadowToast.getTextOfLatestToast());
        ((RadioButton) add.findViewById(R.id.rb_approving)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_content)).setText("猫很健康");
        RecyclerView grid = add.findViewById(R.id.rv_image);
        String[] nine = new String[9];
        for (int i = 0; i < 9; i++) nine[i] = PublishTest.file("a" + i + ".jpg");
        // Nine photos give nine grid items, so nothing more is appended at this count. The preview
        // dialog also has nine pages.
        PublishTest.pick(add, nine);
        assertEquals(9, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertEquals(9, ((ViewPager) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class)).getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        add.findViewById(R.id.btn_confirm).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The review is found by its Oid. rb_approving is saved as Grade "满意", and Rmid is the
        // seller.
        JsonObject review = server().table("pinglun").stream().filter(p -> p.get("Oid").getAsInt() == done.get("Id").getAsInt()).findFirst().get();
        assertEquals("满意 猫很健康 " + seller, review.get("Grade").getAsString() + " " + review.get("Contents").getAsString() + " " + review.get("Rmid"));
        // Review photos are rows in suggestfannex whose Forkeyid is the review's Id.
        assertEquals(9, photos(review).size());

        // After the review is added, the row's button turns into "修改评价" and opens the form again
        // with the saved content.
        waitFor(() -> "修改评价".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_modify_appraise)).getText().toString()));
        child(list, 0, R.id.tv_modify_appraise);
        Intent again = shadowOf(bought).getNextStartedActivity();
        PublishAppraiseActivity edit = Robolectric.buildActivity(PublishAppraiseActivity.class, again).setup().get();
        assertEquals("猫很健康", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        RecyclerView stored = edit.findViewById(R.id.rv_image);
        idle();
        stored.getChildAt(0).performClick();
        previewFetched();
        ShadowDialog.getLatestDialog().dismiss();
        // The cancel icon deletes the stored photo on the server right away, before confirm, so
        // the count drops to 8.
        stored.getChildAt(0).findViewById(R.id.iv_cancel).performClick();
        waitFor(() -> photos(review).size() == 8);
        ((RadioButton) edit.findViewById(R.id.rb_common)).setChecked(true);
        ((EditText) edit.findViewById(R.id.et_content)).setText("猫很健康，就是有点瘦");
        edit.findViewById(R.id.btn_confirm).performClick();
        waitFor(edit::isFinishing);
        assertEquals("一般 猫很健康，就是有点瘦", review.get("Grade").getAsString() + " " + review.get("Contents").getAsString());

        // The same intent with type 2 opens a view-only form: titled "我的评价", no confirm button and
        // a disabled text field.
        PublishAppraiseActivity view = Robolectric.buildActivity(PublishAppraiseActivity.class, again.putExtra("type", 2)).setup().get();
        assertTrue(texts(view).contains("我的评价"));
        assertEquals(View.GONE, view.findViewById(R.id.btn_confirm).getVisibility());
        assertFalse(view.findViewById(R.id.et_content).isEnabled());
    }

    /** Waits with the clock moving, for the refresh layout's animations. */
    private static void animated(BooleanSupplier condition) {
        waitFor(() -> {
            // Each check first moves the main looper clock by 50 ms, so timed animation steps can
            // run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static MineTradingActivity trading(int type, int state, int agree, String title) {
        // type, state and sellagreeid choose the list. The title check confirms which screen
        // opened.
        Intent intent = new Intent().putExtra("type", type).putExtra("state", state).putExtra("sellagreeid", agree);
        MineTradingActivity screen = Robolectric.buildActivity(MineTradingActivity.class, intent).setup().get();
        assertTrue(texts(screen).contains(title));
        return screen;
    }

    /** The list of the pager's page, once it shows count rows. */
    private static RecyclerView page(MinePublishActivity screen, int position, int count) {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(position);
        idle();
        // The page is the first MinePublishFragment that is resumed after switching pages. The
        // wait needs both the adapter count and the laid-out child count, so getChildAt on any row
        // up to count is valid.
        RecyclerView list = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MinePublishFragment && f.isResumed())
                .findFirst().get().requireView().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /** Clicks a view of a row; the view. */
    private static View child(RecyclerView list, int row, int id) {
        // idle() before lays out the rows so getChildAt works. idle() after runs what the click
        // posted.
        idle();
        View view = list.getChildAt(row).findViewById(id);
        view.performClick();
        idle();
        return view;
    }

    private static int cat(int mid, int state) {
        Map<String, Object> body = new HashMap<>();
        body.put("mid", mid);
        body.put("title", "布偶猫");
        body.put("leibie", "精品零售");
        body.put("price", 2000);
        body.put("deposit", 500);
        body.put("state", state);
        // The new cat's id is read from data.Id in the AddCat answer. The state value chooses the
        // tab it lands in.
        return post("AddCat", body).getAsJsonObject("data").get("Id").getAsInt();
    }

    private static int state(int cat) {
        // Reads State straight from the server row, bypassing the screen.
        return server().find("cat", cat).get("State").getAsInt();
    }

    private static List<JsonObject> photos(JsonObject review) {
        List<JsonObject> out = new ArrayList<>();
        // Collects every suggestfannex row whose Forkeyid equals the review's Id.
        for (JsonObject f : server().table("suggestfannex")) if (f.get("Forkeyid").getAsInt() == review.get("Id").getAsInt()) out.add(f);
        return out;
    }
}
