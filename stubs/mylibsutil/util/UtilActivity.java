// Stand-in for mylibsutil.util.UtilActivity of the maker's utility library.
package mylibsutil.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class UtilActivity {

    /** Hides the title and the status bar; call before setContentView. */
    public static void requestFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
