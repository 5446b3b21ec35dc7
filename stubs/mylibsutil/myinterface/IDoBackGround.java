// Stand-in for mylibsutil.myinterface.IDoBackGround of the maker's utility library.
package mylibsutil.myinterface;

/**
 * Work for UtilLib.doBackGround: onDoBackGround runs off the main thread, then onCompleted runs
 * on it.
 */
public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
