// Stand-in for mylibsutil.myinterface.OnCustomClickListener of the maker's utility library.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

/**
 * Called when a touch set up by UtilLib.setOnCustomTouchViewScale* is released inside the view.
 */
public interface OnCustomClickListener {
    void OnCustomClick(View v, MotionEvent event);
}
