// Stand-in for dg.baselivewallpaperandengine.MainBaseLiveWallpaperService of the maker's live wallpaper library.
package dg.baselivewallpaperandengine;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Stand-in for the wallpaper library's game service: a WallpaperService whose engine, when
 * created, runs the game callbacks (engine options, resources, scene), draws the scene
 * onto the wallpaper surface on every tick while visible, and hands offsets, touches and
 * visibility to the protected hooks.
 */
public abstract class MainBaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    protected Camera mCamera;
    protected EngineOptions mEngineOptions;
    protected Scene mScene;
    private org.andengine.engine.Engine mEngine;

    @Override
    public Engine onCreateEngine() {
        return new GameWallpaperEngine();
    }

    /** The subclass loads its resources and calls onCreateResourcesFinished itself. */
    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
    }

    /** Makes mScene; the subclass attaches its children after this returns. */
    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        mScene = new Scene();
        pOnCreateSceneCallback.onCreateSceneFinished(mScene);
    }

    /** The home screen offsets, from 0 to 1 across the pages. */
    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
                                    int pXPixelOffset, int pYPixelOffset) {
    }

    /** A touch on the wallpaper; it goes on to the scene in screen coordinates. */
    protected void onTouchEvent(MotionEvent event) {
        mEngine.onTouchEvent(event);
    }

    /** Called each time the wallpaper becomes visible. */
    protected synchronized void onResume() {
    }

    public Scene getmScene() {
        return mScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public void removeEntity(IEntity pEntity) {
        if (pEntity != null) {
            pEntity.detachSelf();
        }
    }

    /** Loads an image file; the new atlas goes into pList. Null when the file cannot be read. */
    public ITextureRegion loadTextureRegion(String pFilePath, int pWidth, int pHeight,
                                            ArrayList<BitmapTextureAtlas> pList) {
        try {
            return TextureRegion.decode(new FileInputStream(pFilePath), pWidth, pHeight, pList);
        } catch (IOException e) {
            return null;
        }
    }

    private void onCreateGame() throws Exception {
        onCreateResources(new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
                try {
                    onCreateScene(new OnCreateSceneCallback() {
                        @Override
                        public void onCreateSceneFinished(Scene pScene) {
                            mEngine.setScene(pScene);
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private class GameWallpaperEngine extends Engine {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
            mEngine.registerUpdateHandler(new IUpdateHandler() {
                @Override
                public void onUpdate(float pSecondsElapsed) {
                    drawFrame();
                }
            });
            try {
                onCreateGame();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        private void drawFrame() {
            SurfaceHolder surfaceHolder = getSurfaceHolder();
            Scene scene = mEngine.getScene();
            if (scene == null || !surfaceHolder.getSurface().isValid()) {
                return;
            }
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                try {
                    scene.onDraw(canvas);
                } finally {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                mEngine.start();
                onResume();
            } else {
                mEngine.stop();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            MainBaseLiveWallpaperService.this.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            MainBaseLiveWallpaperService.this.onTouchEvent(event);
        }

        @Override
        public void onDestroy() {
            mEngine.stop();
            super.onDestroy();
        }
    }
}
