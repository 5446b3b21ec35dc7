/*
 * Holds the app's shared constants: screen and frame sizes, bundle and shared-preference keys,
 * save paths and file extensions, asset folders, grid column counts, and URL and path templates
 * for stickers and frames. The templates are built by string concatenation when the class
 * initializes, several from BuildConfig.SERVER_ENDPOINT, and their %s and %d slots are filled with
 * String.format. Most fields are final; a few static ones are not and can be reassigned at run
 * time.
 */
package com.selravik.grid.picture.collage.frame;

import java.util.Arrays;
import java.util.List;

public class AppConst {
    //---Screen
    public static final int SCREEN_ORIGIN_WIDTH = 720;
    public static final int SCREEN_ORIGIN_HEIGHT = 1280;

    public final static String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String KEY_ADMOB_NATIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_FULL_BANNER = "YOUR_ADMOB_FULL_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_NATIVE_MOREAPPS = "YOUR_ADMOB_NATIVE_MOREAPPS_UNIT_ID";
    public static final String KEY_ADMOB_NATIVE_MENU = "YOUR_ADMOB_NATIVE_MENU_UNIT_ID";
    public static final String KEY_FACEBOOK_ADS = "";

    /**
     * Each bundle key must be unique within one Bundle, or a later put overwrites an earlier one;
     * some constant names differ from their values, e.g. BUNDLE_KEY_PHOTO_FRAME_PATH holds
     * "BUNDLE_KEY_FRAME_PATH", so always refer to the constant.
     */
    public static final String BUNDLE_KEY_PATH_FILE_FRAME = "BUNDLE_KEY_PATH_FILE_FRAME";
    public static final String BUNDLE_KEY_PATH_FILE_CROP = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";
    public static final String BUNDLE_KEY_PATH_FILE_BLUR = "BUNDLE_KEY_PATH_FILE_BLUR";

    public static final String BUNDLE_KEY_LIST_IMG_PICK = "BUNDLE_KEY_LIST_IMG_PICK";
    public static final String BUNDLE_KEY_PHOTO_FRAME_PATH = "BUNDLE_KEY_FRAME_PATH";
    public static final String BUNDLE_KEY_GRID_STYLE = "BUNDLE_KEY_GRID_STYLE";
    public static final String BUNDLE_KEY_PHOTO_FRAME_SELECTED = "BUNDLE_KEY_FRAME_SELECTED";
    public static final String BUNDLE_KEY_PHOTO_FRAME_TYPE = "BUNDLE_KEY_PHOTO_FRAME_TYPE";
    public static final String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";

    public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";
    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
    public static final String BUNDLE_KEY_IMAGE_INDEX = "BUNDLE_KEY_IMAGE_INDEX";

    public static final String BUNDLE_KEY_BANNER_ADS = "BANNER_ADS";
    public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";

    public static final String BUNDLE_KEY_IS_FIRST_TAB = "SWITCH_SCREEN";
    public static final String BUNDLE_KEY_IS_SORT_TAB = "IS_SORT_TAB";

    /**
     * Lower and upper bounds for the photo selection count, 1 and 9.
     */
    public static final int MIN_SIZE_SELECT_PHOTO = 1;
    public static final int MAX_SIZE_SELECT_PHOTO = 9;
    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";


    //----- Share Prefs
    public static final String SHARE_PREFS_MORE_FRAME = "MORE_FRAME";
    /**
     * Each cache key has a matching _COUNTER key for frames and for stickers.
     */
    public static final String SHARF_CACHE_FRAMES = "CACHE_FRAMES";
    public static final String SHARF_CACHE_FRAMES_COUNTER = "CACHE_FRAMES_COUNTER";
    public static final String SHARF_CACHE_STICKER = "CACHE_STICKER";
    public static final String SHARF_CACHE_STICKER_COUNTER = "CACHE_STICKER_COUNTER";

    //---Untils
    public static final int HEIGHT_FRAME = 700;
    /**
     * Frame size of 600 wide by 700 high, a 6:7 ratio.
     */
    public static final int WIDTH_FRAME = 600;
    public static final int FRAME_COVER_HEIGHT = 316;

