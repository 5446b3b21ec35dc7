package com.selravik.grid.picture.collage.frame.ui.base;

import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnBaseObjectMainActivity;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base of the editor's scene managers: the activity, the texture atlases the subclass loads into
 * and the vertex buffer manager for the entities it builds.
 */
public abstract class BaseObjectMainActivity implements OnBaseObjectMainActivity {
    protected PhotoEditorActivity photoEditorActivity;
    protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
    protected VertexBufferObjectManager mVertexBufferObjectManager;

    public BaseObjectMainActivity(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
        this.mVertexBufferObjectManager = photoEditorActivity.getVertexBufferObjectManager();
    }
}
