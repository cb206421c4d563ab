/*
 * Robolectric tests that drive the media screens: the feedback form and its photo grid, the photo
 * dialog and the request codes it starts the picker with, the image preview that sends an image to
 * the tag screen and returns the list, the video player, a failed video compression and the number
 * helpers. The helpers pick, show and requestOf open SelectPhotoDialog and tap an option. They
 * then read the started-for-result intent from the Robolectric shadow and hand back a
 * PictureSelector result, so the screen's result handling runs without the real picker. What was
 * uploaded is checked through the server() tables and stored().
 */
package com.lorvalio.cat.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvalio.cat.R;
import com.lorvalio.cat.SerializableMap;
import com.lorvalio.cat.callback.CommonStringCallBack;
import com.lorvalio.cat.dialog.SelectPhotoDialog;
import com.lorvalio.cat.utils.CompressUtils;
import com.lorvalio.cat.utils.NumberArithmeticUtils;
import com.lorvalio.cat.utils.OkUtils;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.lorvalio.cat.TestSupport.click;
import static com.lorvalio.cat.TestSupport.file;
import static com.lorvalio.cat.TestSupport.stored;
import static com.lorvalio.cat.TestSupport.idle;
import static com.lorvalio.cat.TestSupport.login;
import static com.lorvalio.cat.TestSupport.server;
import static com.lorvalio.cat.TestSupport.texts;
import static com.lorvalio.cat.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking, tagging, previewing and playing media; the picker's answer is handed to the screen. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Test
    public void feedbackAsksForTypeTextAndPhotosThenSendsThePhotosInline() throws IOException {
        // The returned id is what the sent suggestion row is found by, through its Mid field.
        int id = login(0);
        SuggestionBackActivity activity = Robolectric.buildActivity(SuggestionBackActivity.class).setup().get();
        View submit = activity.findViewById(R.id.tv_suggestion);
        RecyclerView photos = activity.findViewById(R.id.rv_photo);

        // The form checks in a fixed order: feedback type, then description, then photos. Each
        // failed submit only shows a toast, so the activity stays open.
        click(submit);
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        // The type at index 1 is the one later sent as "功能故障".
        click(((RecyclerView) activity.findViewById(R.id.rv_suggest_type)).getChildAt(1));
        click(submit);
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_suggestion)).setText("图片加载慢");
        click(submit);
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

        String first = file("a.jpg", "first photo"), second = file("b.jpg", "second photo");
        // Child 0 is the add tile. Two album photos plus the tile give 3 items.
        pick(activity, photos.getChildAt(0), R.id.tv_album, first, second);
        assertEquals(3, photos.getAdapter().getItemCount());
        // With two photos the add tile sits at index 2. A camera shot is appended, so 2 photos + 1
        // + tile = 4.
        pick(activity, photos.getChildAt(2), R.id.tv_camera, first);
        assertEquals("camera adds", 4, photos.getAdapter().getItemCount());
        // An album pick replaces the whole selection instead of appending: 2 photos + tile = 3
        // again.
        pick(activity, photos.getChildAt(3), R.id.tv_album, first, second);
        assertEquals("album replaces", 3, photos.getAdapter().getItemCount());

        click(photos.getChildAt(1));
        // The preview ViewPager is the first child of the dialog's content view. It has 2 pages,
        // one per photo, with no page for the add tile.
        ViewPager preview = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, preview.getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();

        // All three checks now pass, so the upload runs and the activity finishes once it is done.
        click(submit);
        waitFor(activity::isFinishing);
        // Only the row whose Mid matches the logged-in id counts, so rows left by other tests are
        // ignored.
        JsonObject sent = server().table("suggestion").stream().filter(s -> s.get("Mid").getAsInt() == id).findFirst().get();
        assertEquals("功能故障", sent.get("Type").getAsString());
        assertEquals("图片加载慢", sent.get("Contents").getAsString());
        // Img fields hold stored-file references. stored() reads the content back, which must
        // match what was written to a.jpg and b.jpg. Only two photos were sent, so there is no
        // Img3.
        assertEquals("first photo", stored(sent.get("Img1").getAsString()));
        assertEquals("second photo", stored(sent.get("Img2").getAsString()));
        assertFalse(sent.has("Img3"));
    }

    @Test
    public void photoDialogAnswersUnderTheCodesItIsGivenOrTheDefaults() {
        FragmentActivity activity = Robolectric.buildActivity(SuggestionBackActivity.class).setup().get();
        // Without its own codes the dialog starts the picker with 103 for the album and 104 for
        // the camera. With isShowVideo false the video option is hidden.
        assertEquals(103, requestOf(activity, dialogMap(false), R.id.tv_album));
        assertEquals(104, requestOf(activity, dialogMap(false), R.id.tv_camera));
        assertEquals(View.GONE, show(activity, dialogMap(false)).findViewById(R.id.tv_video).getVisibility());

        // photo_album and photo_graph override the album and camera codes. The video option keeps
        // 106 either way.
        Map<String, Object> own = dialogMap(true);
        own.put("photo_album", 108);
        own.put("photo_graph", 109);
        assertEquals(108, requestOf(activity, own, R.id.tv_album));
        assertEquals(109, requestOf(activity, own, R.id.tv_camera));
        assertEquals(106, requestOf(activity, own, R.id.tv_video));
        // maxVideoCount 0 hides the video option even though isShowVideo is true.
        own.put("maxVideoCount", 0);
        assertEquals("no room for another video", View.GONE, show(activity, own).findViewById(R.id.tv_video).getVisibility());
    }

    @Test
    public void imageShowAsksForATagAndReturnsTaggedImagesWithTheVideos() throws IOException {
        String gif = file("d.jpg", "");
        // The empty d.jpg is overwritten with the bytes of the embedded Base64 text, while c.jpg
        // holds only the text "c".
        Files.write(Paths.get(gif), Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
        // The input is ordered image, video, image. The extra type is 1.
        ArrayList<LocalMedia> picked = new ArrayList<>(Arrays.asList(new LocalMedia(file("c.jpg", "c"), "image/jpeg"),
                new LocalMedia("/videos/v.mp4", "video/mp4"), new LocalMedia(gif, "image/jpeg")));
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putParcelableArrayList("data", picked);
        PublishImageShowActivity activity = Robolectric.buildActivity(PublishImageShowActivity.class,
                new Intent().putExtras(extras)).setup().get();
        // The counter reads "1/2": it counts only the two images, not the video.
        assertTrue(texts(activity).contains("1/2"));
        assertTrue(texts(activity).contains("添加说明标签可被更多人看见"));

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The second page's ImageView must have a drawable before the first page's image is
        // tapped.
        waitFor(() -> ((ImageView) pager.getChildAt(1).findViewById(R.id.iv_item_image)).getDrawable() != null);
        click(pager.getChildAt(0).findViewById(R.id.iv_item_image));
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddImageTagActivity.class.getName(), asked.getComponent().getClassName());

        // The tag screen is built from the very intent the preview started. Its result intent is
        // then delivered back with receiveResult, as the framework would do.
        AddImageTagActivity tagScreen = Robolectric.buildActivity(AddImageTagActivity.class, asked).setup().get();
        ((EditText) tagScreen.findViewById(R.id.et_tag)).setText("蓝眼睛");
        click(tagScreen.findViewById(R.id.btn_confirm));
        assertTrue(tagScreen.isFinishing());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, shadowOf(tagScreen).getResultIntent());
        idle();
        // The entered tag is shown with a leading "#".
        assertTrue(texts(activity).contains("#蓝眼睛"));
        pager.setCurrentItem(1);
        idle();
        assertTrue(texts(activity).contains("2/2"));

        // The result puts both images first and the video last, although the video was second in
        // the input. Only the first image carries the tag.
        click(activity.findViewById(R.id.tv_confirm));
        ArrayList<LocalMedia> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("result");
        assertEquals(3, result.size());
        assertEquals("蓝眼睛", result.get(0).getTag());
        assertNull(result.get(1).getTag());
        assertEquals("video/mp4", result.get(2).getMimeType());
    }

    @Test
    public void videoPlaysALocalFileOrAStoredOneAndBackCloses() throws IOException {
        String local = file("v.mp4", "a video");
        // A null id makes the player use the path as it is.
        VideoPlayActivity activity = play(local, null);
        assertEquals(local, shadowOf(videoView(activity)).getVideoPath());
        // After entering full screen, the first back only leaves it and restores portrait, without
        // finishing. Only the player's own back button finishes the activity.
        click(activity.videoPlayer.getFullscreenButton());
        activity.onBackPressed();
        assertFalse("back leaves full screen", activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        click(activity.videoPlayer.getBackButton());
        assertTrue(activity.isFinishing());

        // A one-element array lets the anonymous callback hand the body back to the test thread.
        String[] answer = new String[1];
        OkUtils.upLoadFile("UploadVideo", "1", "2", local, new CommonStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                answer[0] = response.body();
            }
        });
        waitFor(() -> answer[0] != null);
        List<JsonObject> stored = server().table("fannex");
        // The upload appends a row to fannex, so the last row is the new video.
        JsonObject video = stored.get(stored.size() - 1);
        assertEquals("a video", stored(video.get("Fannex").getAsString()));
        // With an id given, the expected path is the file_url string followed by the Fannex value,
        // although the path passed in starts with "/".
        activity = play("/" + video.get("Fannex").getAsString(), video.get("Id").getAsString());
        assertEquals(activity.getString(R.string.file_url) + video.get("Fannex").getAsString(),
                shadowOf(videoView(activity)).getVideoPath());
    }

    @Test
    public void aVideoWithoutSizeOrBitrateReportsACompressionFailure() throws IOException {
        // The subscriber is registered before compressing so it catches the event. It is
        // unregistered before the assertion so later events do not pile up in its list.
        BuyingTest.Events events = new BuyingTest.Events();
        EventBus.getDefault().register(events);
        String video = file("n.mp4", "no metadata");
        // The file holds plain text, so it has no size or bitrate. Exactly one event with code 125
        // is expected.
        CompressUtils.compressVideoBySilicompress(RuntimeEnvironment.getApplication(), video, video + ".out");
        waitFor(() -> !events.codes.isEmpty());
        EventBus.getDefault().unregister(events);
        assertEquals(Arrays.asList(125), events.codes);
    }

    @Test
    public void sumsReportAnUnreadableTermAndAmountsKeepEveryDigit() {
        // An unreadable term makes both sums throw NumberFormatException instead of being skipped.
        assertThrows(NumberFormatException.class, () -> NumberArithmeticUtils.safeAdd("1", "2", "x", "4"));
        assertThrows(NumberFormatException.class, () -> NumberArithmeticUtils.safeAddInt("20", "x", "25"));
        // Grouping commas and exactly two decimals: 12345678.9 becomes "12,345,678.90".
        assertEquals("12,345,678.90", NumberArithmeticUtils.formatDecimal(12345678.9, 2));
        // With the German default locale, which uses a comma as decimal mark, the result still
        // uses a point. The default is set back to US afterwards for the tests that follow.
        Locale.setDefault(Locale.GERMANY);
        assertEquals("price labels split at the point", "1200.00", NumberArithmeticUtils.getDecimals2Num("1200.0", 2));
        Locale.setDefault(Locale.US);
    }

    private static VideoPlayActivity play(String path, String id) {
        // "id" is null for a local file and a server row id for a stored one.
        Intent intent = new Intent().putExtra("path", path).putExtra("id", id);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    private static VideoView videoView(Activity activity) {
        // The VideoView is the first child of the video_player container.
        return (VideoView) ((ViewGroup) activity.findViewById(R.id.video_player)).getChildAt(0);
    }

    /** Opens the photo dialog from a tile, taps an option and hands the screen the picker's answer. */
    private static void pick(Activity activity, View tile, int option, String... paths) {
        click(tile);
        // The dialog is looked up under the tag "TAG" in the activity's support fragment manager.
        // option is the album or camera view id.
        click(((SelectPhotoDialog) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("TAG"))
                .requireView().findViewById(option));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        List<LocalMedia> media = new ArrayList<>();
        for (String path : paths) media.add(new LocalMedia(path, "image/jpeg"));
        // The paths are wrapped as image/jpeg LocalMedia, and idle() lets the grid adapter apply
        // the result before the caller counts items.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        idle();
    }

    private static Map<String, Object> dialogMap(boolean video) {
        // Base dialog arguments: up to 4 items, multiple selection, nothing selected yet, and the
        // video option switched by the flag.
        Map<String, Object> map = new HashMap<>();
        map.put("maxCount", 4);
        map.put("isSingle", false);
        map.put("selectList", new ArrayList<LocalMedia>());
        map.put("isShowVideo", video);
        return map;
    }

    private static View show(FragmentActivity activity, Map<String, Object> map) {
        // newInstance takes a SerializableMap, so the plain map is wrapped first. idle() runs the
        // fragment transaction so requireView has a view.
        SerializableMap serializable = new SerializableMap();
        serializable.setMap(map);
        SelectPhotoDialog dialog = SelectPhotoDialog.newInstance(serializable);
        dialog.show(activity.getSupportFragmentManager(), "photo");
        idle();
        return dialog.requireView();
    }

    private static int requestOf(FragmentActivity activity, Map<String, Object> map, int option) {
        click(show(activity, map).findViewById(option));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The tap must start the picker activity. Its request code is returned for the caller to
        // compare.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", started.intent.getComponent().getClassName());
        return started.requestCode;
    }



}
