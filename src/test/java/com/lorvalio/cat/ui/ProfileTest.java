/*
 * Robolectric tests for the profile screen (ModifyInformationActivity), the screens it opens, and
 * the identity hub (AuthentNameActivity) with its checks. Each parent starts its child screens for
 * a result. next builds the child from the intent the parent started and records that intent in
 * started. back waits for the child to finish and hands its result code and intent to the parent.
 * So next, or opens, must run before back. Tests that register on the default EventBus collect
 * posted events in events, and @After unregisters. pick opens SelectPhotoDialog and fakes
 * PictureSelector's answer with the given file paths.
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvalio.cat.Event;
import com.lorvalio.cat.R;
import com.lorvalio.cat.dialog.SelectPhotoDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lorvalio.cat.TestSupport.PNG;
import static com.lorvalio.cat.TestSupport.withText;
import static com.lorvalio.cat.TestSupport.text;
import static com.lorvalio.cat.TestSupport.click;
import static com.lorvalio.cat.TestSupport.file;
import static com.lorvalio.cat.TestSupport.stored;
import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.post;
import static com.lorvalio.cat.TestSupport.previewFetched;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile (ModifyInformation and the screens it opens) and the identity hub with its checks. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /** How a JPEG file starts. */
    private static final String JPEG = "\u00ff\u00d8";
    /**
     * Holds each Event delivered while this test instance is registered. Only the tests that call
     * register fill it.
     */
    private final List<Event> events = new ArrayList<>();
    /**
     * The most recent start-for-result, set by next and opens. back and the hub's alipay refresh
     * reuse its intent, so it has to match the child whose result is being handed back.
     */
    private ShadowActivity.IntentForResult started;

    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    @After
    public void stopListening() {
        // Tests that never registered skip the unregister call.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Test
    public void profileShowsTheMemberAndNameSexAndBriefEditsAreShownOnReturn() {
        int id = login(1);
        // Seeds the member through UpdateMember before the screen loads, so the screen shows these
        // values.
        member(id, "name", "老王", "sex", "0", "province", "浙江省", "city", "杭州市", "area", "西湖区", "jianjie", "英短");
        EventBus.getDefault().register(this);
        ModifyInformationActivity profile = Robolectric.buildActivity(ModifyInformationActivity.class).setup().get();
        // The profile loads asynchronously, so every later assertion waits for the nickname to
        // appear first.
        waitFor(() -> text(profile, R.id.tv_nickname).equals("老王"));
        assertEquals("男", text(profile, R.id.tv_sex));
        // Province, city and area are joined with "-".
        assertEquals("浙江省-杭州市-西湖区", text(profile, R.id.tv_address));
        assertEquals("英短", text(profile, R.id.tv_brief_introduction));
        // login(1) shows the shop-only name and image rows; the login(0) test below expects them
        // GONE.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_name).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_image).getVisibility());

        click(profile.findViewById(R.id.rl_name));
        // next takes the start-for-result that the row's click issued and builds
        // ModifyNameActivity from that intent, so the screen sees the current name.
        ModifyNameActivity name = next(profile, ModifyNameActivity.class);
        assertEquals("老王", text(name, R.id.et_name));
        ((EditText) name.findViewById(R.id.et_name)).setText("王老板");
        click(name.findViewById(R.id.btn_confirm));
        back(profile, name);
        assertEquals("王老板", text(profile, R.id.tv_nickname));
        assertEquals("王老板", server().find("member", id).get("Name").getAsString());
        // The name update sends the rest of the profile unchanged, so Area keeps the seeded 西湖区.
        assertEquals("the rest is sent back as it was", "西湖区", server().find("member", id).get("Area").getAsString());
        // The first event after registering comes from the name save and carries the new name as
        // its data.
        assertEquals(101, events.get(0).getCode());
        assertEquals("王老板", events.get(0).getData());

        click(profile.findViewById(R.id.rl_sex));
        SelectSexActivity sex = next(profile, SelectSexActivity.class);
        // Row 1 of the sex list is then shown as 女 on the profile.
        click(((RecyclerView) sex.findViewById(R.id.rv_sex)).getChildAt(1));
        click(sex.findViewById(R.id.btn_confirm));
        back(profile, sex);
        assertEquals("女", text(profile, R.id.tv_sex));

        click(profile.findViewById(R.id.rl_brief_introduction));
        ModifyBriefActivity brief = next(profile, ModifyBriefActivity.class);
        ((EditText) brief.findViewById(R.id.et_brief_introduction)).setText("英短与美短");
        click(brief.findViewById(R.id.btn_confirm));
        back(profile, brief);
        assertEquals("英短与美短", text(profile, R.id.tv_brief_introduction));
        // The later brief save resends the name and does not overwrite it.
        assertEquals("王老板", server().find("member", id).get("Name").getAsString());
    }

    @Test
    public void addressIsSavedShownAndKeptByALaterBriefEdit() throws Exception {
        int id = login(0);
        member(id, "name", "小李", "jianjie", "简介");
        ModifyInformationActivity profile = Robolectric.buildActivity(ModifyInformationActivity.class).setup().get();
        waitFor(() -> text(profile, R.id.tv_nickname).equals("小李"));
        assertEquals("shop rows only for shops", View.GONE, profile.findViewById(R.id.ll_name).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.ll_image).getVisibility());
        // Reads the screen's private field "thread" by reflection and waits for that thread to end
        // before the address dialog opens. Renaming the field makes getDeclaredField throw
        // NoSuchFieldException.
        java.lang.reflect.Field parse = ModifyInformationActivity.class.getDeclaredField("thread");
        parse.setAccessible(true);
        ((Thread) parse.get(profile)).join();

        click(profile.findViewById(R.id.rl_address));
        // The address picker is the latest dialog, and its decor view is searched for NumberPicker
        // wheels.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Wheel indices 0, 1 and 2 are the order in which collect finds the pickers, depth first.
        choose(picker, 0, "广东省");
        choose(picker, 1, "深圳市");
        choose(picker, 2, "南山区");
        // Taps the view whose text is 确定; the address save is asynchronous, hence the wait that
        // follows.
        click(withText(picker, "确定"));
        waitFor(() -> text(profile, R.id.tv_address).equals("广东省-深圳市-南山区"));
        assertEquals("南山区", server().find("member", id).get("Area").getAsString());

        click(profile.findViewById(R.id.rl_brief_introduction));
        ModifyBriefActivity brief = next(profile, ModifyBriefActivity.class);
        ((EditText) brief.findViewById(R.id.et_brief_introduction)).setText("新简介");
        click(brief.findViewById(R.id.btn_confirm));
        back(profile, brief);
        // The brief edit keeps the address saved earlier: province, city and area are all still
        // present.
        JsonObject member = server().find("member", id);
        assertEquals("新简介", member.get("Jianjie").getAsString());
        assertEquals("广东省", member.get("Province").getAsString());
        assertEquals("深圳市", member.get("City").getAsString());
        assertEquals("南山区", member.get("Area").getAsString());
    }

    @Test
    public void avatarIsUploadedAndAnnounced() throws IOException {
        int id = login(0);
        EventBus.getDefault().register(this);
        ModifyInformationActivity profile = Robolectric.buildActivity(ModifyInformationActivity.class).setup().get();
        String face = file("face.jpg", "my face");
        pick(profile, profile.findViewById(R.id.rl_image), face);
        waitFor(() -> !events.isEmpty());
        assertEquals(107, events.get(0).getCode());
        assertEquals(face, events.get(0).getData());
        // stored turns the Userface value into the uploaded file's content, which is the text
        // written into face.jpg.
        assertEquals("my face", stored(server().find("member", id).get("Userface").getAsString()));
    }

    /**
     * The tall screen qualifier lets the grid lay out all nine cells as children, which getChildAt
     * and getChildCount depend on.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void shopPhotosFillTheGridUpToNineAndCanBeDeletedAndPreviewed() throws IOException {
        int id = login(1);
        // Seeds seven type "1" photos for this member straight through UploadImage.
        for (int i = 0; i < 7; i++) {
            Map<String, Object> body = new HashMap<>();
            body.put("forkeyid", id);
            body.put("type", "1");
            body.put("fannex", PNG);
            post("UploadImage", body);
        }
        ModifyInformationActivity profile = Robolectric.buildActivity(ModifyInformationActivity.class).setup().get();
        RecyclerView grid = profile.findViewById(R.id.rv_image);
        // Seven photos plus one trailing add cell make eight children.
        waitFor(() -> grid.getChildCount() == 8);

        // Child 7 is the add cell. Adding two photos makes nine, after which position 8 holds a
        // photo cell of type 2 and no add cell remains.
        pick(profile, grid.getChildAt(7), file("a.jpg", "first"), file("b.jpg", "second"));
        waitFor(() -> grid.getChildCount() == 9 && grid.getAdapter().getItemViewType(8) == 2);
        List<JsonObject> photos = photos(id);
        assertEquals(9, photos.size());
        // photos keeps table order, so index 8 is the second picked file.
        assertEquals("second", stored(photos.get(8).get("Fannex").getAsString()));

        // Deleting the first photo leaves eight, and position 8 returns to type 0, the cell after
        // the photos.
        click(grid.getChildAt(0).findViewById(R.id.iv_cancel));
        waitFor(() -> grid.getAdapter().getItemViewType(8) == 0);
        assertEquals(8, photos(id).size());
        // The deleted row's Id, taken from the earlier list, is no longer found in fannex.
        assertNull(server().find("fannex", photos.get(0).get("Id").getAsInt()));

        // Tapping a photo opens a dialog whose content holds a ViewPager over the eight photos,
        // opened at the tapped position 1.
        click(grid.getChildAt(1));
        ViewPager preview = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(8, preview.getAdapter().getCount());
        assertEquals(1, preview.getCurrentItem());
        previewFetched();
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void hubShowsEachStateOpensEachScreenAndRefreshesOnReturn() {
        int id = login(1);
        member(id, "name", "");
        AuthentNameActivity hub = hub();
        assertEquals("已认证", text(hub, R.id.tv_mobile_state));
        for (int state : new int[]{R.id.tv_name_state, R.id.tv_wehchat_state, R.id.tv_alipay_state, R.id.tv_petshop_state, R.id.tv_license_state}) {
            assertEquals("去认证", text(hub, state));
        }
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_license).getVisibility());
        // Each opens call only checks the target class and request code, without building the
        // screen. The last call, alipay, leaves started pointing at the alipay intent.
        opens(hub, R.id.tv_name_state, AuthentIdCardActivity.class, 134);
        opens(hub, R.id.tv_wehchat_state, ModifyPetshopActivity.class, 133);
        opens(hub, R.id.tv_petshop_state, ModifyPetshopActivity.class, 101);
        opens(hub, R.id.tv_license_state, AuthentLicenseActivity.class, 136);
        opens(hub, R.id.tv_alipay_state, AlipayBindActivity.class, 135);

        // Stores an alipay account directly through BusinessCreate, in place of using the alipay
        // screen. The result then tells the hub to reload.
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("alipayaccount", "cat@example.com");
        post("BusinessCreate", body);
        // This result goes to the alipay request that started recorded last; after it the hub
        // reloads and marks the row verified.
        shadowOf(hub).receiveResult(started.intent, Activity.RESULT_OK, new android.content.Intent().putExtra("id", 1));
        waitFor(() -> text(hub, R.id.tv_alipay_state).equals("已认证"));
        assertEquals("cat@example.com", text(hub, R.id.tv_alipay));
        // A verified row's state text is disabled.
        assertFalse(hub.findViewById(R.id.tv_alipay_state).isEnabled());
    }

    @Test
    public void idCardNeedsAPhotoThenVerifiesTheRow() throws IOException {
        int id = login(0);
        AuthentNameActivity hub = hub();
        assertEquals("licence only for shops", View.GONE, hub.findViewById(R.id.ll_license).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.ll_petshop).getVisibility());
        click(hub.findViewById(R.id.tv_name_state));
        AuthentIdCardActivity card = next(hub, AuthentIdCardActivity.class);
        // Confirm without a photo keeps the card screen open.
        click(card.findViewById(R.id.btn_confirm));
        assertFalse(card.isFinishing());

        pick(card, card.findViewById(R.id.ll_idcard_positive), file("card.jpg", "card front"));
        // The upload waits for the preview, as shown describes.
        shown(card, R.id.iv_idcard_positive);
        click(card.findViewById(R.id.btn_confirm));
        back(hub, card);
        JsonObject member = server().find("member", id);
        // The stored front photo starts with the JPEG prefix, unlike the plain text written into
        // card.jpg, so what is uploaded is the shown copy.
        assertTrue("the shown, upright copy", stored(member.get("Sfzfront").getAsString()).startsWith(JPEG));
        waitFor(() -> text(hub, R.id.tv_name_state).equals("已认证"));
        // After verification, the hub shows the member's stored Name as the real name.
        assertEquals(member.get("Name").getAsString(), text(hub, R.id.tv_real_name));
    }

    @Test
    public void licenceUploadVerifiesTheRow() throws IOException {
        int id = login(1);
        AuthentNameActivity hub = hub();
        click(hub.findViewById(R.id.tv_license_state));
        AuthentLicenseActivity licence = next(hub, AuthentLicenseActivity.class);
        pick(licence, licence.findViewById(R.id.ll_license), file("licence.jpg", "licence"));
        shown(licence, R.id.iv_license);
        click(licence.findViewById(R.id.btn_confirm));
        back(hub, licence);
        assertTrue(stored(server().find("member", id).get("Yyzz").getAsString()).startsWith(JPEG));
        waitFor(() -> text(hub, R.id.tv_license_state).equals("已认证"));
    }

    @Test
    public void wechatThenShopNameEditsAreShownVerifiedAndTheSecondKeepsTheFirst() {
        int id = login(1);
        member(id, "name", "");
        AuthentNameActivity hub = hub();
        click(hub.findViewById(R.id.tv_wehchat_state));
        ModifyPetshopActivity wechat = next(hub, ModifyPetshopActivity.class);
        ((EditText) wechat.findViewById(R.id.et_wechat_account)).setText("wx_cat");
        click(wechat.findViewById(R.id.btn_confirm));
        back(hub, wechat);
        assertEquals("wx_cat", text(hub, R.id.tv_wechat_account));
        assertEquals("已认证", text(hub, R.id.tv_wehchat_state));

        click(hub.findViewById(R.id.tv_petshop_state));
        ModifyPetshopActivity shop = next(hub, ModifyPetshopActivity.class);
        assertEquals("wx_cat", text(shop, R.id.et_wechat_account));
        ((EditText) shop.findViewById(R.id.et_petshop_name)).setText("喵星宠物店");
        click(shop.findViewById(R.id.btn_confirm));
        back(hub, shop);
        assertEquals("喵星宠物店", text(hub, R.id.tv_petshop_name));
        assertEquals("已认证", text(hub, R.id.tv_petshop_state));
        JsonObject member = server().find("member", id);
        assertEquals("喵星宠物店", member.get("Name").getAsString());
        assertEquals("wx_cat", member.get("Weixin").getAsString());
    }

    /**
     * Takes pairs of key and value after the id and posts them to UpdateMember. An odd number of
     * arguments throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static void member(int id, String... keyValues) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        for (int i = 0; i < keyValues.length; i += 2) body.put(keyValues[i], keyValues[i + 1]);
        post("UpdateMember", body);
    }

    /**
     * The hub is treated as loaded once tv_mobile has text, and the state assertions depend on
     * that.
     */
    private static AuthentNameActivity hub() {
        AuthentNameActivity hub = Robolectric.buildActivity(AuthentNameActivity.class).setup().get();
        waitFor(() -> !text(hub, R.id.tv_mobile).isEmpty());
        return hub;
    }

    /**
     * Filters the whole fannex table for type 1 rows with this member's Forkeyid, keeping table
     * order.
     */
    private static List<JsonObject> photos(int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : server().table("fannex")) if (f.get("Type").getAsInt() == 1 && f.get("Forkeyid").getAsInt() == id) out.add(f);
        return out;
    }

    /**
     * Consumes the start-for-result that the click issued and keeps it in started; the screen
     * itself is never built.
     */
    private void opens(Activity from, int view, Class<?> screen, int request) {
        click(from.findViewById(view));
        started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
    }

    /** The screen that `from` started for a result, set up from the started intent. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the oldest start not yet taken. If nothing was started it returns null, and the
        // next line throws a NullPointerException.
        started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Once the child screen has finished, hands its result to `from`. */
    private void back(Activity from, Activity child) {
        // Waits until the child calls finish, so its result code and result intent are final.
        waitFor(child::isFinishing);
        // Delivers the child's result as if the activity stack had returned to the parent; idle
        // lets the parent react.
        shadowOf(from).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Opens the photo dialog from a view, taps 相册 and hands the screen the picker's answer. */
    private static void pick(Activity activity, View opener, String... paths) {
        // Clicking the opener shows SelectPhotoDialog as a fragment. The last one found among the
        // fragments is used, and finding none makes the following line throw.
        click(opener);
        Fragment dialog = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectPhotoDialog) dialog = f;
        }
        click(dialog.requireView().findViewById(R.id.tv_album));
        // Tapping 相册 starts the album for a result. That request is answered here with LocalMedia
        // entries for the paths, each marked image/jpeg.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        List<LocalMedia> media = new ArrayList<>();
        for (String path : paths) media.add(new LocalMedia(path, "image/jpeg"));
        // putIntentResult packs the media list the way PictureSelector returns it, so the screen
        // reads it as a real pick.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        idle();
    }

    /**
     * Sets a wheel by its displayed text. The text's index is used as the value, which relies on
     * the wheel's minimum being 0; a missing text gives -1.
     */
    private static void choose(View picker, int wheel, String value) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, wheels);
        NumberPicker numberPicker = wheels.get(wheel);
        int old = numberPicker.getValue(), index = java.util.Arrays.asList(numberPicker.getDisplayedValues()).indexOf(value);
        // Setting the value programmatically does not fire the change listener, so the listener is
        // called by hand with the old and new values.
        numberPicker.setValue(index);
        NumberPicker.OnValueChangeListener listener = shadowOf(numberPicker).getOnValueChangeListener();
        if (listener != null) listener.onValueChange(numberPicker, old, index);
    }

    /**
     * Collects the pickers depth first, in child order, and this order gives the wheel indices
     * used by choose.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }





    /**
     * Waits for the picked photo's preview. A photo no wider than tall (Robolectric decodes a test file as a
     * square) is shown and uploaded as a rotated JPEG copy, so the upload must wait for it.
     */
    private static void shown(Activity activity, int id) {
        // Polls until the ImageView has a drawable, meaning the preview has been set.
        waitFor(() -> ((ImageView) activity.findViewById(id)).getDrawable() != null);
    }

}
