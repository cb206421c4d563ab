/*
 * Opens the listing-detail, profile, favourites and my-reviews screens against the server from
 * TestSupport and checks what they show and what they write back. Data is set up through server
 * posts, and edge cases are made by editing rows of the server's store in place, such as an
 * unreadable id that makes a page come back without a list. Timing is controlled by holding the
 * server object's lock, which keeps answers back while a screen loads, is stopped or times out.
 * The helpers at the end create cats, purchase requests, reviews, follows and pictures, and count
 * rows in the follow table.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvalio.cat.R;
import com.lorvalio.cat.callback.CommonStringCallBack;
import com.lorvalio.cat.fragment.PetShopAppraiseFragment;
import com.lorvalio.cat.utils.OkUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lorvalio.cat.TestSupport.PNG;
import static com.lorvalio.cat.TestSupport.withText;
import static android.os.Looper.getMainLooper;
import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.post;
import static com.lorvalio.cat.TestSupport.previewFetched;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.size;
import static com.lorvalio.cat.TestSupport.stored;
import static com.lorvalio.cat.TestSupport.texts;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Listings in detail, member profiles, favourites and my reviews. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Test
    public void aCatForSaleShowsItsFactsPicturesAndVideoIsCollectedAndOpensChatAndSeller() throws IOException {
        int seller = login(0);
        int cat = cat(seller, "精品零售");
        picture(0, cat);
        video(cat);
        int me = login(1);
        FarmersDetailActivity activity = open(FarmersDetailActivity.class, listing("GetCat", cat));
        waitFor(() -> pictures(activity) == 1);

        List<String> texts = texts(activity);
        String sellerName = server().find("member", seller).get("Name").getAsString();
        // ¥1200.00, ¥1200.0 and ¥200.0 come from the price 1200 and deposit 200 that cat() posts.
        assertTrue(texts.containsAll(List.of("¥1200.00", sellerName, "蓝猫", "英国短毛猫", "¥1200.0", "¥200.0")));
        // The date is today's in yyyy-MM-dd form, followed by the place posted as fbdd.
        assertTrue(texts.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " | 上海市"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_video).getVisibility());
        // The path is taken from the VideoView that is the first child of gsy_vv.
        String video = shadowOf((VideoView) ((ViewGroup) activity.findViewById(R.id.gsy_vv)).getChildAt(0)).getVideoPath();
        String files = activity.getString(R.string.file_url);
        assertTrue(video.startsWith(files));
        // Cutting the file_url prefix off the path leaves the stored name, and the stored content
        // is the bytes video() uploaded.
        assertEquals("a video", stored(video.substring(files.length())));

        // Collecting writes a follow row of type 3 for a cat, and a second click removes it, so
        // the count goes 1 then 0.
        click(activity, R.id.ll_check);
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_collect)).isChecked());
        assertEquals(1, follows(me, cat, 3));
        click(activity, R.id.ll_check);
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, follows(me, cat, 3));

        click(activity, R.id.tv_provide);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat and the shop page are both keyed by the seller's mobile number, not by member
        // id.
        assertEquals(mobile(seller), chat.getStringExtra("conversationId"));
        click(activity, R.id.rl_shop);
        assertEquals(mobile(seller), shadowOf(activity).getNextStartedActivity().getStringExtra("mobile"));
    }

    @Test
    public void aBreederMayNotContactASeller() {
        // The cat's poster and the viewer are both logged in through login(0), and that kind of
        // viewer gets the no-permission toast instead of a chat.
        int cat = cat(login(0), "普通批发");
        login(0);
        FarmersDetailActivity activity = open(FarmersDetailActivity.class, listing("GetCat", cat));
        // 0 rather than -1 means the picture fragment has loaded, with no pictures since none were
        // uploaded for this cat.
        waitFor(() -> pictures(activity) == 0);
        click(activity, R.id.tv_provide);
        assertEquals("没有权限做此操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPurchaseRequestShowsItsFactsIsCollectedAndContactOpensChatWithThePoster() {
        int poster = login(1);
        // The purchase request's picture is type 2, and its follows are type 4.
        int purchase = purchase(poster);
        picture(2, purchase);
        int me = login(2);
        PetShopDetailActivity activity = open(PetShopDetailActivity.class, listing("GetPurchase", purchase));
        waitFor(() -> pictures(activity) == 1);
        assertTrue(texts(activity).containsAll(List.of("求购一只布偶猫", "3只", "¥800.0", "7天", "急需", "不议价",
                server().find("member", poster).get("Name").getAsString())));

        click(activity, R.id.ll_check);
        // The follow row appears before the checkbox is ticked, so each is waited on separately.
        waitFor(() -> follows(me, purchase, 4) == 1);
        waitFor(() -> ((CheckBox) activity.findViewById(R.id.cb_collect)).isChecked());
        click(activity, R.id.tv_to_pay);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(mobile(poster), chat.getStringExtra("conversationId"));
    }

    @Test
    public void aShopsProfileShowsItsMarksListingsPhotosAndIsFollowed() {
        // The shop is a member; the same body map is posted twice, so YyzzYz also receives the id,
        // province, city and jianjie.
        int shop = login(1);
        JsonObject member = server().find("member", shop);
        Map<String, Object> body = new HashMap<>();
        body.put("id", shop);
        body.put("province", "浙江省");
        body.put("city", "杭州市");
        body.put("jianjie", "只卖健康的猫");
        post("UpdateMember", body);
        body.put("yyzz", PNG);
        post("YyzzYz", body);
        // Type 1 attaches the picture to the member, and it becomes the single entry in the shop's
        // photo list.
        picture(1, shop);
        // Ten plain purchase requests plus one with a picture make eleven listings on the profile.
        for (int i = 0; i < 10; i++) purchase(shop);
        picture(2, purchase(shop));
        int me = login(1);
        PetShopOrFarmersDetailActivity activity = open(PetShopOrFarmersDetailActivity.class,
                new Intent().putExtra("mobile", member.get("Mobile").getAsString()));
        RecyclerView photos = activity.findViewById(R.id.rv_petshop_image);
        waitFor(() -> photos.getAdapter().getItemCount() == 1);

        assertTrue(texts(activity).containsAll(List.of(member.get("Name").getAsString(), "浙江省杭州市", "只卖健康的猫",
                "累计交易0次", "40%", "关注", "求购", "评价")));
        RecyclerView listings = activity.findViewById(R.id.rv_home_cat);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) listings.getAdapter()).getData().size() == 11);
        // Waits until the first row's image reports the size 4x3 according to the size helper.
        waitFor(() -> "4x3".equals(size(listings.getChildAt(0).findViewById(R.id.iv_item_image))));
        listings.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PetShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(member.get("Mobile").getAsString(), detail.getStringExtra("mobile"));

        // Following a member writes a follow row of type 1, and clicking again removes it.
        click(activity, R.id.tv_attention);
        waitFor(() -> follows(me, shop, 1) == 1);
        waitFor(() -> texts(activity).contains("已关注"));
        click(activity, R.id.tv_attention);
        waitFor(() -> follows(me, shop, 1) == 0);

        // The review tab is found by its text in the indicator; idle lets the pager switch to page
        // 1.
        withText(activity.findViewById(R.id.indicator), "评价").performClick();
        idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_all)).isChecked());
        photos.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        previewFetched();
        click(activity, R.id.iv_arrows);
        // One second of looper time lets the collapse animation finish before the visibility is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View content = activity.findViewById(R.id.ll_content);
        assertEquals(View.GONE, content.getVisibility());
        click(activity, R.id.iv_arrows);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        int height = content.getLayoutParams().height;
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
        // height, which the expanded layout height must equal.
        content.measure(0, 0);
        assertEquals(content.getMeasuredHeight(), height);
    }

    @Test
    public void contactDoesNothingWhileTheCatLoadsOrWhenTheListingIsGone() {
        login(1);
        // Id "0" names no listing, so the screen's request returns nothing to show.
        Intent gone = new Intent().putExtra("id", "0");
        FarmersDetailActivity cat;
        synchronized (server()) { // the server holds its answers meanwhile
            cat = open(FarmersDetailActivity.class, gone);
            // This click comes before any answer has arrived and the one after comes after it;
            // since neither started screen was taken off the shadow in between, the single check
            // covers both.
            click(cat, R.id.tv_provide);
        }
        answered();
        click(cat, R.id.tv_provide);
        assertNull(shadowOf(cat).getNextStartedActivity());
        // The purchase detail is opened with the same missing id only to check that it handles the
        // empty answer.
        open(PetShopDetailActivity.class, gone);
        answered();
    }

    @Test
    public void picturesThatArriveAfterADetailStoppedShowWhenItComesBack() {
        int cat = cat(login(0), "精品零售"), purchase = purchase(login(1));
        picture(0, cat);
        picture(2, purchase);
        comesBack(FarmersDetailActivity.class, listing("GetCat", cat));
        comesBack(PetShopDetailActivity.class, listing("GetPurchase", purchase));
    }

    private static <T extends FragmentActivity> void comesBack(Class<T> screen, Intent intent) {
        ActivityController<T> controller;
        synchronized (server()) {
            // While the lock holds the server back, the screen is paused, has its state saved and
            // is stopped, so the answers reach a stopped activity.
            controller = Robolectric.buildActivity(screen, intent).setup().pause().saveInstanceState(new Bundle()).stop();
        }
        // The picture fragment is put into fl_cat_image while the screen is still stopped; the
        // wait ends as soon as it is there.
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_cat_image) != null);
        controller.start().resume();
        // After start and resume, the picture that arrived while the screen was stopped must be
        // listed.
        waitFor(() -> pictures(controller.get()) == 1);
    }

    @Test
    public void aCollectThatTimesOutClosesItsLoadingAndSaysSo() throws InterruptedException {
        int cat = cat(login(0), "精品零售");
        login(1);
        FarmersDetailActivity activity = open(FarmersDetailActivity.class, listing("GetCat", cat));
        waitFor(() -> pictures(activity) == 0);
        // Polls every 50 ms until OkHttp's dispatcher has no running call, which happens only
        // after the held call gives up.
        synchronized (server()) { // no answer until OkHttp gives up (10 s)
            click(activity, R.id.ll_check);
            while (OkGo.getClient().dispatcher().runningCallsCount() > 0) Thread.sleep(50);
        }
        // Runs the failure callback on the main looper, which must dismiss the loading dialog and
        // show the failure toast.
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络请求失败,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** Lets the requests in flight answer and their callbacks run. */
    private static void answered() {
        // Waits until the dispatcher has no running call, then idles the main looper so the queued
        // callbacks run.
        waitFor(() -> OkGo.getClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    @Test
    public void aProfileListsTheReviewsOfThatMemberNotTheViewers() {
        // The breeder's cat is reviewed twice by the shop and once by a member who logs in
        // afterwards and stays as the viewer.
        int breeder = login(0), cat = cat(breeder, "精品零售"), shop = login(1);
        review(shop, breeder, cat, "满意");
        review(shop, breeder, cat, "不满意");
        review(login(1), breeder, cat, "一般");
        View breeders = reviewsTab(breeder);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) breeders.findViewById(R.id.recyclerview)).getAdapter();
        // All three reviews of the breeder are listed, and the dissatisfied filter leaves the
        // single one graded 不满意.
        waitFor(() -> rows.getData().size() == 3);
        breeders.findViewById(R.id.rb_dissatisfied).performClick();
        waitFor(() -> rows.getData().size() == 1);

        View shops = reviewsTab(shop);
        BaseQuickAdapter<?, ?> shopRows = (BaseQuickAdapter<?, ?>) ((RecyclerView) shops.findViewById(R.id.recyclerview)).getAdapter();
        // The shop's profile lists the shop's own two reviews, not the single one written by the
        // logged-in viewer.
        waitFor(() -> shopRows.getData().size() == 2);
    }

    /** The reviews tab of a member's profile, shown. */
    private static View reviewsTab(int member) {
        PetShopOrFarmersDetailActivity activity = open(PetShopOrFarmersDetailActivity.class, new Intent().putExtra("mobile", mobile(member)));
        // The indicator's tabs are filled in later, so the wait lasts until the review tab exists
        // before it is clicked.
        waitFor(() -> withText(activity.findViewById(R.id.indicator), "评价") != null);
        withText(activity.findViewById(R.id.indicator), "评价").performClick();
        idle();
        // The tab's view is taken from the PetShopAppraiseFragment among the activity's fragments,
        // not by position.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PetShopAppraiseFragment)
                .findFirst().get().requireView();
    }

    @Test
    public void myFavouritesOpenTheDetailFilledInAndReloadAfterUncollecting() {
        int seller = login(0);
        int cat = cat(seller, "精品零售");
        int purchase = purchase(login(1));
        int me = login(1);
        follow(me, cat, 3);
        follow(me, purchase, 4);
        MineCollectActivity activity = open(MineCollectActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is the followed cat and row 1 the purchase request, with ×3 from its num of 3.
        assertEquals("英国短毛猫", text(list, 0, R.id.tv_item_name));
        assertEquals("×3", text(list, 1, R.id.tv_item_num));

        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The detail is started for a result with request code 117, so the list can learn about an
        // uncollect.
        assertEquals(117, started.requestCode);
        FarmersDetailActivity detail = open(FarmersDetailActivity.class, started.intent);
        waitFor(() -> pictures(detail) == 0);
        assertTrue(texts(detail).containsAll(List.of("¥1200.00", server().find("member", seller).get("Name").getAsString())));
        click(detail, R.id.rl_shop);
        assertEquals(mobile(seller), shadowOf(detail).getNextStartedActivity().getStringExtra("mobile"));
        click(detail, R.id.ll_check);
        waitFor(() -> follows(me, cat, 3) == 0);
        // Uncollecting sets RESULT_OK on the detail, and handing it back makes the favourites list
        // reload with one row.
        waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        follow(me, cat, 3);
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshlayout)).autoRefresh();
        // Two seconds of looper time let the refresh layout's animated refresh run before the
        // count is awaited.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void favouritesShowOneKindWhenTheOtherComesBackWithoutAList() {
        int cat = cat(login(0), "精品零售"), purchase = purchase(login(1)), me = login(1);
        follow(me, cat, 3);
        follow(me, purchase, 4);
        // These are the live follow rows in the server's store, so editing them changes what the
        // next load receives.
        JsonObject cats = followOf(me, 3), purchases = followOf(me, 4);
        cats.addProperty("Fmid", "?"); // the server cannot read it: GetFollowCat answers without a list
        RecyclerView list = open(MineCollectActivity.class, new Intent()).findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("×3", text(list, 0, R.id.tv_item_num));
        // The cat's row is put back and the purchase's is broken, so the second screen shows only
        // the cat.
        cats.addProperty("Fmid", cat);
        purchases.addProperty("Fmid", "?");
        RecyclerView again = open(MineCollectActivity.class, new Intent()).findViewById(R.id.recyclerview);
        waitFor(() -> again.getAdapter().getItemCount() == 1);
        assertEquals("英国短毛猫", text(again, 0, R.id.tv_item_name));
    }

    @Test
    public void favouritesLoadMoreWhileEitherPageComesBackFull() {
        int seller = login(0);
        List<Integer> cats = new ArrayList<>(), purchases = new ArrayList<>();
        // 21 cats and 11 purchase requests, all followed, so each kind needs more than one page.
        for (int i = 0; i < 21; i++) cats.add(cat(seller, "精品零售"));
        int poster = login(1);
        for (int i = 0; i < 11; i++) purchases.add(purchase(poster));
        int me = login(1);
        for (int cat : cats) follow(me, cat, 3);
        for (int purchase : purchases) follow(me, purchase, 4);
        MineCollectActivity activity = open(MineCollectActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshlayout);
        // The counts fit pages of ten per kind: 10 + 10 first, then 10 + 1 more make 31, then the
        // last cat makes 32.
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 31);
        // Lets the first load-more settle before the second is requested.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 32);
    }

    @Test
    public void myReviewsComeTenAPageAndFilterByGrade() {
        int seller = login(0);
        int cat = cat(seller, "精品零售");
        int me = login(1);
        int last = 0;
        // Eleven reviews: index 3 is 一般, index 10 is 不满意 and the rest 满意; last keeps the id of the
        // final review.
        for (int i = 0; i < 11; i++) last = review(me, seller, cat, i == 3 ? "一般" : i == 10 ? "不满意" : "满意");
        // Only the final, dissatisfied review gets a picture, which the preview at the end opens.
        post("AddSugestFannex", Map.of("forkeyid", last, "fannex", PNG));
        MineAppraiseActivity activity = open(MineAppraiseActivity.class, new Intent().putExtra("type", 1));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();

        waitFor(() -> rows.getData().size() == 10);
        // The first row is the most recent review, the dissatisfied one.
        assertEquals("不满意", text(list, 0, R.id.tv_item_grade));
        assertEquals(server().find("member", seller).get("Name").getAsString(), text(list, 0, R.id.tv_item_name));
        assertEquals("蓝猫", text(list, 0, R.id.tv_item_title));
        // Scrolling to the last row triggers load more, which brings the eleventh review.
        list.scrollToPosition(rows.getItemCount() - 1);
        waitFor(() -> rows.getData().size() == 11);

        activity.findViewById(R.id.rb_common).performClick();
        waitFor(() -> rows.getData().size() == 1);
        waitFor(() -> "一般".equals(text(list, 0, R.id.tv_item_grade)));
        activity.findViewById(R.id.rb_dissatisfied).performClick();
        waitFor(() -> rows.getData().size() == 1);
        waitFor(() -> "不满意".equals(text(list, 0, R.id.tv_item_grade)));
        ((RecyclerView) list.getChildAt(0).findViewById(R.id.rv_item_appraise_image)).getChildAt(0).performClick();
        previewFetched();
    }

    @Test
    public void aFurtherPageThatComesBackWithoutAListEndsTheList() {
        int shop = login(1);
        for (int i = 0; i < 10; i++) purchase(shop);
        // The eleventh purchase request is the one edited, and its original id is kept to restore
        // it afterwards.
        JsonObject last = server().find("purchase", purchase(shop));
        // listed before the others, and its id unreadable: the second page is answered without a list
        last.addProperty("Lasttime", "2000/01/01 00:00:00");
        JsonElement id = last.get("Id");
        last.addProperty("Id", "?");
        PetShopOrFarmersDetailActivity profile = open(PetShopOrFarmersDetailActivity.class, new Intent().putExtra("mobile", mobile(shop)));
        waitFor(() -> profile.findViewById(R.id.rv_home_cat) != null);
        ended((RecyclerView) profile.findViewById(R.id.rv_home_cat));
        // The row is restored so the reviews part below runs against readable data.
        last.add("Id", id);

        int seller = login(0), bought = cat(seller, "精品零售"), me = login(1);
        for (int i = 0; i < 11; i++) review(me, seller, bought, "满意");
        MineAppraiseActivity reviews = open(MineAppraiseActivity.class, new Intent().putExtra("type", 1));
        RecyclerView list = reviews.findViewById(R.id.recyclerview);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        // Breaks the first review row of this member; its Oid is kept and put back at the end.
        JsonObject first = server().table("pinglun").stream().filter(p -> p.get("Mid").getAsInt() == me).findFirst().get();
        JsonElement order = first.get("Oid");
        first.addProperty("Oid", "?"); // now the server answers the second page without a list
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ended(list);
        first.add("Oid", order);
    }

    /** Waits until the list has stopped loading more after its first page of ten. */
    private static void ended(RecyclerView list) {
        // End, with exactly ten rows, shows that the unreadable second page ended the list instead
        // of adding rows or failing.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(10, rows.getData().size());
    }

    private static JsonObject followOf(int mid, int type) {
        // Returns the first follow row for the member and type, as the object held in the server's
        // store.
        return server().table("follow").stream().filter(f -> f.get("Mid").getAsInt() == mid && f.get("Type").getAsInt() == type).findFirst().get();
    }

    private static String text(RecyclerView list, int row, int id) {
        // Uses getChildAt, so the row must currently be laid out on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A listed cat of the seller, with its id. */
    private static int cat(int seller, String leibie) {
        // Fills in the fields the detail tests check: title 蓝猫, breed 英国短毛猫, price 1200, deposit
        // 200 and place 上海市.
        Map<String, Object> body = new HashMap<>();
        body.put("mid", seller);
        body.put("title", "蓝猫");
        body.put("pinzhong", "英国短毛猫");
        body.put("leibie", leibie);
        body.put("price", "1200");
        body.put("deposit", "200");
        body.put("state", "1");
        body.put("fbdd", "上海市");
        return post("AddCat", body).getAsJsonObject("data").get("Id").getAsInt();
    }

    /** An order of the cat that is done (the payment provider's part: the stand-in pays nothing), then the buyer's review; its id. */
    private static int review(int buyer, int seller, int cat, String grade) {
        Map<String, Object> body = new HashMap<>();
        body.put("buyid", buyer);
        body.put("cid", cat);
        // The order carries no address; its State is then set to 3 directly in the store before
        // the review is posted.
        int order = Integer.parseInt(post("AddOrder", body).get("id").getAsString());
        server().find("order", order).addProperty("State", 3);
        // The same map is reused, so AddPinglun also receives buyid and cid along with the review
        // fields.
        body.put("oid", order);
        body.put("mid", buyer);
        body.put("rmid", seller);
        body.put("grade", grade);
        body.put("contents", "很好");
        JsonObject answer = post("AddPinglun", body);
        assertEquals("ok", answer.get("result").getAsString());
        return answer.get("id").getAsInt();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The extras a list (HomeCatFragment, PetShopBuyFragment) opens a detail screen with. */
    private static Intent listing(String op, int id) {
        // Builds the intent from the server's own answer for the listing, so the header extras
        // match the stored data; the price goes in as a double string, e.g. 1200 → "1200.0".
        JsonObject item = post(op, Map.of("id", id)).getAsJsonObject("data");
        return new Intent().putExtra("id", "" + id).putExtra("sfzstate", item.get("Sfzstate").getAsInt())
                .putExtra("name", item.get("Name").getAsString()).putExtra("userface", item.get("Userface").getAsString())
                .putExtra("mobile", item.get("Mobile").getAsString()).putExtra("price", "" + item.get("Price").getAsDouble());
    }

    /** How many pictures the detail screen lists, once its pictures have arrived (-1 before). */
    private static int pictures(FragmentActivity activity) {
        Fragment images = activity.getSupportFragmentManager().findFragmentById(R.id.fl_cat_image);
        // -1 until the picture fragment has been added, so a wait for 0 or 1 cannot end before the
        // pictures have loaded.
        return images == null ? -1 : ((RecyclerView) images.requireView().findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted to the main looper before the
        // caller's next check.
        idle();
    }


    private static String mobile(int member) {
        return server().find("member", member).get("Mobile").getAsString();
    }

    private static long follows(int mid, int fmid, int type) {
        // Counts the follow rows that match the member, the followed id and the type; in these
        // tests type 1 is a member, 3 a cat and 4 a purchase request.
        return server().table("follow").stream().filter(f -> f.get("Mid").getAsInt() == mid
                && f.get("Fmid").getAsInt() == fmid && f.get("Type").getAsInt() == type).count();
    }

    private static void follow(int mid, int fmid, int type) {
        post("AddFollowRecord", Map.of("mid", mid, "fmid", fmid, "type", type));
    }

    private static void picture(int type, int forkeyid) {
        // In these tests type 0 attaches to a cat, 1 to a member and 2 to a purchase request.
        post("UploadImage", Map.of("type", type, "forkeyid", forkeyid, "fannex", PNG));
    }

    private static void video(int cat) throws IOException {
        File file = File.createTempFile("cat", ".mp4");
        Files.write(file.toPath(), "a video".getBytes());
        // A one-element array lets the anonymous callback hand back the answer, and waitFor holds
        // until it has arrived.
        String[] answer = new String[1];
        OkUtils.upLoadFile("UploadVideo", "" + cat, "0", file.getPath(), new CommonStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                answer[0] = response.body();
            }
        });
        waitFor(() -> answer[0] != null);
    }

    /** A listed purchase request of the poster, with its id. */
    private static int purchase(int poster) {
        // num 3, price 800 and fhtime 7 are what the purchase detail shows as 3只, ¥800.0 and 7天;
        // fbdd is the place.
        Map<String, Object> body = new HashMap<>();
        body.put("mid", poster);
        body.put("contents", "求购一只布偶猫");
        body.put("num", "3");
        body.put("price", "800");
        body.put("fhtime", "7");
        body.put("xqjzrq", "0");
        body.put("yijia", "1");
        body.put("tuoyun", "1");
        body.put("state", "1");
        body.put("fbdd", "杭州市");
        return post("AddPurchase", body).getAsJsonObject("data").get("Id").getAsInt();
    }
}
