/*
 * Runs the photo editing screen on an AndEngine scene in one of three modes, chosen by the
 * launching intent: single photo editing, grid collage or photo frame. onCreate reads the mode and
 * its paths or style indexes from the extras and builds the Android tool panels. onCreateScene
 * then calls showStart, which builds the scene layers off the UI thread and afterwards loads the
 * mode's frame or photo. Panels, dialogs and child activities report back through the listener
 * methods and through onActivityResult, keyed by RequestCode values. Save, share and blur first
 * compute a capture rectangle from the current layout and then grab the rendered picture as a
 * JPEG; the static isSave flag, cleared by edits and set after a capture, decides what back does.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.AppUtils;
import com.selravik.grid.picture.collage.frame.BuildConfig;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.RequestCode;
import com.selravik.grid.picture.collage.frame.ui.components.DefinePhotoCollage;
import com.selravik.grid.picture.collage.frame.ui.components.HandlerTools;
import com.selravik.grid.picture.collage.frame.ui.components.ListColor;
import com.selravik.grid.picture.collage.frame.ui.components.ListFilter;
import com.selravik.grid.picture.collage.frame.ui.components.ListFrame;
import com.selravik.grid.picture.collage.frame.ui.components.ListLayout;
import com.selravik.grid.picture.collage.frame.ui.components.ManagerRectanglePhoto;
import com.selravik.grid.picture.collage.frame.ui.components.MyFile;
import com.selravik.grid.picture.collage.frame.ui.components.MyScreenCapture;
import com.selravik.grid.picture.collage.frame.ui.components.RectangleBaseClipping;
import com.selravik.grid.picture.collage.frame.ui.components.RectangleFilter;
import com.selravik.grid.picture.collage.frame.ui.components.RectangleFrame;
import com.selravik.grid.picture.collage.frame.ui.components.RectangleTextAndSticker;
import com.selravik.grid.picture.collage.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.grid.picture.collage.frame.ui.components.ToolsBottom;
import com.selravik.grid.picture.collage.frame.ui.components.ToolsMasterBottom;
import com.selravik.grid.picture.collage.frame.ui.components.ToolsTop;
import com.selravik.grid.picture.collage.frame.ui.dialog.DialogConfirm;
import com.selravik.grid.picture.collage.frame.ui.dialog.DialogInputText;
import com.selravik.grid.picture.collage.frame.ui.interfaces.IBitmap;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnCapture;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnFrame;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnLayoutTools;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnListFilter;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnListColor;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnListFrame;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnListLayout;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnLoadImageFromURL;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnManagerViewCenter;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnSetSpriteForTools;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnToolsMasterBottom;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnToolsTop;
import com.selravik.grid.picture.collage.frame.ui.model.DefineFrameForFrame;
import com.selravik.grid.picture.collage.frame.ui.model.PhotoFrames;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Every panel, list and scene-layer callback arrives in one of the methods below, which all act on
 * the shared scene objects held in the fields, so a change to a field's lifetime affects many
 * callbacks at once.
 */
