// Stand-in for mylibsutil.myinterface.IHandler of the maker's utility library.
package mylibsutil.myinterface;

/**
 * Work posted to the main thread by UtilLib.handlerDoWork / handlerDelay.
 */
public interface IHandler {
    void doWork();
}
