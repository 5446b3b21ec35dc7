// Stand-in for base.libs.andengine.ConfigScreen of the maker's game library.
package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;

/**
 * Stand-in for the game library's screen config: the display size in pixels and the orientation
 * the engine options use. BaseGame.iniConfigScreen fills it.
 */
public class ConfigScreen {
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    public static ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
}
