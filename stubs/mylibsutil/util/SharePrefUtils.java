// Stand-in for mylibsutil.util.SharePrefUtils of the maker's utility library.
package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one shared preferences file of the app.
 */
public class SharePrefUtils {

    private static final String PREF_NAME = "mylibsutil_pref";
    private static SharedPreferences mPref;

    public static void init(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return mPref.getString(key, def);
    }

    public static void putString(String key, String value) {
        mPref.edit().putString(key, value).commit();
    }

    static int getInt(String key, int def) {
        return mPref.getInt(key, def);
    }

    static void putInt(String key, int value) {
        mPref.edit().putInt(key, value).commit();
    }
}
