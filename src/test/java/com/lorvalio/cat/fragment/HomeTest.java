/*
 * Robolectric tests that host the home and shopping fragments in a bare FragmentActivity, add cats
 * and pictures through TestSupport's post calls, and check what the banners, lists and title
 * indicators show and which screen a tap starts. Almost every step goes through until, which
 * advances the main looper's clock in 50 ms steps and sleeps briefly between checks until a
 * condition holds. That way server answers, layout passes and refresh animations land before an
 * assertion reads the views. The paging helpers count the adapter's data rather than laid-out
 * children, and listed counts the same cats straight from the server table, so paging to the end
 * can be checked against it.
 */
package com.lorvalio.cat.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.HomeCatAdapter;
import com.lorvalio.cat.adapter.HomeCatFragmentAdapter;
import com.lorvalio.cat.ui.FarmersDetailActivity;
import com.lorvalio.cat.ui.SelectRoleActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static com.lorvalio.cat.TestSupport.PNG;
import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.post;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.size;
import static com.lorvalio.cat.TestSupport.texts;
import static com.lorvalio.cat.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (banners, the retail and wholesale lists, the time row) and the shopping tab, hosted in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The two kinds a cat is listed under: addCats sends them as leibie, and withText finds each
     * kind's title in indicatorSellType by the same text.
     */
    private static final String RETAIL = "精品零售", WHOLESALE = "普通批发";
    /** A 3x4 picture, beside PNG's 4x3. */
    private static final String TALL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAMAAAAECAIAAADETxJQAAAAD0lEQVR42mNgYPgPQ/hYAONEC/Ubzb3DAAAAAElFTkSuQmCC";

    @Test
    public void bannersComeFromGetBannerAndATapOpensTheRoleChoice() {
        HomeFragment home = host(new HomeFragment());
        // The banner's first child is taken as its ViewPager, whose pages exist as children only
        // after the banner answer has been applied.
        ViewPager banners = (ViewPager) home.xbanner.getChildAt(0);
        until(() -> banners.getChildCount() > 0);
        // One page per row of the server's banner table.
        assertEquals(server().table("banner").size(), banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        assertEquals(SelectRoleActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void eachKindListsItsCatsTenAtATimeAndATapOpensTheDetail() {
        // login returns the signed-in member's id, used as the owner of every cat added here.
        int mid = login(0);
        // second is the id of the later retail cat, and second - 1 is taken as the earlier one's
        // id, so ids are expected to follow each other.
        int second = addCats(mid, RETAIL, "零售", 2);
        post("UploadImage", Map.of("type", 0, "forkeyid", second - 1, "fannex", PNG));
        post("UploadImage", Map.of("type", 0, "forkeyid", second, "fannex", TALL));
        addCats(mid, WHOLESALE, "批发", 12);
        HomeFragment home = host(new HomeFragment());
        RecyclerView retail = shownList(home);
        // Two children are needed, since both retail rows are read below.
        until(() -> retail.getChildCount() > 1);
        // Row 0 holds 零售2, the cat added last, so the newest cat comes first.
        assertEquals("零售2", text(retail, 0, R.id.tv_item_content));
        // Covers follow their cat: row 0 (the second cat) shows TALL's 3x4 and row 1 shows PNG's
        // 4x3. The wait is needed because pictures arrive after the text.
        until(() -> "3x4".equals(cover(retail, 0)) && "4x3".equals(cover(retail, 1)));
        TextView retailTitle = (TextView) withText(home.indicatorSellType, RETAIL), wholesaleTitle = (TextView) withText(home.indicatorSellType, WHOLESALE);
        // The selected kind's title is 15sp, bold and color_333; the other is 12sp, plain and
        // color_666.
        assertTitle(retailTitle, 15, true);
        assertTitle(wholesaleTitle, 12, false);

        // Tapping the wholesale title swaps both styles and switches the shown page.
        tap(wholesaleTitle);
        assertTitle(retailTitle, 12, false);
        assertTitle(wholesaleTitle, 15, true);
        // shownList is asked again because the pager now shows the wholesale page.
        RecyclerView wholesale = shownList(home);
        until(() -> wholesale.getChildCount() > 0);
        // Of the 12 wholesale cats only the first page of 10 is loaded.
        assertEquals(10, rows(wholesale));
        assertEquals(2, ((StaggeredGridLayoutManager) wholesale.getLayoutManager()).getSpanCount());
        assertEquals("批发12", text(wholesale, 0, R.id.tv_item_content));
        // The price sent as "1200" is shown with a currency sign and two decimals.
        assertEquals("¥1200.00", text(wholesale, 0, R.id.tv_item_price));
        // Paging to the end yields every listed wholesale cat the server holds.
        assertEquals(listed(WHOLESALE), loadToTheEnd(home));

        wholesale.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started(home);
        assertEquals(FarmersDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The owner's member row, whose Mobile and Name the detail must carry and show.
        JsonObject member = server().find("member", mid);
        assertEquals(member.get("Mobile").getAsString(), detail.getStringExtra("mobile"));
        // The -1 default would show a missing extra; the cat's owner has sfzstate 0.
        assertEquals(0, detail.getIntExtra("sfzstate", -1));
        // The detail screen is built from the very intent the tap started, so the extras are what
        // it loads from.
        FarmersDetailActivity screen = Robolectric.buildActivity(FarmersDetailActivity.class, detail).setup().get();
        until(() -> texts(screen).contains("批发12"));
        assertTrue(texts(screen).contains(member.get("Name").getAsString()));
        assertTrue(texts(screen).contains("¥1200.00"));
    }

    @Test
    public void pullToRefreshReloadsTheShownPageAndLoadingMoreWorksAgain() {
        int mid = login(0);
        // Eleven cats fill one page of 10 and leave one for a second page.
        addCats(mid, RETAIL, "旧", 11);
        HomeFragment home = host(new HomeFragment());
        RecyclerView list = shownList(home);
        until(() -> list.getChildCount() > 0);
        int total = listed(RETAIL);
        assertEquals(total, loadToTheEnd(home));

        addCats(mid, RETAIL, "新", 1);
        // autoRefresh returns true when it starts a refresh.
        assertTrue(home.refreshLayout.autoRefresh());
        // The refresh is done once 新1, the newest cat, heads the adapter data.
        until(() -> "新1".equals(((HomeCatAdapter) list.getAdapter()).getData().get(0).title));
        // A refresh reloads only the first page, dropping the second-page row that was loaded
        // before.
        assertEquals(10, rows(list));
        // Loading more works again after the refresh and now reaches the added cat too.
        assertEquals(total + 1, loadToTheEnd(home));
    }

    @Test
    public void aRowBoundToACatWithoutPicturesShowsNoCoverOfTheCatBefore() {
        int mid = login(0);
        // The first cat, 有图1, gets PNG; the second, 无图1, gets none and, being newer, sits at
        // position 0.
        post("UploadImage", Map.of("type", 0, "forkeyid", addCats(mid, RETAIL, "有图", 1), "fannex", PNG));
        addCats(mid, RETAIL, "无图", 1);
        RecyclerView list = shownList(host(new HomeFragment()));
        until(() -> rows(list) > 1);
        HomeCatAdapter adapter = (HomeCatAdapter) list.getAdapter();
        // A spare holder of view type 0, made outside the list, is bound first to the pictured cat
        // at position 1 and right after to the bare cat at position 0. That order leaves the first
        // cat's picture request pending while the holder is reused.
        BaseViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);
        // Once the list's own row 1 shows 4x3, the picture answer for that cat has come back.
        until(() -> "4x3".equals(cover(list, 1)));
        until(() -> true); // a late answer for the row's first cat lands by now
        // size gives null, so the reused holder shows no picture: the answer for its first cat did
        // not land on it.
        assertNull(size(row.itemView.findViewById(R.id.iv_item_image)));
    }

    @Test
    public void aFailedLoadMoreStopsAndTheSamePageComesNext() {
        int mid = login(0);
        // The 11 cats are added in order, so the last id minus 10 is the first cat, which comes
        // 11th and alone on the second page.
        int first = addCats(mid, RETAIL, "页", 11) - 10;
        HomeFragment home = host(new HomeFragment());
        HomeCatFragment page = shownPage(home);
        until(() -> rows(page.rv_home_cat) == 10);
        // Gives that cat a price that is not a number; the test expects the second page's load to
        // fail.
        server().find("cat", first).addProperty("Price", "面议");
        assertTrue(page.refreshLayout.autoLoadMore());
        // The failed load still brings the layout back to None, and the list keeps its 10 rows.
        until(() -> page.refreshLayout.getState() == RefreshState.None);
        assertEquals(10, rows(page.rv_home_cat));
        // With the numeric price back, the same second page is asked for next, and paging reaches
        // every listed retail cat.
        server().find("cat", first).addProperty("Price", 1200);
        assertEquals(listed(RETAIL), loadToTheEnd(home));
    }

    @Test
    public void aTappedTimeTitleTakesTheHighlight() {
        HomeFragment home = host(new HomeFragment());
        // Both titles are looked up by their text in the time indicator.
        TextView all = (TextView) withText(home.indicatorTime, "全部"), threeDays = (TextView) withText(home.indicatorTime, "3天");
        tap(threeDays);
        // The tapped title takes color_333 and bold; the one selected before goes back to
        // color_666 and plain.
        assertEquals(color(R.color.color_333), threeDays.getCurrentTextColor());
        assertTrue(bold(threeDays));
        assertEquals(color(R.color.color_666), all.getCurrentTextColor());
        assertFalse(bold(all));
    }

    @Test
    public void shoppingListsTheFirstTenRetailCatsAndATapOpensTheDetail() {
        int mid = login(0);
        // lastId is the id of 店11, the last of the 11 added.
        int lastId = addCats(mid, RETAIL, "店", 11);
        ShoppingFragment shopping = host(new ShoppingFragment());
        RecyclerView list = shopping.recyclerview;
        until(() -> list.getChildCount() > 1);
        // Only the first 10 of the 11 retail cats are listed.
        assertEquals(10, rows(list));
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Newest first, so position 0 is 店11 and position 1 is 店10.
        assertEquals("店10", text(list, 1, R.id.tv_item_content));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = started(shopping);
        assertEquals(FarmersDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id extra is the tapped cat's id as a string; 店10 was added just before 店11, hence
        // lastId - 1.
        assertEquals(String.valueOf(lastId - 1), detail.getStringExtra("id"));
    }

    /** Adds `count` listed cats of a kind, titled prefix1..prefixN; returns the last one's id. */
    private static int addCats(int mid, String leibie, String prefix, int count) {
        // One map is reused and only title changes per round, so every cat gets the same owner,
        // state 1, kind and price "1200".
        Map<String, Object> cat = new HashMap<>();
        cat.put("mid", mid);
        cat.put("state", 1);
        cat.put("leibie", leibie);
        cat.put("price", "1200");
        // With count 0 no request goes out and 0 is returned.
        int id = 0;
        for (int i = 1; i <= count; i++) {
            cat.put("title", prefix + i);
            // Each AddCat answer carries the new cat's Id under data, and only the last one is
            // kept. For example, count 3 with prefix "a" posts a1, a2 and a3 and returns a3's id.
            id = post("AddCat", cat).getAsJsonObject("data").get("Id").getAsInt();
        }
        return id;
    }

    /** Listed cats of a kind, as the server holds them. */
    private static int listed(String leibie) {
        // Stored fields are capitalized (Leibie, State), unlike the lowercase request keys. Rows
        // lacking either field are skipped, only state 1 counts, and the whole table is counted,
        // not only this test's cats.
        return (int) server().table("cat").stream()
                .filter(c -> c.has("Leibie") && leibie.equals(c.get("Leibie").getAsString()) && c.has("State") && c.get("State").getAsInt() == 1)
                .count();
    }

    /** Asks the shown page for more, as scrolling to its end does, until it says there is no more; returns its rows. */
    private static int loadToTheEnd(HomeFragment home) {
        HomeCatFragment page = shownPage(home);
        // autoLoadMore starts one load and returns true, or false once the layout takes no more.
        // Each load is waited out to the None state before asking again.
        while (page.refreshLayout.autoLoadMore()) {
            until(() -> page.refreshLayout.getState() == RefreshState.None);
        }
        // Counts adapter data, so rows loaded but not laid out count too.
        return rows(page.rv_home_cat);
    }

    private static <T extends Fragment> T host(T fragment) {
        // The result of server() is dropped; the call is made for its effect before the fragment
        // sends its first requests.
        server();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // One 50 ms idle step lets work posted during creation run.
        until(() -> true);
        return fragment;
    }

    private static HomeCatFragment shownPage(HomeFragment home) {
        // The adapter reports its current page only once that page has been instantiated, so this
        // waits for it. The page returned changes after a kind title is tapped.
        until(() -> ((HomeCatFragmentAdapter) home.viewPager.getAdapter()).getInstantFragment() != null);
        return (HomeCatFragment) ((HomeCatFragmentAdapter) home.viewPager.getAdapter()).getInstantFragment();
    }

    private static RecyclerView shownList(HomeFragment home) {
        return shownPage(home).rv_home_cat;
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data, not children.
        return ((HomeCatAdapter) list.getAdapter()).getData().size();
    }

    private static String text(RecyclerView list, int position, int id) {
        // Null when the position has no laid-out holder; the until conditions compare a literal
        // with the result, so null just reads as not yet.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The size of the cover that a row shows. */
    private static String cover(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // size gives a width-by-height text such as "4x3", or null when the image shows no
        // picture, as the reuse test expects.
        return holder == null ? null : size(holder.itemView.findViewById(R.id.iv_item_image));
    }

    private static Intent started(Fragment fragment) {
        // One idle step first, so a start posted by the click is recorded. getNextStartedActivity
        // takes the intent off the shadow's queue, so each start is read once.
        until(() -> true);
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }

    /** Clicks the nearest view around the text that listens for clicks. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // Clicks the first ancestor that has a listener, then runs one idle step so restyling and
        // page switches posted by the click take effect.
        view.performClick();
        until(() -> true);
    }

    private static void assertTitle(TextView title, int sp, boolean bold) {
        // Converts sp to pixels with the title's own display metrics, so the check holds at any
        // density; at density 1 and font scale 1, 15sp is 15px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, title.getResources().getDisplayMetrics());
        assertEquals(px, title.getTextSize(), 0.01);
        assertEquals(bold, bold(title));
        // Color follows the selection: color_333 when bold, color_666 otherwise.
        assertEquals(color(bold ? R.color.color_333 : R.color.color_666), title.getCurrentTextColor());
    }

    private static boolean bold(TextView text) {
        Typeface typeface = text.getPaint().getTypeface();
        // A null typeface counts as plain; the bit test also accepts bold italic.
        return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
    }

    private static int color(int id) {
        // Resolved through the application context, with no activity needed.
        return ContextCompat.getColor(org.robolectric.RuntimeEnvironment.getApplication(), id);
    }

    /** Lets the main looper and its clock run (answers, layout passes, the refresh layout's animations) until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // The deadline is 10 s of real time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        do {
            // Each round first advances the main looper clock by 50 ms, running due tasks and
            // animations. The condition is checked only afterwards, so until(() -> true) is
            // exactly one 50 ms step.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                // A short real sleep gives background threads time to post their answers to the
                // looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interruption ends the wait as a test failure.
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        // Reached only when the condition stayed false for the whole 10 s.
        throw new AssertionError("timed out");
    }
}
