package com.selravik.grid.picture.collage.frame.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.selravik.grid.picture.collage.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickersShotTmp {
    @Test
    public void shots() throws Exception {
        StubServer.ensureStarted();
        PhotoFrameActivity a = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        settle();
        shot(a, "/tmp/shot_frames.png");
        ListView list = (ListView) a.findViewById(R.id.list_frame_category);
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle();
        shot(a, "/tmp/shot_frames2.png");
        StickerActivity s = Robolectric.buildActivity(StickerActivity.class).setup().get();
        settle();
        shot(s, "/tmp/shot_sticker.png");
    }

    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
    }

    private void shot(Activity a, String file) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        FileOutputStream out = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
