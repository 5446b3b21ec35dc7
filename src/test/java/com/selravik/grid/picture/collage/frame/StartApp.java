/*
 * A single Robolectric run of the app from LoadingActivity that records which screen follows and
 * what it looks like. After StubServer.ensureStarted, the launcher is set up and the looper clock
 * is moved 1.1 s so its delayed start can fire. The next started activity, if there is one, is
 * built from its own Intent. Two seconds of real sleeps with looper idles then let loading finish
 * before the decor view is drawn into a bitmap and saved as PNG.
 */
package com.selravik.grid.picture.collage.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selravik.grid.picture.collage.frame.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the host's part only. It starts the server stand-in, launches the
 * launcher activity under Robolectric, lets the splash pass, prints the class of the activity then
 * showing and writes a screenshot of it to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.ensureStarted();
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // If nothing was started within this looper time, the launcher itself is the screen that
        // gets printed and captured.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric does not launch started activities itself, so the test builds the one named
        // in the Intent and passes that Intent so its extras arrive.
        Activity shown = next == null ? splash : Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        System.out.println("Showing: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        // Needs a laid-out decor view, because a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // project.basedir comes from the build; if it is unset, the path resolves against the
        // working directory.
        File out = new File(System.getProperty("project.basedir"), "target/screenshot.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out);
    }
}
