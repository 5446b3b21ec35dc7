// Stand-in for base.libs.myinterface.IClose of the maker's game library.
package base.libs.myinterface;

/**
 * Stand-in for the game library's close callback: told when a piece of work has finished.
 */
public interface IClose {
    void onClose();
}
