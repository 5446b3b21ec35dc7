/*
 * Holds what every editor scene manager shares: the PhotoEditorActivity given at construction and
 * a list of texture atlases, empty at first, for the subclass to fill.
 */
package com.selravik.grid.picture.collage.frame.ui.base;

import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnBaseObjectMainActivity;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Base of the editor's scene managers: the activity and the texture atlases the subclass loads
 * into.
 */
public abstract class BaseObjectMainActivity implements OnBaseObjectMainActivity {
    protected PhotoEditorActivity photoEditorActivity;
    protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

    public BaseObjectMainActivity(PhotoEditorActivity photoEditorActivity) {
        // The activity is only stored; nothing is loaded here.
        this.photoEditorActivity = photoEditorActivity;
    }
}
