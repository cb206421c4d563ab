/*
 * Robolectric tests for the seller and purchaser publish forms, their media grid and the preview
 * screen, and for editing a post. The Hangzhou shadow makes every location resolve to 浙江省 杭州市,
 * which ends up in the published place. pick drives the grid's last cell, the photo dialog and a
 * faked album answer, and returns the preview intent if the form started one. confirm finishes
 * that preview and hands its result back. Uploaded rows are then checked in the fannex table by
 * type and Forkeyid.
 */
package com.lorvalio.cat.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvalio.cat.R;
import com.lorvalio.cat.adapter.PhotoAlbumAdapter;
import com.lorvalio.cat.dialog.SelectPhotoDialog;
import com.lorvalio.cat.dialog.SelectVarietyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static com.lorvalio.cat.TestSupport.fetched;
import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a cat and a purchase request with their media, and editing them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublishTest.Hangzhou.class)
public class PublishTest {

    /** Every place is in Hangzhou. */
    @Implements(Geocoder.class)
    public static class Hangzhou {
        /**
         * Replaces Geocoder.getFromLocation for every test in the class. It ignores the
         * coordinates and max and always returns one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void located() {
        // Clears what earlier tests stored through SPUtils, then grants both location permissions
        // so the form's location checks pass without a prompt.
        SPUtils.getInstance().clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void letClicksThrough() {
        // Runs any work still queued on the main looper once a test ends.
        idle();
    }

    @Test
    public void sellACatChecksEachFieldThenSendsTheCatItsVideoAndTaggedPicture() throws IOException {
        int id = login(0);
        SellerPublishActivity form = Robolectric.buildActivity(SellerPublishActivity.class).setup().get();
        // A bare GPS Location is enough, because the shadowed geocoder answers Hangzhou for any
        // coordinates.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        idle();
        // Each expect clicks publish and checks the toast. Filling one field per step walks
        // through the form's checks in order, with media as the last check.
        expect(form, "请输入猫咪基本信息");
        type(form, R.id.et_content, "英短蓝猫 三个月");
        expect(form, "请输入全款金额");
        type(form, R.id.et_full_price, "1200");
        expect(form, "请输入订金金额");
        type(form, R.id.et_down_payment, "200");
        expect(form, "请选择是否议价");
        check(form, R.id.rb_negotiated_yes);
        expect(form, "请选择是否托运");
        check(form, R.id.rb_postage_yes);
        expect(form, "请选择发布区域");
        check(form, R.id.rb_special);
        // The special category and the 48 after-sale option appear in the stored Leibie and Tysh
        // fields.
        check(form, R.id.rb_aftersale48);
        expect(form, "请上传宠物图片或视频");

        idle();
        // Opens the breed dialog and picks its first row, keeping that row's name to compare with
        // the form and the stored Pinzhong.
        form.findViewById(R.id.rl_variety).performClick();
        idle();
        SelectVarietyDialog breeds = (SelectVarietyDialog) form.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectVarietyDialog).findFirst().get();
        RecyclerView list = breeds.requireView().findViewById(R.id.rv_variety);
        waitFor(() -> list.getChildCount() > 0);
        String breed = ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString();
        list.getChildAt(0).performClick();
        idle();
        assertEquals(breed, ((TextView) form.findViewById(R.id.tv_variety)).getText().toString());

        // Picking a picture and a video opens the preview screen, which is built from the intent
        // the form started.
        Intent shown = pick(form, file("cat.jpg"), file("cat.mp4"));
        ActivityController<PublishImageShowActivity> show = Robolectric.buildActivity(PublishImageShowActivity.class, shown).setup();
        // Tapping the image starts a tag screen for a result; answering it with 蓝眼睛 tags the
        // picture.
        show.get().findViewById(R.id.viewpager).findViewById(R.id.iv_item_image).performClick();
        Intent asked = shadowOf(show.get()).getNextStartedActivityForResult().intent;
        shadowOf(show.get()).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("tag", "蓝眼睛"));
        idle();
        confirm(form, shown, show);
        form.findViewById(R.id.tv_publish).performClick();
        waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful publish starts MainActivity after the 发布成功 toast.
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        JsonObject cat = server().table("cat").stream().filter(c -> c.get("Mid").getAsInt() == id).findFirst().get();
        // Joins the stored fields with "|" so a single assertion covers title, category, breed,
        // after-sale, state and place.
        assertEquals("英短蓝猫 三个月|精品零售|" + breed + "|48|1|浙江省杭州市", String.join("|", cat.get("Title").getAsString(),
                cat.get("Leibie").getAsString(), cat.get("Pinzhong").getAsString(), cat.get("Tysh").getAsString(),
                cat.get("State").getAsString(), cat.get("Fbdd").getAsString()));
        assertEquals(1200.0, cat.get("Price").getAsDouble(), 0);
        // Type 0 rows belong to cats; of the two rows, the second is the tagged one.
        List<JsonObject> media = attachments(0, cat.get("Id").getAsInt());
        assertEquals(2, media.size());
        assertEquals("0 蓝眼睛", media.get(1).get("Filetype") + " " + media.get(1).get("Tag").getAsString());
        assertEquals(1, media.get(0).get("Filetype").getAsInt());

        // Edit mode takes the cat id and state 1. The grid's 3 items are the two stored files plus
        // the add cell.
        SellerPublishActivity edit = Robolectric.buildActivity(SellerPublishActivity.class,
                new Intent().putExtra("id", cat.get("Id").getAsInt()).putExtra("state", 1)).setup().get();
        waitFor(() -> ((RecyclerView) edit.findViewById(R.id.rv_image)).getAdapter().getItemCount() == 3);
        storedPictureShows(edit);
        assertEquals("英短蓝猫 三个月", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_aftersale48)).isChecked());
        type(edit, R.id.et_content, "英短蓝猫 四个月");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("英短蓝猫 四个月 0 48", server().find("cat", cat.get("Id").getAsInt()).get("Title").getAsString() + " "
                + cat.get("State").getAsString() + " " + cat.get("Tysh").getAsString());
        // Saving the edit does not upload the stored files again; two rows remain.
        assertEquals(2, attachments(0, cat.get("Id").getAsInt()).size());
    }

    @Test
    public void purchaseRequestPreviewsAFullGridKeepsOneAddTileAndSendsEachPicture() throws IOException {
        int id = login(1);
        PurchaserPublishActivity form = Robolectric.buildActivity(PurchaserPublishActivity.class).setup().get();
        expect(form, "请输入猫咪需求信息");
        type(form, R.id.et_content, "求购布偶猫");
        type(form, R.id.et_number, "2");
        type(form, R.id.et_price, "3000");
        type(form, R.id.et_delivery_time, "7");
        check(form, R.id.rb10);
        check(form, R.id.rb_negotiated_no);
        check(form, R.id.rb_postage_other);
        expect(form, "请上传宠物图片或视频");

        // Nine pictures fill the grid, so after confirm the grid has nine items and no add cell.
        String[] nine = new String[9];
        for (int i = 0; i < 9; i++) nine[i] = file("p" + i + ".jpg");
        Intent shown = pick(form, nine);
        confirm(form, shown, Robolectric.buildActivity(PublishImageShowActivity.class, shown).setup());
        RecyclerView grid = form.findViewById(R.id.rv_image);
        PhotoAlbumAdapter adapter = (PhotoAlbumAdapter) grid.getAdapter();
        assertEquals(9, adapter.getItemCount());
        grid.getChildAt(0).performClick();
        // Tapping a picture opens a screen for a result whose "data" list holds all nine.
        assertEquals(9, shadowOf(form).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("data").size());
        idle();
        // Removing the last two cells leaves seven pictures, and exactly one cell of type 3 is
        // back as the add cell.
        grid.getChildAt(8).findViewById(R.id.iv_cancel).performClick();
        idle();
        grid.getChildAt(7).findViewById(R.id.iv_cancel).performClick();
        idle();
        assertEquals(1, adapter.getData().stream().filter(item -> item.getItemType() == 3).count());
        // Adds a video into a freed slot; the preview intent that is returned is not used here.
        pick(form, file("v.mp4"));

        form.findViewById(R.id.tv_publish).performClick();
        waitFor(form::isFinishing);
        JsonObject request = server().table("purchase").stream().filter(p -> p.get("Mid").getAsInt() == id).findFirst().get();
        assertEquals("求购布偶猫 2 3000.0 7 10 1 2 1", request.get("Contents").getAsString() + " " + request.get("Num") + " "
                + request.get("Price") + " " + request.get("Fhtime") + " " + request.get("Xqjzrq") + " " + request.get("Yijia")
                + " " + request.get("Tuoyun") + " " + request.get("State"));
        List<JsonObject> media = attachments(2, request.get("Id").getAsInt());
        // Eight rows: one of Filetype 1 plus seven others, which are the seven remaining pictures.
        assertEquals("1 7", media.stream().filter(f -> f.get("Filetype").getAsInt() == 1).count() + " " + (media.size() - 1));

        PurchaserPublishActivity edit = Robolectric.buildActivity(PurchaserPublishActivity.class,
                new Intent().putExtra("id", request.get("Id").getAsInt()).putExtra("state", 1)).setup().get();
        // Nine items on editing: the eight stored files plus the add cell.
        waitFor(() -> ((RecyclerView) edit.findViewById(R.id.rv_image)).getAdapter().getItemCount() == 9);
        storedPictureShows(edit);
        assertEquals("求购布偶猫", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        type(edit, R.id.et_content, "求购布偶猫两只");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("求购布偶猫两只 0", request.get("Contents").getAsString() + " " + request.get("State"));
    }

    @Test
    public void aFailedVideoUploadClosesTheLoadingAndARetrySendsTheVideo() throws IOException {
        int buyer = login(1);
        PurchaserPublishActivity wanted = Robolectric.buildActivity(PurchaserPublishActivity.class).setup().get();
        type(wanted, R.id.et_content, "求购暹罗猫");
        type(wanted, R.id.et_number, "1");
        type(wanted, R.id.et_price, "800");
        type(wanted, R.id.et_delivery_time, "3");
        check(wanted, R.id.rb5);
        check(wanted, R.id.rb_negotiated_yes);
        check(wanted, R.id.rb_postage_yes);
        retriedVideo(wanted, "w.mp4");
        // reduce keeps the last matching row, which is this test's request.
        JsonObject request = server().table("purchase").stream().filter(p -> p.get("Mid").getAsInt() == buyer).reduce((a, b) -> b).get();
        assertEquals(1, attachments(2, request.get("Id").getAsInt()).size());

        // A second login switches the session to a seller within the same test.
        int seller = login(0);
        SellerPublishActivity sale = Robolectric.buildActivity(SellerPublishActivity.class).setup().get();
        type(sale, R.id.et_content, "暹罗猫");
        type(sale, R.id.et_full_price, "800");
        type(sale, R.id.et_down_payment, "100");
        check(sale, R.id.rb_negotiated_yes);
        check(sale, R.id.rb_postage_yes);
        check(sale, R.id.rb_special);
        retriedVideo(sale, "s.mp4");
        JsonObject cat = server().table("cat").stream().filter(c -> c.get("Mid").getAsInt() == seller).reduce((a, b) -> b).get();
        assertEquals(1, attachments(0, cat.get("Id").getAsInt()).size());
    }

    /** Publishes the form with a picked video that is gone by then; once the failure is told, again with it back. */
    private static void retriedVideo(FragmentActivity form, String name) throws IOException {
        String video = file(name);
        Intent shown = pick(form, video);
        // A video alone may open no preview, in which case pick returns null and confirm is
        // skipped.
        if (shown != null) confirm(form, shown, Robolectric.buildActivity(PublishImageShowActivity.class, shown).setup());
        new File(video).delete();
        idle();
        form.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> "网络请求失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.rv_image)).getAdapter().getItemCount());
        // Rewrites the same path, so the retry finds the file again.
        file(name);
        form.findViewById(R.id.tv_publish).performClick();
        waitFor(form::isFinishing);
    }

