// Stand-in for mylibsutil.util.L (logging) of the maker's utility library.
package mylibsutil.util;

import android.util.Log;

/**
 * Logs to logcat while debugging is on (GlobalApplication sets it from DEV_MODE).
 */
public class L {

    private static final String TAG_DEFAULT = "L";
    private static boolean DEBUG = true;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG_DEFAULT, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }
}