public class PhotoEditorActivity extends BaseGame implements OnToolsMasterBottom, OnLayoutTools, OnFrame,
        OnManagerViewCenter, OnListFilter, ActivityCompat.OnRequestPermissionsResultCallback, OnSetSpriteForTools, OnToolsTop, OnListLayout, OnListFrame, OnListColor {
    private static final String TAG = "PhotoEditorActivity";
    // ===========================================================
    // FIELD
    // ===========================================================
    public static int HEIGHT_LAYOUT_BANNER_ADS = 0;

    /**
     * Root rectangle attached to the scene in addRectangleMain; the cells, frame, text-and-sticker
     * layer and filter layer are all sized from it, and autoResizeFollowFrame moves and resizes it
     * to fit the loaded frame.
     */
    private RectangleFrame rectangleMain;
    /**
     * Holds the photo cells; its selected cell supplies the bitmap for filter previews and the
     * sizes used by calculateRectangleCapture, so most photo actions need a selected cell first.
     */
    public ManagerRectanglePhoto managerRectanglePhoto;
    public RectangleFilter rectangleFilter;

    /**
     * Frame overlay at local 0,0 with rectangleMain's size; it is attached before the
     * text-and-sticker and filter layers, and later children draw over earlier ones in AndEngine.
     */
    private RectangleFrame rectangleFrame;

    public ToolsMasterBottom toolsMasterBottom;

    public RectangleTextAndSticker rectangleTextAndSticker;

    /**
     * Sprite the flip, zoom and rotate buttons act on, set by onSetSpriteForTools and cleared by
     * onDeleteSprite; while it is null those buttons do nothing.
     */
    Sprite spriteTools;

    /**
     * Editor mode, PHOTO_EDITOR until onCreate reads the extras; nearly every method branches on
     * it, and PHOTO_FRAME, PHOTO_COLLAGE and PHOTO_EDITOR each take their own path.
     */
    private TYPE_PHOTO_EDITOR type_photo_editor;

    private ToolsTop toolsTop;
    private ToolsBottom toolsBottom;

    private ListLayout listLayout;
    private ListFrame listFrame;

    private ListFilter listFilter;
    private ListColor listColor;

    /**
     * Read from the extras; when true the sticker button is switched to the tattoo icon and the
     * flag is passed on to the sticker screen.
     */
    private boolean isSortTab;

    /**
     * Frame category from the extras, used only in frame mode, by getDefineStyle and by ListFrame.
     */
    private PhotoFrames mPhotoCategorySelected;
    /**
     * Image paths for the collage cells; the PICK_IMAGE result with action 0 replaces it.
     */
    private ArrayList<String> pathList;
    /**
     * File of the photo shown in editor mode; blur, crop and single-image pick results replace it,
     * and cropPhoto reads it.
     */
    private String pathFileEditor;
    private String pathFileFrame;

    /**
     * Zero-based variant within the grid style; layout URLs add 1, so grid style 3 with
     * indexOfStyle 0 requests the path Layout/3/1.
     */
    private int indexOfStyle = -1;
    private int indexGridStyle = -1;
    /**
     * Frame type from the extras; only logged here.
     */
    private int typeFrame = -1;

    /**
     * Created in iniUI; calculateRectangleCapture sets its rectangle before each capture.
     */
    private MyScreenCapture myScreenCapture;
    /**
     * Set when the blur screen returns a result and only reset through the setter.
     */
    private boolean isActivityBlurReturn = false;
    /**
     * Set when the crop screen returns a result and only reset through the setter.
     */
    private boolean isActivityCropReturn = false;

    /**
     * Static, so it outlives an activity instance; onCreate resets it to true, edits set it false
     * and a successful capture sets it true again; onBackPressed reads it.
     */
    public static boolean isSave = true;
    /**
     * Size of the captured area, rewritten by calculateRectangleCapture and, in editor mode, by
     * onReload.
     */
    public static int PW_PHOTO = 0;
    public static int PH_PHOTO = 0;
    /**
     * Run after a camera or file photo has loaded; it refreshes the filter list previews from the
     * selected cell's bitmap, skipping the refresh when no cell is selected or the bitmap is null.
     */
    private IClose iClose = new IClose() {
        @Override
        public void onClose() {
            if (managerRectanglePhoto.getRectanglePhotoSelected() != null) {
                Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                if (bitmap != null) {
                    listFilter.setBackgroundForBgItemOrigin(bitmap);
                }
            }
        }
    };

    /**
     * Built once on the first showDialogSelectColor call that finds a frame, then reused.
     */
    private ColorPickerDialog mColorPickerDialog;
    /**
     * Last chosen colour as a packed ARGB int; the starting -1 has all four channels at 255, so
     * Color.red(-1) / 255f gives 1f on every channel.
     */
    private int colorFrame = -1;
    /**
     * Object type of spriteTools as reported by onSetSpriteForTools, passed to handlerTools so
     * zoom and rotate can treat stickers and photos differently.
     */
    int typeObject = -1;
    HandlerTools handlerTools = new HandlerTools();

    public PhotoEditorActivity() {

    }

    /**
     * Portrait is assigned after the base call, so any value the base call writes to the same
     * field is replaced.
     */
    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Multi-touch is switched on before the base method builds mEngineOptions, and the options
        // it builds are returned as they are.
        setMultiTouch(true);

        super.onCreateEngineOptions();
        return this.mEngineOptions;
    }

    /**
     * Replaces the base content view with the activity_main layout that holds the render surface,
     * the tool panels and the ad container.
     */
    @Override
    protected void onSetContentView() {
        super.onSetContentView();
		/*-----------------------------------------------------------*/
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        // The surface renders this engine with this activity as the renderer callback.
        this.mRenderSurfaceView.setRenderer(mEngine, this);
        // Để addView ở viewMainID phía dưới
        View v = View.inflate(this, R.layout.activity_main, null);
        mainView = (FrameLayout) v.findViewById(R.id.mainView);
        // Index 0 puts the GL surface at the bottom of the FrameLayout, so the Android panels in
        // mainView draw over the scene.
        mainView.addView(this.mRenderSurfaceView, 0);
		/*-----------------------------------------------------------*/
        layoutAdomb = (LinearLayout) v.findViewById(R.id.layoutAdmob);
        // The inflated layout becomes the content; mainView and layoutAdomb stay as references
        // into it.
        this.setContentView(v);
		/*-----------------------------------------------------------*/
        ManagerAds.getInstance(this).reloadAds(this);
    }

    // ===========================================================
    // Ini value
    // ===========================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        // Default mode when the extras omit the others; it is replaced by the bundle's
        // serializable value when extras exist.
        type_photo_editor = TYPE_PHOTO_EDITOR.PHOTO_EDITOR;
        Bundle bundle = getIntent().getExtras();
        // Without extras the activity finishes, since no mode, path or style can be read.
        if (bundle != null) {
            isSortTab = bundle.getBoolean(AppConst.BUNDLE_KEY_IS_SORT_TAB, false);
            type_photo_editor = (TYPE_PHOTO_EDITOR) bundle.getSerializable(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR);
            L.e(TAG, "type_photo_editor = " + type_photo_editor);

            // Editor mode uses the fixed grid style 1, style 0 for its single photo layout and
            // reads the photo path, defaulting to an empty string.
            if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                indexGridStyle = 1;
                indexOfStyle = 0;
                pathFileEditor = bundle.getString(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, "");
                L.e(TAG, "pathFileEditor = " + pathFileEditor);
            } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                // Collage mode reads its grid style, style index and picked paths, and creates the
                // layout list for that grid style.
                indexGridStyle = bundle.getInt(AppConst.BUNDLE_KEY_GRID_STYLE);
                indexOfStyle = bundle.getInt(AppConst.BUNDLE_KEY_IMAGE_INDEX);
                pathList = bundle.getStringArrayList(AppConst.BUNDLE_KEY_LIST_IMG_PICK);
                listLayout = new ListLayout(this, mainView, indexGridStyle);
                L.e(TAG, "pathList = " + pathList.toString());
            } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
                pathFileFrame = bundle.getString(AppConst.BUNDLE_KEY_PATH_FILE_FRAME, "");
                typeFrame = bundle.getInt(AppConst.BUNDLE_KEY_PHOTO_FRAME_TYPE, -1);
                // mPhotoCategorySelected has to be set before getDefineStyle runs, since that
                // method reads its ranges and position.
                mPhotoCategorySelected = (PhotoFrames) getIntent().getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
                indexGridStyle = getDefineStyle();
                listFrame = new ListFrame(this, mainView, mPhotoCategorySelected);

                L.e(TAG, "pathFileFrame = " + pathFileFrame);
                L.e(TAG, "typeFrame = " + typeFrame);
            }
            L.e(TAG, "indexGridStyle = " + indexGridStyle);
            L.e(TAG, "indexOfStyle = " + indexOfStyle);
        } else {
            this.finish();
        }

        // Reset here because the static value may still hold false from an earlier editor
        // instance.
        isSave = true;

        // Created before the scene is built, because addRectangleMain and showStart read its
        // bottom bar height.
        toolsMasterBottom = new ToolsMasterBottom(this);
        toolsMasterBottom.findID(mainView);

        // -------------------------------------------
        toolsTop = new ToolsTop(this, mainView);
        toolsBottom = new ToolsBottom(this, mainView);
        // -------------------------------------------
        listFilter = new ListFilter(this, mainView);
        listColor = new ListColor(this, mainView);
        // Applies the tattoo label to the sticker button when the caller asked for the sorted tab.
        if (isSortTab) {
            toolsMasterBottom.changeIconAndTextStickerToTattoo();
        }
    }

    /**
     * Scans the frame ranges in order and returns the result of the first range with start <=
     * position <= end, both ends inclusive; with no match the result is 0. For ranges [0,4]→2 and
     * [5,9]→3, position 5 gives 3 and position 12 gives 0.
     */
    public int getDefineStyle() {
        List<DefineFrameForFrame> listDefineFrames = mPhotoCategorySelected.getDefineFrame();
        int positionClick = mPhotoCategorySelected.getPositionClick();
        int result = 0;

        for (int i = 0, size = listDefineFrames.size(); i < size; i++) {
            DefineFrameForFrame object = listDefineFrames.get(i);
            if (object.start <= positionClick && positionClick <= object.end) {
                result = object.result;
                break;
            }
        }
        return result;
    }

    /**
     * Turns on AndEngine touch binding, so an area that receives ACTION_DOWN keeps getting the
     * move and up events of that touch, and hit-tests areas front to back so the topmost item
     * wins; then starts the asynchronous scene build.
     */
    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();

        this.mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        this.mainScene.setOnAreaTouchTraversalFrontToBack();
        showStart();
        return this.mainScene;
    }

    /**
     * Builds the scene layers; rectangleMain has to come first because every later layer takes its
     * size from it, and the filter list and filter rectangle are linked both ways at the end.
     */
    void iniUI() {
        myScreenCapture = new MyScreenCapture();
        addRectangleMain();

        managerRectanglePhoto = new ManagerRectanglePhoto(this);
        managerRectanglePhoto.onLoadResource();
        // Frame mode asks DefinePhotoCollage for a layout by grid style alone; the other modes
        // also pass indexOfStyle.
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            L.e("iniUI = AAAAAAAA");
            managerRectanglePhoto.addRectanglePhoto(this, rectangleMain,
                    DefinePhotoCollage.getDefine(rectangleMain, indexGridStyle));
        } else {
            managerRectanglePhoto.addRectanglePhoto(this, rectangleMain,
                    DefinePhotoCollage.getDefine(rectangleMain, indexGridStyle, indexOfStyle));
        }
        // Fills the cells from pathList, the images picked for a collage.
        managerRectanglePhoto.autoLoadPhoto(pathList);

        rectangleFrame = new RectangleFrame(this, 0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(),
                this.mVertexBufferObjectManager);
        rectangleMain.attachChild(rectangleFrame);

        // add rectangleContent va sau do resize chinh xac len anh
        rectangleTextAndSticker = new RectangleTextAndSticker(this, 0, 0, rectangleMain.getWidth(),
                rectangleMain.getHeight(), this.mVertexBufferObjectManager);
        // The activity is registered as listener here, so touching a text or sticker item reaches
        // onSetSpriteForTools and the other sprite callbacks.
        rectangleTextAndSticker.setOnSetSpriteForTools(this);
        rectangleTextAndSticker.onLoadResource();
        rectangleTextAndSticker.onAttach();
        rectangleMain.attachChild(rectangleTextAndSticker);
        // add rectangle filter
        rectangleFilter = new RectangleFilter(this, 0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(),
                this.mVertexBufferObjectManager);
        rectangleMain.attachChild(rectangleFilter);
        // The list and the rectangle hold references to each other so a list tap can apply a
        // filter and the filter can update the list.
        listFilter.setRectangleFilter(rectangleFilter);
        rectangleFilter.setListFilter(listFilter);
    }

    /**
     * Shows the loading indicator on the UI thread, builds the scene in the background and, on
     * completion, hides the indicator and loads the mode's content.
     */
    public void showStart() {
        final IDoBackGround mIDoBackGround = new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                iniUI();
                // The frame needs the bottom bar height to size itself, and rectangleFrame only
                // exists once iniUI has run.
                rectangleFrame.setHeightLayoutBottom(toolsMasterBottom.getHeightLayoutBottom());
                if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
                    // Passes false because the loading indicator opened by showStart is already on
                    // screen.
                    loadFrameFromPathFile(false);
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                    // Collage layouts are numbered from 1, so indexGridStyle 2 with indexOfStyle 0
                    // requests Layout/2/1 followed by FORMAT_LAYOUT.
                    String url = BuildConfig.SERVER_ENDPOINT + "app/PhotoEditor/Layout/" + indexGridStyle + "/" + (indexOfStyle + 1) + AppConst.FORMAT_LAYOUT;
                    rectangleFrame.downloadFrameFromURL(url, null);
                } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                    // Editor mode loads its photo file into the cell and then refreshes the filter
                    // previews from that bitmap, skipping a null bitmap.
                    managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(pathFileEditor)), new IClose() {
                        @Override
                        public void onClose() {
                            Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                            if (bitmap != null) {
                                listFilter.setBackgroundForBgItemOrigin(bitmap);
                            }
                        }
                    });
                }
            }
        };

        // showLoading gets the activity as its context and is called from the UI thread; the
        // background task is started from there too.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
                UtilLib.getInstance().doBackGround(mIDoBackGround);

            }
        });

    }

    /**
     * Loads the frame file from pathFileFrame and refits the whole layout to it once loaded;
     * isShowLoading decides whether the frame load shows its own indicator.
     */
    private void loadFrameFromPathFile(boolean isShowLoading) {
        rectangleFrame.loadFrameFromPathFile(Uri.fromFile(new File(pathFileFrame)), new IClose() {
            @Override
            public void onClose() {
                autoResizeFollowFrame();
            }
        }, isShowLoading);
    }

    /**
     * Fits rectangleMain to the loaded frame and then refits the cells, the text-and-sticker layer
     * and the filter layer to it.
     */
    private void autoResizeFollowFrame() {

        // Free height between the top and bottom bars; for a 1920 screen with a 150 top bar and a
        // 250 bottom bar this is 1520.
        int heightView = ConfigScreen.SCREENHEIGHT
                - (toolsTop.getHeightViewLayoutTop() + toolsMasterBottom.getHeightLayoutBottom());
        Sprite frame = rectangleFrame.getFrame();
        float pXNewRectangleMain;
        float pYNewRectangleMain;
        // A frame taller than the free height is pinned to the top of the screen at y 0; otherwise
        // it sits just below the top bar.
        if (frame != null && frame.getHeight() > heightView) {
            pYNewRectangleMain = 0;
            rectangleMain.setY(pYNewRectangleMain);
        } else {
            pYNewRectangleMain = toolsTop.getHeightViewLayoutTop();
            rectangleMain.setY(pYNewRectangleMain);
        }
        // Centres horizontally: a 900 wide frame on a 1080 wide screen gets x = 540 - 450 = 90.
        pXNewRectangleMain = ConfigScreen.SCREENWIDTH / 2 - frame.getWidth() / 2;
        rectangleMain.setWidth(frame.getWidth());
        rectangleMain.setHeight(frame.getHeight());
        rectangleMain.setWidth(frame.getWidth());
        rectangleMain.setX(pXNewRectangleMain);

        // Same split as in iniUI: frame mode resizes cells by grid style only, the other modes
        // also pass indexOfStyle.
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle);
        } else {
            managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, indexOfStyle);
        }

        // The sticker layer takes the frame's height before it is refit to the frame sprite.
        rectangleTextAndSticker.setHeight(frame.getHeight());
        rectangleTextAndSticker.resizeRectangleContent(frame, false);
        rectangleFilter.resizeRectangleFilter(frame);
    }

    /**
     * Downloads the current collage layout again and refits the cells to it once the image
     * arrives; a failed download changes nothing.
     */
    public void reloadFrame() {
        String url = BuildConfig.SERVER_ENDPOINT + "app/PhotoEditor/Layout/" + indexGridStyle + "/" + (indexOfStyle + 1) + AppConst.FORMAT_LAYOUT;
        rectangleFrame.downloadFrameFromURL(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, indexOfStyle);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Only RESULT_OK results are handled; the base class gets every result afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.CHOOSE_PHOTO_VIA_CAMERA) {
                // Same file that pickCamera handed to the camera app: image.jpg under
                // PATH_FILE_SAVE_TEMP in the app files directory, created here if missing.
                File path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP);
                if (!path.exists()) {
                    path.mkdirs();
                }
                File imageFile = new File(path, "image.jpg");
                Uri uri = Uri.fromFile(imageFile);
                managerRectanglePhoto.loadPhotoFromURI(uri, iClose);
                // Takes back the read and write access pickCamera granted on the Uri.
                revokeGrantUriPermission(uri);
            } else if (requestCode == RequestCode.CHOOSE_PHOTO_VIA_FILE) {
                // A result without a Uri is ignored; a load that throws shows the pick-image error
                // instead of crashing.
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        managerRectanglePhoto.loadPhotoFromURI(uri, iClose);
                    } catch (Exception e) {
                        e.printStackTrace();
                        T.show(R.string.error_pick_image);
                    }

                }
            } else if (requestCode == RequestCode.STICKER_SCREEN) {
                if (data != null) {
                    // The sticker bitmap is decoded from the returned path; when decoding gives
                    // null, nothing is added.
                    String path = data.getStringExtra(AppConst.BUNDLE_KEY_STICKER_PATH);
                    L.d(TAG, "STICKER PATH >>" + path);
                    int alphaSticker = -1;
                    // Any sticker whose path contains "Tattoo" is added with alpha
                    // ALPHA_STICKER_TATTOO. All others pass -1.
                    if (path.contains(AppConst.FIRST_TAB_STICKER_NAME)) {
                        alphaSticker = AppConst.ALPHA_STICKER_TATTOO;
                    }
                    L.d(TAG, "STICKER ALPHA >>" + alphaSticker);

                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        onStickerEmoticonClick(bitmap, alphaSticker);
                    }
                }
            } else if (requestCode == RequestCode.BLUR) {
                // The blurred image replaces the editor photo; once it is loaded, every text and
                // sticker item is removed and the filter previews are refreshed.
                isActivityBlurReturn = true;
                pathFileEditor = data.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_BLUR);

                Uri uri = Uri.fromFile(new File(pathFileEditor));

                managerRectanglePhoto.loadPhotoFromURI(uri, new IClose() {
                    @Override
                    public void onClose() {
                        rectangleTextAndSticker.removeAllItem();
                        Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                        if (bitmap != null) {
                            listFilter.setBackgroundForBgItemOrigin(bitmap);
                        }
                    }
                });
            } else if (requestCode == RequestCode.PICK_IMAGE) {

                // Action 0 only stores the new path list; action 1 loads the one picked image in
                // the background behind the loading indicator.
                if (actionPicPhoto == 0) {
                    pathList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");

                    if (pathList != null && !pathList.isEmpty()) {
                    }
                } else if (actionPicPhoto == 1) {
                    final String pathFileImageResult = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");

                    // The picked path is remembered as the editor photo or the frame path; collage
                    // mode keeps no path.
                    if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                        pathFileEditor = pathFileImageResult;
                    } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
                        pathFileFrame = pathFileImageResult;
                    }
                    UtilLib.getInstance().showLoading(this);
                    UtilLib.getInstance().doBackGround(new IDoBackGround() {
                        @Override
                        public void onDoBackGround(boolean isCancelled) {
                            managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(pathFileImageResult)), new IClose() {
                                @Override
                                public void onClose() {
                                    Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                                    // Only editor mode refreshes the filter previews from the new
                                    // bitmap.
                                    if (bitmap != null && type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                                        listFilter.setBackgroundForBgItemOrigin(bitmap);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCompleted() {
                            UtilLib.getInstance().hideLoading();
                        }
                    });
                }

            } else if (requestCode == RequestCode.CROP) {
                // The cropped image replaces the editor photo and refreshes the filter previews,
                // without clearing the text and sticker items.
                isActivityCropReturn = true;
                pathFileEditor = data.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP);
                Uri uri = Uri.fromFile(new File(pathFileEditor));
                managerRectanglePhoto.loadPhotoFromURI(uri, new IClose() {
                    @Override
                    public void onClose() {
                        Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                        if (bitmap != null) {
                            listFilter.setBackgroundForBgItemOrigin(bitmap);
                        }
                    }
                });
            } else if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
                // Loads the newly chosen frame file with its own loading indicator, since none is
                // showing here.
                pathFileFrame = data.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH);
                loadFrameFromPathFile(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes both the read and the write grant on the Uri.
     */
    private void revokeGrantUriPermission(Uri uri) {
        this.revokeUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Default size fills the screen width and the height left above the bottom bar and banner, at
     * 0,0. Collage mode makes it a square of screen width placed 5% of the height below the top
     * bar: with 1080x1920 and a 150 top bar it is 1080x1080 at y = 96 + 150 = 246.
     */
    void addRectangleMain() {
        float pX, pY, widthRectangleMain, heightRectangleMain;
        pX = 0;
        pY = 0;
        widthRectangleMain = ConfigScreen.SCREENWIDTH;
        heightRectangleMain = ConfigScreen.SCREENHEIGHT - toolsMasterBottom.getHeightLayoutBottom()
                - PhotoEditorActivity.HEIGHT_LAYOUT_BANNER_ADS;
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            // square collage, 5% of screen height below the top toolbar
            heightRectangleMain = widthRectangleMain;
            pX = ConfigScreen.SCREENWIDTH / 2 - widthRectangleMain / 2;
            pY = ConfigScreen.SCREENHEIGHT / 100f * 5 + toolsTop.getHeightViewLayoutTop();
        }
        rectangleMain = new RectangleFrame(this, pX, pY, widthRectangleMain, heightRectangleMain,
                this.mVertexBufferObjectManager);
        this.mainScene.attachChild(rectangleMain);
    }

    /**
     * Computes the capture rectangle, whose y start is counted from the bottom edge of the screen
     * as SCREENHEIGHT - height - top. For a 1080x1920 collage at y 246 the rectangle is x 0, y
     * 1920 - 1080 - 246 = 594, 1080x1080.
     */
    private void calculateRectangleCapture() {
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
            PW_PHOTO = managerRectanglePhoto.getRectanglePhotoSelected().getWidthScaledPhoto();
            PH_PHOTO = managerRectanglePhoto.getRectanglePhotoSelected().getHeightScalePhoto();
            // Half the height the scale adds: a sprite 800 high at y 400 that scales to 1000 gives
            // distanceScale 100, so the scaled top is at pY 300.
            int distanceScale = (int) ((PH_PHOTO
                    - managerRectanglePhoto.getRectanglePhotoSelected().getPhoto().getHeight()) / 2f);
            int pY = (int) managerRectanglePhoto.getRectanglePhotoSelected().getPhoto().getY() - distanceScale;

            // A scaled photo taller than its cell is clamped to the cell height and then starts at
            // the top, pY 0.
            if (PH_PHOTO > (int) managerRectanglePhoto.getRectanglePhotoSelected().getHeight()) {
                // clamp to the height of the view
                PH_PHOTO = (int) managerRectanglePhoto.getRectanglePhotoSelected().getHeight();
                pY = 0;
            }
            if (PW_PHOTO > (int) managerRectanglePhoto.getRectanglePhotoSelected().getWidth()) {
                // clamp to the width of the view
                PW_PHOTO = (int) managerRectanglePhoto.getRectanglePhotoSelected().getWidth();
            }
            // The capture is centred horizontally on the screen.
            int xStartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2;
            int yStartCapture = ConfigScreen.SCREENHEIGHT - PH_PHOTO - pY;
            myScreenCapture.set(xStartCapture, yStartCapture, PW_PHOTO, PH_PHOTO);
        } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE
                || type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {

            // Collage and frame modes capture the whole main rectangle at its current position.
            PH_PHOTO = (int) rectangleMain.getHeight();
            PW_PHOTO = (int) rectangleMain.getWidth();
            int pY = (int) rectangleMain.getY();
            int xStartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2;
            int yStartCapture = ConfigScreen.SCREENHEIGHT - PH_PHOTO - pY;
            myScreenCapture.set(xStartCapture, yStartCapture, PW_PHOTO, PH_PHOTO);
        }

    }

    /**
     * Opens the sticker picker, passing isSortTab on; the chosen sticker comes back as
     * STICKER_SCREEN.
     */
    private void goStickerScreen() {
        Intent intent = new Intent(this, StickerActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_IS_SORT_TAB, isSortTab);
        startActivityForResult(intent, RequestCode.STICKER_SCREEN);
    }

    /**
     * Shows the fragment in a new transaction tagged with its canonical class name; a null
     * fragment is ignored.
     */
    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager().beginTransaction(),
                    dialogFragment.getClass().getCanonicalName());
        }
    }

    @Override
    public void onHideViewCenter() {
    }

    /**
     * Downloads frame number index without a completion callback, so the layout is not refit;
     * nothing happens before iniUI has created the frame.
     */
    @Override
    public void onItemFrameClick(int index) {
        String url = BuildConfig.SERVER_ENDPOINT + "app/frame" + index + AppConst.FORMAT_FRAME;
        if (rectangleFrame != null) {
            rectangleFrame.downloadFrameFromURL(url, null);
        }
    }

    /**
     * Adds the sticker bitmap with the given alpha, -1 for ordinary stickers, and marks the
     * picture unsaved; a null bitmap is ignored.
     */
    public void onStickerEmoticonClick(Bitmap bitmap, int alphaSticker) {
        if (bitmap != null) {
            rectangleTextAndSticker.addItem(bitmap, AppConst.TYPE_STICKER, alphaSticker);
            isSave = false;
        }
    }

    /**
     * Loads filter number index into the filter layer and, once loaded, shows the strength seek
     * bar through handlerDoWork; a failed load does nothing.
     */
    @Override
    public void OnItemFilterClick(int index) {
        String url = BuildConfig.SERVER_ENDPOINT + "app/PhotoEditor/Filter/filter" + index + AppConst.FORMAT_FILTER;
        rectangleFilter.load(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        listFilter.showLayoutSeekBar();
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
    }


    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // SAVE_PHOTO continues a save, SAVE_PHOTO_FOR_SHARE continues a share, BLUR continues the
        // blur, and CAMERA opens the camera once the permission is held.
        if (requestCode == RequestCode.SAVE_PHOTO) {
            // After a denial, a false rationale result leads to the settings dialog, because the
            // system will not show the request again; otherwise the deny dialog explains and asks
            // again with the same request code.
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
                }
            }
        } else if (requestCode == RequestCode.SAVE_PHOTO_FOR_SHARE) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhotoForShare();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO_FOR_SHARE);
                }
            }
        } else if (requestCode == RequestCode.BLUR) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savePhotoForBlur();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.BLUR);
                }
            }
        } else if (requestCode == RequestCode.CAMERA) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.CAMERA)) {
                pickCamera(RequestCode.CHOOSE_PHOTO_VIA_CAMERA);
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.CAMERA, RequestCode.CAMERA);
                }
            }
        }
    }

    /**
     * The positive button requests the same permission with the same request code, so the answer
     * lands in the matching onRequestPermissionsResult branch; the negative button only closes.
     */
    void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoEditorActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Offers to open this app's system settings page, where the permission can be granted by hand.
     */
    void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoEditorActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Saves only when a cell is selected and holds a photo; otherwise it asks the user to add one.
     */
    void startSavePhoto() {
        if (managerRectanglePhoto != null && managerRectanglePhoto.getRectanglePhotoSelected() != null
                && managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() != null) {
            // MyFile.init runs before each capture, here and in the share and blur paths.
            MyFile.init(this);
            // hide rectangcontetntview
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();

            calculateRectangleCapture();// Tính kich thước đã scale
            ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
            // Timestamped file names give each save its own file, unlike the fixed share and blur
            // names that are overwritten each time.
            myScreenCapture.capture(this, AppConst.NAME_PHOTO_SAVE + System.currentTimeMillis() + AppConst.FORMAT_SAVE, AppConst.ACTION_SAVE,
                    new OnCapture() {
                        @Override
                        public void onSuccess(final String pathFile) {
                            // The picture counts as saved once the file is written, so back then
                            // returns to the menu without asking.
                            isSave = true;
                            UtilLib.getInstance().handlerDoWork(new IHandler() {
                                @Override
                                public void doWork() {
                                    showSaveWithAdsDialog(pathFile);
                                }
                            });
                        }

                        @Override
                        public void onFail() {
                            L.e("onSave onFail");
                        }
                    });
        } else {
            T.show(R.string.message_add_photo);
        }
    }

    /**
     * Shows a full-screen ad and opens the saved-photo screen when it closes, whether or not an ad
     * was shown.
     */
    private void showSaveWithAdsDialog(final String pathFile) {
        ManagerAds.getInstance(this).showFullBanner(new ManagerAds.OnListenerManagerAds() {
            @Override
            public void OnCloseAds(boolean isShowAds) {
                showSaveDialog(pathFile);
            }
        });
    }

    /**
     * Opens the saved-photo screen with the new file's path.
     */
    private void showSaveDialog(String path) {
        Intent intent = new Intent(this, SavedPhotoActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH, path);
        startActivity(intent);
    }

    /**
     * Captures the picture to the fixed share file and opens the share sheet with the app name and
     * a store link, with the message prefix chosen by isLocaleVn.
     */
    public void startSavePhotoForShare() {
        if (managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
            T.show(R.string.message_add_photo);
        } else {
            MyFile.init(this);
            // hide rectangcontetntview
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();

            calculateRectangleCapture();// Tính kich thước đã scale
            ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
            myScreenCapture.capture(this, AppConst.NAME_PHOTO_SHARE + AppConst.FORMAT_SAVE, AppConst.ACTION_SHARE, new OnCapture() {
                @Override
                public void onSuccess(final String pathFile) {
                    isSave = true;
                    UtilLib.getInstance().handlerDoWork(new IHandler() {
                        @Override
                        public void doWork() {
                            String msg = AppConst.BASE_GOOGLE_PLAY + getPackageName();
                            msg = AppUtils.isLocaleVn() ? AppConst.MESSAGE_SHARE_VI + msg : AppConst.MESSAGE_SHARE + msg;
                            UtilLib.getInstance().shareImageAndText(PhotoEditorActivity.this, pathFile,
                                    getString(R.string.app_name), msg);
                        }
                    });
                }

                @Override
                public void onFail() {
                    L.e(TAG, "onSave onFail");
                }
            });
        }
    }

    /**
     * The dialog starts at the frame's current packed colour. Each change tints the frame with the
     * chosen alpha and the cells with alpha 1: 0x80FF0000 gives the frame (1, 0, 0, about 0.5) and
     * the cells (1, 0, 0, 1).
     */
    public void showDialogSelectColor(Context mContext) {
        if (mColorPickerDialog == null && rectangleFrame.getFrame() != null) {
            mColorPickerDialog = new ColorPickerDialog(mContext, rectangleFrame.getFrame().getColor().getARGBPackedInt());
            mColorPickerDialog.setAlphaSliderVisible(true);
            mColorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {

                @Override
                public void onColorChanged(int color) {
                    colorFrame = color;
                    rectangleFrame.getFrame().setColor(android.graphics.Color.red(color) / 255f,
                            android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f,
                            android.graphics.Color.alpha(color) / 255f);
                    managerRectanglePhoto.setBackgroundColorForAll(android.graphics.Color.red(color) / 255f,
                            android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f, 1);
                }
            });
        }
        // Each later opening resets the picker to colorFrame, so it shows the last chosen colour.
        if (mColorPickerDialog != null) {
            mColorPickerDialog.changeColor(colorFrame);
            mColorPickerDialog.show();
        }
    }

    /**
     * Opens the camera right away when the permission is held; otherwise the CAMERA result opens
     * it after it is granted.
     */
    public void requestCameraPermission() {
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.CAMERA)) {
            pickCamera(RequestCode.CHOOSE_PHOTO_VIA_CAMERA);
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.CAMERA, RequestCode.CAMERA);
        }
    }

    /**
     * The camera app writes its result to a FileProvider URI in app-private storage. Every app
     * that can handle the intent gets read and write access, because a content URI needs an
     * explicit grant. Request code CHOOSE_PHOTO_VIA_CAMERA reads the file back.
     */
    public void pickCamera(int requestCode) {
        // Must match the directory and name that onActivityResult reads for
        // CHOOSE_PHOTO_VIA_CAMERA.
        File path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP);
        if (!path.exists()) {
            path.mkdirs();
        }
        File image = new File(path, "image.jpg");
        Uri imageUri = FileProvider.getUriForFile(this, AppConst.CAPTURE_IMAGE_FILE_PROVIDER, image);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, imageUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Action 1 replaces one photo with a single picked image.
     */
    @Override
    public void OnChangePhoto() {
        pickImage(1);
    }

    /**
     * Each call toggles, so two vertical flips bring the sprite back to its start.
     */
    @Override
    public void OnFlipV() {
        if (spriteTools != null) {
            spriteTools.setFlippedVertical(!spriteTools.isFlippedVertical());
            isSave = false;
        }
    }

    @Override
    public void OnFlipH() {
        if (spriteTools != null) {
            spriteTools.setFlippedHorizontal(!spriteTools.isFlippedHorizontal());
            isSave = false;
        }
    }

    /**
     * Enlarges the tool sprite by 0.01 per step through handlerTools, which also gets the object
     * type and the action.
     */
    @Override
    public void OnZoomIn(int action) {
        if (spriteTools != null) {
            handlerTools.zoom(this, spriteTools, typeObject, action, 0.01f);
            isSave = false;
        }
    }

    /**
     * Shrinks the tool sprite by 0.01 per step.
     */
    @Override
    public void OnZoomOut(int action) {
        if (spriteTools != null) {
            handlerTools.zoom(this, spriteTools, typeObject, action, -0.01f);
            isSave = false;
        }
    }

    /**
     * Rotates the tool sprite with direction -1; OnRotateR uses +1.
     */
    @Override
    public void OnRotateL(int action) {
        if (spriteTools != null) {
            handlerTools.rotate(this, spriteTools, typeObject, action, -1);
            isSave = false;
        }
    }

    @Override
    public void OnRotateR(int action) {
        if (spriteTools != null) {
            handlerTools.rotate(this, spriteTools, typeObject, action, 1);
            isSave = false;
        }
    }

    /**
     * Editor mode turns the selected photo by 90 degrees, collage mode falls back to the right
     * rotation of the tool sprite, and frame mode does nothing.
     */
    @Override
    public void OnRotate360(int action) {
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR
                && managerRectanglePhoto.getRectanglePhotoSelected() != null) {
            managerRectanglePhoto.getRectanglePhotoSelected().rotate90();
            isSave = false;
        } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE
                && managerRectanglePhoto.getRectanglePhotoSelected() != null) {
            OnRotateR(action);
        }
    }

    /**
     * The top bar is hidden while the bottom tool panel shows and comes back when it closes; in
     * collage mode closing it also hides every cell mask.
     */
    @Override
    public void OnShowHideLayoutToolsBottom(int visible) {
        if (visible == View.VISIBLE) {
            toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
        } else {
            toolsTop.setVisibleLayoutTopPhotoEditor(View.VISIBLE);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                managerRectanglePhoto.hideAllMask();
            }
        }
    }

    /**
     * Remembers the touched sprite and its type for the tool buttons. In collage mode, TYPE_STICKER
     * hides every cell mask. Any other type shows all masks except the one on the selected cell.
     */
    @Override
    public void onSetSpriteForTools(Sprite mSprite, int type) {
        spriteTools = mSprite;
        typeObject = type;
        if (type == AppConst.TYPE_STICKER) {
            toolsBottom.setVisibleLayoutTools(View.VISIBLE, true, AppConst.TYPE_STICKER);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                managerRectanglePhoto.hideAllMask();
            }
        } else {
            // A photo selection takes the selection border and delete button off the text and
            // sticker items before the photo tools open.
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
            toolsBottom.setVisibleLayoutTools(View.VISIBLE, true, AppConst.TYPE_PHOTO);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                managerRectanglePhoto.showAllMask();
                managerRectanglePhoto.hideRectanglePhotoSelectMask();
            }
        }
    }

    /**
     * Only photo sprites in editor mode matter: the sticker and filter layers are refit to the
     * reloaded sprite, and its size becomes the new capture size.
     */
    @Override
    public void onReload(Sprite mSprite, int type) {
        if (type == AppConst.TYPE_PHOTO) {
            if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME
                    || type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {

            } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {// cập nhật hình anh cho rectangle content
                rectangleTextAndSticker.resizeRectangleContent(mSprite, true);
                rectangleFilter.resizeRectangleFilter(mSprite);
                // tính lại dài rộng đã resize
                PW_PHOTO = (int) mSprite.getWidth();
                PH_PHOTO = (int) mSprite.getHeight();
            }
        }
    }

    /**
     * When a photo sprite is scaled up, the sticker and filter layers are refit to it in every
     * mode.
     */
    @Override
    public void onScaleUp(Sprite mSprite, int type) {
        if (type == AppConst.TYPE_PHOTO) {
            rectangleTextAndSticker.resizeRectangleContent(mSprite, false);
            rectangleFilter.resizeRectangleFilter(mSprite);
        }
    }

    @Override
    public void onDoubleClick(Sprite mSprite, int type) {
    }

    /**
     * The frame goes 70% opaque while a photo is pressed and back to fully opaque when released;
     * nothing happens without a frame.
     */
    @Override
    public void OnPhotoDownPhotoFrame() {
        if (rectangleFrame.getFrame() != null) {
            rectangleFrame.getFrame().setAlpha(0.7f);
        }
    }

    @Override
    public void OnPhotoUpPhotoFrame() {
        if (rectangleFrame.getFrame() != null) {
            rectangleFrame.getFrame().setAlpha(1);
        }
    }


    /**
     * Closes the tool panel and forgets the deleted sprite, so the tool buttons stop acting on it.
     */
    @Override
    public void onDeleteSprite() {
        toolsBottom.setVisibleLayoutTools(View.GONE, true, AppConst.TYPE_PHOTO);
        spriteTools = null;
        isSave = false;
    }

    /**
     * Returns to an existing menu activity, clearing the activities above it, and finishes this
     * one.
     */
    public void gotoMenuScreen() {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Panels are asked in order frame list, bottom tools, layout list, filter list, and the first
     * that takes the press stops the rest. When none takes it, a saved picture goes to the menu
     * and an unsaved one opens the confirm dialog.
     */
    @Override
    public void onBackPressed() {

        boolean isMessage = true;
        if (listFrame != null && listFrame.onBackPressed()) {
            isMessage = false;
        }
        if (isMessage && toolsBottom != null && toolsBottom.onBackPressed()) {
            isMessage = false;
        }
        if (isMessage && listLayout != null && listLayout.onBackPressed()) {
            isMessage = false;
        }
        if (isMessage && listFilter != null && listFilter.onBackPressed()) {
            isMessage = false;
        }

        if (isMessage) {
            if (isSave) {
                gotoMenuScreen();
            } else {
                DialogConfirm dialogConfirm = new DialogConfirm(this, R.style.AppCompatAlertDialogStyle);
                dialogConfirm.show();
            }
        }
    }

    /**
     * Sends a tracking event each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.sendTracker(getApplication());
    }


    /**
     * Returns the main rectangle typed as its clipping base class.
     */
    public RectangleBaseClipping getRectangleMain() {
        return rectangleMain;
    }

    public void setRectangleMain(RectangleFrame rectangleMain) {
        this.rectangleMain = rectangleMain;
    }


    public TYPE_PHOTO_EDITOR getType_photo_editor() {
        return type_photo_editor;
    }

    public void setType_photo_editor(TYPE_PHOTO_EDITOR type_photo_editor) {
        this.type_photo_editor = type_photo_editor;
    }

    public ToolsTop getToolsTop() {
        return toolsTop;
    }

    public void setToolsTop(ToolsTop toolsTop) {
        this.toolsTop = toolsTop;
    }

    public ToolsBottom getToolsBottom() {
        return toolsBottom;
    }

    public void setToolsBottom(ToolsBottom toolsBottom) {
        this.toolsBottom = toolsBottom;
    }

    public boolean isActivityBlurReturn() {
        return isActivityBlurReturn;
    }

    public void setActivityBlurReturn(boolean activityBlurReturn) {
        isActivityBlurReturn = activityBlurReturn;
    }

    public boolean isActivityCropReturn() {
        return isActivityCropReturn;
    }

    public void setActivityCropReturn(boolean activityCropReturn) {
        isActivityCropReturn = activityCropReturn;
    }

    public boolean isSortTab() {
        return isSortTab;
    }

    public void setSortTab(boolean sortTab) {
        isSortTab = sortTab;
    }

    public RectangleTextAndSticker getRectangleTextAndSticker() {
        return rectangleTextAndSticker;
    }

    public void setRectangleTextAndSticker(RectangleTextAndSticker rectangleTextAndSticker) {
        this.rectangleTextAndSticker = rectangleTextAndSticker;
    }

    public int getColorFrame() {
        return colorFrame;
    }

    public void setColorFrame(int mColorFrame) {
        this.colorFrame = mColorFrame;
    }

    /**
     * Captures the current picture to a fixed temporary file and opens the blur screen on it. The
     * result returns as request code BLUR.
     */
    public void savePhotoForBlur() {
        // Without a selected cell holding a photo it only shows the add-photo message.
        if (managerRectanglePhoto.getRectanglePhotoSelected() == null
                || managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
            T.show(R.string.message_add_photo);
        } else {
            MyFile.init(this);
            // hide rectangcontetntview
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();

            calculateRectangleCapture();// Tính kich thước đã scale
            ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
            // The capture uses the fixed name tmpBlur.jpg, so each blur overwrites the previous
            // one.
            myScreenCapture.capture(this, nameFileTmpBlur, AppConst.ACTION_BLUR, new OnCapture() {
                @Override
                public void onSuccess(final String pathFile) {
                    BlurActivity.startBlurActivityForResult(PhotoEditorActivity.this, pathFile, RequestCode.BLUR);
                }

                @Override
                public void onFail() {
                    L.e("onSave onFail");
                }
            });
        }
    }

    private final String nameFileTmpBlur = "tmpBlur.jpg";

    /**
     * Action of the last pickImage call, -1 before any; the PICK_IMAGE result reads it to choose
     * between a new path list (0) and a single image (1).
     */
    private int actionPicPhoto = -1;

    /**
     * Up to MAX_SIZE_SELECT_PHOTO and at least MIN_SIZE_SELECT_PHOTO images can be picked. The
     * action is kept in actionPicPhoto for the PICK_IMAGE result.
     */
    public void pickImage(int action) {
        actionPicPhoto = action;
        Intent mIntent = new Intent(this, PickImageExtendsActivity.class);
        mIntent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);// Giới hạn chọn ảnh
        mIntent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);// Giới hạn chọn ảnh
        mIntent.putExtra("KEY_IS_ADMOB", ManagerAds.getInstance(this).isAdmob());
        mIntent.putExtra("KEY_IS_FACEBOOK", ManagerAds.getInstance(this).isFacebook());
        mIntent.putExtra("KEY_FACEBOOK_ADS", AppConst.KEY_FACEBOOK_ADS);
        mIntent.putExtra("KEY_ADMOB_NATIVE", "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
        // The action is also passed to the picker, but the result branch reads actionPicPhoto, not
        // the returned intent.
        mIntent.putExtra("KEY_ACTION", action);
        startActivityForResult(mIntent, RequestCode.PICK_IMAGE);
    }

    /**
     * Opens the crop screen on the editor photo; nothing starts when pathFileEditor is empty. The
     * result comes back as CROP.
     */
    private void cropPhoto() {
        if (pathFileEditor.length() != 0) {
            Intent mIntent = new Intent(this, CropActivity.class);
            mIntent.putExtra(CropActivity.BUNDLE_KEY_URI_CROP, Uri.fromFile(new File(pathFileEditor)));
            startActivityForResult(mIntent, RequestCode.CROP);
        }
    }

    /**
     * The layout index from the list is 1-based in the URL and 0-based for the cells, so index 3
     * requests Layout/g/3 and resizes with style 2; after loading, the current frame colour is
     * applied again.
     */
    @Override
    public void OnItemLayoutClick(final int index) {
        String url = BuildConfig.SERVER_ENDPOINT + "app/PhotoEditor/Layout/" + indexGridStyle + "/" + index + AppConst.FORMAT_LAYOUT;
        rectangleFrame.downloadFrameFromURL(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, index - 1);
                rectangleFrame.getFrame().setColor(android.graphics.Color.red(colorFrame) / 255f,
                        android.graphics.Color.green(colorFrame) / 255f,
                        android.graphics.Color.blue(colorFrame) / 255f,
                        android.graphics.Color.alpha(colorFrame) / 255f);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * URL of the frame last loaded by OnItemFrameClick; the empty start value matches no frame
     * URL.
     */
    private String urlItemFrameClick = "";

    /**
     * A tap on the frame last loaded is ignored. The URL and grid style only change when the
     * download completes, so a failed download keeps the previous layout and can be tapped again.
     */
    @Override
    public void OnItemFrameClick(final String urlFrame, final int indexGridStyle) {
        if (!urlItemFrameClick.equals(urlFrame)) {
            rectangleFrame.downloadFrameFromURL(urlFrame, new OnLoadImageFromURL() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    urlItemFrameClick = urlFrame;
                    // The parameter shadows the field, so the field is written through
                    // PhotoEditorActivity.this.
                    PhotoEditorActivity.this.indexGridStyle = indexGridStyle;
                    autoResizeFollowFrame();
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Only collage mode recolours: the frame gets the colour with its alpha, the cells get the
     * same colour fully opaque; nothing changes before a frame has loaded.
     */
    @Override
    public void OnItemColorClick(int color) {
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            Sprite spriteFrame = rectangleFrame.getFrame();
            if (spriteFrame != null) {
                colorFrame = color;
                rectangleFrame.getFrame().setColor(android.graphics.Color.red(color) / 255f,
                        android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f,
                        android.graphics.Color.alpha(color) / 255f);
                managerRectanglePhoto.setBackgroundColorForAll(android.graphics.Color.red(color) / 255f,
                        android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f, 1f);
            }
        }
    }

    /**
     * Opens the frame list and hides the top bar while it is shown.
     */
    @Override
    public void OnFrameClick() {
        listFrame.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    @Override
    public void OnStickerClick() {
        goStickerScreen();
    }

    /**
     * Opens the layout list and hides the top bar while it is shown.
     */
    @Override
    public void OnLayoutClick() {
        listLayout.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    /**
     * Opens the filter list and hides the top bar while it is shown.
     */
    @Override
    public void OnFilterClick() {
        listFilter.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    /**
     * Shares right away when storage write is allowed; otherwise the SAVE_PHOTO_FOR_SHARE result
     * continues the share once granted.
     */
    @Override
    public void OnShareClick() {
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhotoForShare();
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO_FOR_SHARE);
        }
    }

    /**
     * The text dialog is created on first use and reused afterwards. Each rendered text is added
     * as an item of type TYPE_TEXT.
     */
    @Override
    public void OnTextClick() {
        if (dialogInputText == null) {
            dialogInputText = new DialogInputText(this, new IBitmap() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    if (mBitmap != null) {
                        // Text items are added with alpha -1, the same value ordinary stickers
                        // get.
                        rectangleTextAndSticker.addItem(mBitmap, AppConst.TYPE_TEXT, -1);
                        isSave = false;
                    }
                }
            });
        }
        dialogInputText.showDialog();
    }
    private DialogInputText dialogInputText;

    /**
     * Opens the colour list and hides the top bar while it is shown.
     */
    @Override
    public void OnColorClick() {
        listColor.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    /**
     * Blurs right away when storage write is allowed; otherwise the BLUR permission result
     * continues it.
     */
    @Override
    public void OnBlurClick() {
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            savePhotoForBlur();
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.BLUR);
        }
    }

    @Override
    public void OnCropClick() {
        cropPhoto();
    }

    /**
     * Adding a photo uses the same single-image pick as changing one.
     */
    @Override
    public void OnAddPhotoClick() {
        pickImage(1);
    }

    /**
     * The toolbar back button follows the same panel chain and unsaved check as the system back
     * key.
     */
    @Override
    public void OnBackClick() {
        onBackPressed();
    }

    /**
     * Saves right away when storage write is allowed; otherwise the SAVE_PHOTO permission result
     * continues the save.
     */
    @Override
    public void OnSaveClick() {
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto();
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
        }
    }

}
