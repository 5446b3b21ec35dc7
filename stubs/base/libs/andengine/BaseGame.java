// Stand-in for base.libs.andengine.BaseGame of the maker's game library.
package base.libs.andengine;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Stand-in for the game library's activity base: a support FragmentActivity that runs an engine.
 * onCreate fills ConfigScreen, builds the engine options and the engine, then calls
 * onSetContentView, where a subclass adds its own RenderSurfaceView. Once onCreate has returned,
 * onCreateScene makes mainScene, which the engine then shows and ticks.
 */
public class BaseGame extends FragmentActivity implements IRendererListener {
    public FrameLayout mainView;
    public LinearLayout layoutAdomb;
    public Scene mainScene;
    public VertexBufferObjectManager mVertexBufferObjectManager;
    protected Engine mEngine;
    protected EngineOptions mEngineOptions;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mMultiTouch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniConfigScreen();
        mEngine = new Engine(onCreateEngineOptions());
        mVertexBufferObjectManager = mEngine.getVertexBufferObjectManager();
        setRequestedOrientation(mEngineOptions.getScreenOrientation() == ScreenOrientation.LANDSCAPE_FIXED
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        onSetContentView();
        // After the subclass's onCreate body, so the tools it builds there exist for its scene.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    mEngine.setScene(onCreateScene());
                    mEngine.start();
                }
            }
        });
    }

    /** Fills ConfigScreen from the display; the orientation follows its longer side. */
    public void iniConfigScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ConfigScreen.SCREENWIDTH = displayMetrics.widthPixels;
        ConfigScreen.SCREENHEIGHT = displayMetrics.heightPixels;
        ConfigScreen.mScreenOrientation = displayMetrics.widthPixels > displayMetrics.heightPixels
                ? ScreenOrientation.LANDSCAPE_FIXED : ScreenOrientation.PORTRAIT_FIXED;
    }

    public EngineOptions onCreateEngineOptions() {
        Camera camera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation,
                new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT), camera);
        mEngineOptions.getTouchOptions().setNeedsMultiTouch(mMultiTouch);
        return mEngineOptions;
    }

    /** Subclasses set their content view with their own RenderSurfaceView; the base adds none. */
    protected void onSetContentView() {
    }

    protected Scene onCreateScene() {
        mainScene = new Scene();
        return mainScene;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEngine.getScene() != null) {
            mEngine.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    public void setMultiTouch(boolean pMultiTouch) {
        mMultiTouch = pMultiTouch;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    /** Loads assets/folder + file; the new atlas goes into pList. Null when it cannot be read. */
    public ITextureRegion loadTextureRegion(String pAssetFolder, String pFileName, int pWidth, int pHeight,
                                            ArrayList<BitmapTextureAtlas> pList) {
        try {
            return TextureRegion.decode(getAssets().open(pAssetFolder + pFileName), pWidth, pHeight, pList);
        } catch (IOException e) {
            return null;
        }
    }

    public void removeEntity(IEntity pEntity) {
        if (pEntity != null) {
            pEntity.detachSelf();
        }
    }
}
