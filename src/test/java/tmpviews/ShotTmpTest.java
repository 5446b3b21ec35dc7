package tmpviews;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.components.TYPE_PHOTO_EDITOR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest {
    @Test
    public void shots() throws Exception {
        File photo = new File("shotRed.jpg").getAbsoluteFile();
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 80, 60));
        try (FileOutputStream out = new FileOutputStream(photo)) { b.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photo.getPath());
        PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().visible().get();
        loop(40);
        shot(a.getWindow().getDecorView(), "/tmp/gen/shot_main.png");
        a.findViewById(R.id.btnMasterFilter).performClick();
        loop(20);
        shot(a.getWindow().getDecorView(), "/tmp/gen/shot_filter.png");
        a.onBackPressed();
        loop(5);
        a.findViewById(R.id.btnMasterText).performClick();
        loop(10);
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "/tmp/gen/shot_text.png");
        ShadowDialog.getLatestDialog().dismiss();
        a.onSetSpriteForTools(a.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto(), 1);
        loop(10);
        shot(a.getWindow().getDecorView(), "/tmp/gen/shot_tools.png");
    }

    static void loop(int n) throws Exception {
        for (int i = 0; i < n; i++) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); }
    }

    static void shot(View root, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream s = new FileOutputStream(path)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, s); }
    }
}
