// Stand-in for mylibsutil.myinterface.IOnResourceReady of the maker's utility library.
package mylibsutil.myinterface;

import android.graphics.Bitmap;

/**
 * Result of ExtraUtils.displayImage: the loaded bitmap, or a failure.
 */
public interface IOnResourceReady {
    void OnResourceReady(Bitmap bitmap);

    void onLoadFailed();
}
