// Stand-in for mylibsutil.myinterface.OnCustomTouchListener of the maker's utility library.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch phases reported by UtilLib.setOnCustomTouchView.
 */
public interface OnCustomTouchListener {
    /** The finger went down on the view. */
    void OnCustomTouchDown(View v, MotionEvent event);

    /** The finger was lifted inside the view. */
    void OnCustomTouchUp(View v, MotionEvent event);

    /** The finger moved out of the view (or was lifted outside it). */
    void OnCustomTouchMoveOut(View v, MotionEvent event);

    /** Any other event (a move inside, a cancel, further pointers). */
    void OnCustomTouchOther(View v, MotionEvent event);
}
