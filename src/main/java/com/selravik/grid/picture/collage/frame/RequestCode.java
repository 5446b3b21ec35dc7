/*
 * Request codes for activity results, 100 through 111; each is distinct, so a result handler can
 * tell which request returned by comparing the code.
 */
package com.selravik.grid.picture.collage.frame;

public class RequestCode {
    public final static int SAVE_PHOTO_FOR_SHARE = 100;
    public final static int SAVE_PHOTO = 101;
    public final static int CAMERA = 102;
    public final static int BLUR = 103;
    public final static int CHOOSE_PHOTO_VIA_CAMERA = 104;
    public final static int CHOOSE_PHOTO_VIA_FILE = 105;
    public final static int PHOTO_FRAMES_SCREEN = 106;
    public final static int CODE_NEXT_MY_PHOTO = 107;
    public final static int PICK_IMAGE_SCREEN = 108;
    public final static int STICKER_SCREEN = 109;
    public static final int PICK_IMAGE = 110;
    public static final int CROP = 111;

}
