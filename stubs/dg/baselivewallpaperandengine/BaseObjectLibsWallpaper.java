// Stand-in for dg.baselivewallpaperandengine.BaseObjectLibsWallpaper of the maker's live wallpaper library.
package dg.baselivewallpaperandengine;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for the wallpaper library's base of a scene object: holds the service, its own texture
 * atlases and the vertex buffer manager.
 */
public class BaseObjectLibsWallpaper {
    protected MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
    protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
    protected VertexBufferObjectManager mVertexBufferObjectManager;

    public BaseObjectLibsWallpaper(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
        this.mMainBaseLiveWallpaperService = mMainBaseLiveWallpaperService;
        mVertexBufferObjectManager = mMainBaseLiveWallpaperService.getVertexBufferObjectManager();
    }

    /** Loads assets/folder + file; the new atlas goes into pList. Null when it cannot be read. */
    public ITextureRegion loadTextureRegion(String pAssetFolder, String pFileName, int pWidth, int pHeight,
                                            ArrayList<BitmapTextureAtlas> pList) {
        try {
            return TextureRegion.decode(
                    mMainBaseLiveWallpaperService.getAssets().open(pAssetFolder + pFileName), pWidth, pHeight, pList);
        } catch (IOException e) {
            return null;
        }
    }
}
