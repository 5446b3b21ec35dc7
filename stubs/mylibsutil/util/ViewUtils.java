// Stand-in for mylibsutil.util.ViewUtils of the maker's utility library.
package mylibsutil.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Frees a destroyed screen's views: drops the background and image drawables and the listeners
 * of every view in the tree.
 */
public class ViewUtils {

    public static void clearActivity(Activity activity) {
        if (activity == null || activity.getWindow() == null) return;
        View root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        clearRootView(root);
    }

    public static void clearRootView(View view) {
        if (view == null) return;
        view.setBackground(null);
        if (!(view instanceof AdapterView)) view.setOnClickListener(null);
        view.setOnTouchListener(null);
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearRootView(group.getChildAt(i));
            }
        }
    }
}
