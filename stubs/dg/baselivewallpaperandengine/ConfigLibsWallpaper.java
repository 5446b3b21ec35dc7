// Stand-in for dg.baselivewallpaperandengine.ConfigLibsWallpaper of the maker's live wallpaper library.
package dg.baselivewallpaperandengine;

/**
 * Stand-in for the wallpaper library's config: the screen size in pixels, which the wallpaper
 * service sets when it builds its engine options.
 */
public class ConfigLibsWallpaper {
    public static int CAMERA_WIDTH_REAL;
    public static int CAMERA_HEIGHT_REAL;
}