    public static String NAME_STORE = "ExampleStudio";

    //------------------------------------Files------------------------------------//
    public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/Pictures_GridPictureCollage/";
    public static String PATH_FILE_SAVE_TEMP = "Temp";
    public static final String NO_MEDIA = ".nomedia";
    public static final String FORMAT_LAYOUT = ".png";
    public static final String FORMAT_SAVE = ".jpg";
    public static final String FORMAT_FRAME = ".png";
    /**
     * FORMAT_* extensions keep their leading dot and append straight to a file name, while this
     * array holds bare lowercase names; it is not final, and its elements can be changed too.
     */
    public static String[] IMAGE_ACCEPT_EXTENSIONS = {"jpg", "png", "gif", "jpeg"};
    public static final String NAME_PHOTO_SAVE = "Picture";
    public static final String NAME_PHOTO_SHARE = ".share.png";

    public static String CAPTURE_IMAGE_FILE_PROVIDER = "com.selravik.grid.picture.collage.frame.fileprovider";
    public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/.Share/";
    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    );

    /**
     * Built from PATH_FILE_SAVE_PHOTO once at class initialization; since that field is not final,
     * reassigning it later changes neither this value nor the sticker and frame roots derived from
     * it.
     */
    public static final String TEMP_PHOTO = PATH_FILE_SAVE_PHOTO + ".IMG/";
    /**
     * Paths of .nomedia files; Android's media scanner skips a folder containing one, so images
     * there stay out of the gallery.
     */
    public static final String HIDE_FOLDER_TEMP_PHOTO = TEMP_PHOTO + ".nomedia";
    public static final String HIDE_FOLDER_SHARE = PATH_FILE_SAVE_SHARE_PHOTO + ".nomedia";

    //------------------------------------Constants------------------------------------//
    public static final String ASSETS = "file:///android_asset";
    public static final String ASSETS_STICKER_BODY = ASSETS + "/sticker/body/";
    public static final String ASSETS_STICKER_EMO = ASSETS + "/sticker/emo/";
    public static final String ASSETS_TICKET = ASSETS + "/sticker/";
    public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";
    public static final String ASSET_FOLDER_FILTER_NAME = "filter";
    public static final String ASSET_FOLDER_THUMB_NAME = "frame/thumb";
    public static final String ASSET_FOLDER_CATE_BODY = "sticker/body";
    public static final String ASSET_FOLDER_EMO_NAME = "sticker/emo";
    //-----
    public static final int COLUMNS_STATUS = 3;
    public static final int COLUMNS_GRID_STICKER = 3;
    public static final String KEY_SAVE_SETTING_ADS = "KEY_SAVE_SETTING_ADS";
    public static final int COLUMNS_GRID_GALLERY = 4;
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    /**
     * Zoom range from one tenth to five times the original scale.
     */
    public static final float ZOOM_MIN = 0.1f;
    public static final float ZOOM_MAX = 5f;
    public static final int ALPHA_FILTER = 20;
    public static final int ALPHA_STICKER_TATTOO = 50;
    public static final int PERCENT_TOP = 7;

    //STICKER
    public static final String LINK_ROOT = BuildConfig.SERVER_ENDPOINT + "APP_DG";

    /**
     * The endpoint is joined to the path with no separator, so SERVER_ENDPOINT must end in a
     * slash. String.format(URL_IMAGE_STICKER, "Tattoo", 2) ends in "Sticker/Tattoo/image_2.png";
     * the second argument fills %d and must be an integer type, or
     * IllegalFormatConversionException is thrown.
     */
    public static final String URL_TAB_STICKER_ICON = BuildConfig.SERVER_ENDPOINT + "APP_DG/APP/PhotoEditor/Sticker/IconSticker/%s";
    public static final String URL_IMAGE_STICKER = BuildConfig.SERVER_ENDPOINT + "APP_DG/APP/PhotoEditor/Sticker/%s/image_%d.png";
    public static final String FIRST_TAB_STICKER_NAME = "Tattoo";

    //values of displaying sticker image
    public static final int EMOTICON_MAX_ROWS = 2;
    public static final int EMOTICON_MAX_COLUMNS = 6;
    public static final int LIMIT_STICKER_PAGE_LOAD = 3;
    public static final int FRAME_MAX_ROWS = 5;
    public static final int FRAME_MAX_COLUMNS = 4;
    public static final int RELOAD_STICKER_TIME_POINT = 5;
    public static final int RELOAD_FRAMES_TIME_POINT = 5;
    public static final String MESSAGE_SHARE = "Photo create by: ";
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";

    public static final int COLUMNS_GRID_FRAME = 3;

    /**
     * String.format(SAVE_STICKER_PATH, "Tattoo", 2) gives TEMP_PHOTO +
     * "Stickers/Tattoo/.image_2.png"; the leading dot hides the file on Unix-style listings.
     * SAVE_PHOTO_FRAMES_PATH follows the same pattern under "Frames".
     */
    public static final String ROOT_SAVE_STICKER = TEMP_PHOTO + "Stickers";
    public static final String SAVE_STICKER_PATH = ROOT_SAVE_STICKER + "/%s/.image_%d.png";
    /**
     * Distinct type codes 1, 2 and 3; none is 0, the default of an unset int field, so an unset
     * value never matches a type.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_TEXT = 3;
    public static final String DOT = ".";
    /**
     * Unlike the full URLs nearby, URL_LAYOUT and FOLDER_FILTER start with a slash and carry no
     * endpoint, so they are path pieces joined to a base.
     */
    public static final String URL_LAYOUT = "/APP/PhotoEditor/Layout/";

    //FRAME
    public static final String FOLDER_FILTER = "/APP/PhotoEditor/Filter/";
    public static final String FORMAT_FILTER = ".jpg";
    /**
     * URL_TO_CATEGORY_ICON ends in a slash, so a file name appends directly; URL_TO_PHOTO_FRAMES
     * does not, so a "/" must come before any sub-path.
     */
    public static final String URL_TO_CATEGORY_ICON = BuildConfig.SERVER_ENDPOINT + "APP_DG/APP/PhotoEditor/Frames/IconAndCover/";
    public static final String URL_TO_PHOTO_FRAMES = BuildConfig.SERVER_ENDPOINT + "APP_DG/APP/PhotoEditor/Frames";
    public static final int INDEX_ADS_CATEGORY_FRAME = 2;
    public static final String PREFIX_THUMB_FRAME = "frame";
    public static final String FOLDER_APP = "/ExampleStudio/";
    public static String NAME_STORE_VIDEO_MAKER = "com.selravik.picture.grid.art.frame";

    /**
     * String.format(ULR_PHOTO_FRAME_THUMB, "Cat", 3) ends in "Frames/Cat/Thumb/frame3.png"; the
     * image variant gives "Frames/Cat/frame3.png" without the Thumb segment.
     */
    public static final String ULR_PHOTO_FRAME_THUMB = BuildConfig.SERVER_ENDPOINT + "APP_DG/APP/PhotoEditor/Frames/%s/Thumb/frame%d.png";
    public static final String ULR_PHOTO_FRAME_IMAGE = BuildConfig.SERVER_ENDPOINT + "APP_DG/APP/PhotoEditor/Frames/%s/frame%d.png";

    public static final String ROOT_SAVE_FRAMES = TEMP_PHOTO + "Frames";
    public static final String SAVE_PHOTO_FRAMES_PATH = ROOT_SAVE_FRAMES + "/%s/.image_%d.png";
    /**
     * Action codes are 0, 1 and 3, with 2 unused; a new action needs a value none of these hold.
     */
    public static final int ACTION_SAVE = 0;
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_BLUR = 3;
    /**
     * Two hex colors; the array reference is final, but its elements can still be reassigned.
     */
    public static final String[] COLOR_ITEMS = new String[]{"#f5f5f5", "#e7e7e7"};
}
