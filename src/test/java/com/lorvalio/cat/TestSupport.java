package com.lorvalio.cat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvalio.cat.callback.CommonStringCallBack;
import com.lorvalio.cat.utils.OkUtils;
import com.lorvalio.cat.utils.Utils;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import catserver.CatServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in on the configured port, a logged-in member, reading a
 * screen's texts and letting the main looper run until an answer has arrived.
 */
public final class TestSupport {
    /** A 4x3 picture, as the app sends one. */
    public static final String PNG = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR4nGNwaDgARww4OQBZNhIB0175YwAAAABJRU5ErkJggg==";
    private static CatServer server;

    private TestSupport() {
    }

    /** Every non-empty text that a TextView (button, title, field) of the screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The server stand-in at config.xml's address, started once for all tests. */
    public static CatServer server() {
        if (server == null) server = CatServer.start(8686);
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends an operation through the app's OkUtils and returns the server's answer. */
    public static JsonObject post(String op, Map<String, ?> body) {
        server();
        String[] answer = new String[1];
        OkUtils.upRequestBody(Utils.createBody(body), op, new CommonStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                answer[0] = response.body();
            }
        });
        waitFor(() -> answer[0] != null);
        return JsonParser.parseString(answer[0]).getAsJsonObject();
    }

    /**
     * Registers a member of the given type with a new mobile and logs in through Login, keeping what
     * LoginActivity keeps. Returns the member's id.
     */
    public static int login(int type) {
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100_000_000L);
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        post("SendMess", body);
        body.put("code", server().sentCode(mobile));
        body.put("name", mobile);
        body.put("type", type);
        body.put("password", "secret1");
        body.put("password2", "secret1");
        post("WeiXinRegister", body);
        JsonObject member = post("Login", body).getAsJsonObject("data");
        SPUtils.getInstance().put("id", member.get("Id").getAsInt());
        SPUtils.getInstance().put("type", member.get("Type").getAsInt());
        SPUtils.getInstance().put("Authorization", member.get("JwtToken").getAsString());
        return member.get("Id").getAsInt();
    }

    /** The text of a TextView (or field) of the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first TextView (button, row) below the view that shows exactly this text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks and lets the main looper run (ButterKnife takes the next click only after that). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** A file in the app's cache holding the text: a picked photo or video. Returns its path. */
    public static String file(String name, String content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    /** The size of the picture that an image view shows ("4x3"), or null. */
    public static String size(ImageView view) {
        return view.getDrawable() == null ? null : view.getDrawable().getIntrinsicWidth() + "x" + view.getDrawable().getIntrinsicHeight();
    }

    /** Waits until the image view shows a fetched picture: not none, not a placeholder (a resource). */
    public static void fetched(ImageView view) {
        waitFor(() -> view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == -1);
    }

    /** Waits until each page of the open full-screen preview shows its fetched picture. */
    public static void previewFetched() {
        idle();
        ViewGroup pager = (ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) fetched((ImageView) pager.getChildAt(i));
    }

    /** The first view of the kind at or below the view, or null. */
    public static View find(View view, Class<?> kind) {
        if (kind.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the server serves under the stored path, byte for char. */
    public static String stored(String path) throws IOException {
        try (InputStream in = new URL("http://127.0.0.1:8686/files/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }
}
