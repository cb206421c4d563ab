package com.lorvalio.cat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app as a launcher would, against the server stand-in started on its own
 * (config.xml's address). It opens the manifest's launcher activity, then each activity the app starts in
 * turn, and writes a PNG of each screen it reaches to target/screens/. The one thing it does as a user is
 * to agree to the first-start consent dialog, the only way past the first screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; next != null && n <= 10; n++) {
            Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            settle();
            save(screen, new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png"));
            next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                View agree = dialogView(screen, R.id.tv_confirm);
                if (agree != null) {
                    agree.performClick();
                    settle();
                    next = shadowOf(screen).getNextStartedActivity();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the screen's requests answer and its delayed steps run (about two seconds). */
    private static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static View dialogView(Activity screen, int id) {
        for (Dialog dialog : dialogs(screen)) {
            View v = dialog.findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    private static List<Dialog> dialogs(Activity screen) {
        List<Dialog> out = new ArrayList<>();
        if (screen instanceof FragmentActivity) collect(((FragmentActivity) screen).getSupportFragmentManager(), out);
        return out;
    }

    private static void collect(FragmentManager fm, List<Dialog> out) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                out.add(((DialogFragment) f).getDialog());
            }
            if (f.isAdded()) collect(f.getChildFragmentManager(), out);
        }
    }

    /** The screen, with its open dialogs drawn on top in the middle over a dimmed screen. */
    private static void save(Activity screen, File file) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        for (Dialog dialog : dialogs(screen)) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