    /** Waits until the edit form's grid shows its first stored picture. */
    private static void storedPictureShows(Activity form) {
        RecyclerView grid = form.findViewById(R.id.rv_image);
        idle();
        int cell = 0;
        while (grid.getAdapter().getItemViewType(cell) != 2) cell++;
        fetched(grid.getChildAt(cell).findViewById(R.id.iv_image));
    }

    /** Picks the files in the form's album (through the add tile and its dialog); the preview screen it opens, if any. */
    static Intent pick(FragmentActivity form, String... paths) {
        RecyclerView grid = form.findViewById(R.id.rv_image);
        idle();
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        idle();
        SelectPhotoDialog dialog = (SelectPhotoDialog) form.getSupportFragmentManager().findFragmentByTag("TAG");
        dialog.requireView().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        List<LocalMedia> media = new ArrayList<>();
        for (String path : paths) media.add(new LocalMedia(path, path.endsWith(".mp4") ? "video/mp4" : "image/jpeg"));
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        idle();
        // A second start-for-result, if any, is the preview screen; when the form started none,
        // this is null.
        ShadowActivity.IntentForResult shown = shadowOf(form).getNextStartedActivityForResult();
        return shown == null ? null : shown.intent;
    }

    /** The preview screen's confirm, its answer handed to the form; the preview closes. */
    static void confirm(Activity form, Intent shown, ActivityController<PublishImageShowActivity> show) {
        show.get().findViewById(R.id.tv_confirm).performClick();
        Intent result = shadowOf(show.get()).getResultIntent();
        show.pause().stop().destroy();
        shadowOf(form).receiveResult(shown, Activity.RESULT_OK, result);
        idle();
    }

    /**
     * Writes the bytes of a drawable PNG under the given name in the cache directory, so both .jpg
     * and .mp4 files hold that image. The source path is relative to the module directory the
     * tests run in.
     */
    static String file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), Files.readAllBytes(new File("src/main/res/drawable/default_bg_72.png").toPath()));
        return file.getAbsolutePath();
    }

    /**
     * Collects the fannex rows of one attachment type for one owning record, in table order.
     */
    private static List<JsonObject> attachments(int type, int forkeyid) {
        return server().table("fannex").stream().filter(f -> f.get("Type").getAsInt() == type
                && f.get("Forkeyid").getAsInt() == forkeyid).collect(Collectors.toList());
    }

    /**
     * Idles first so the input typed just before reaches the form before publish checks it.
     */
    private static void expect(Activity form, String toast) {
        idle();
        form.findViewById(R.id.tv_publish).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Checking through setChecked also notifies the button's RadioGroup, just as a tap would.
     */
    private static void check(Activity activity, int id) {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
    }
}
