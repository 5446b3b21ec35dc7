// Stand-in for mylibsutil.util.T (toasts) of the maker's utility library.
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts over the application context given to init.
 */
public class T {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void show(int resId) {
        if (mContext == null) return;
        show(mContext.getString(resId));
    }

    public static void show(String msg) {
        if (mContext == null) return;
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
