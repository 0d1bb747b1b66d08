// Stand-in for AndEngine's FileBitmapTextureAtlasSource: an image file, sized from the file (a missing one is logged and has no size).
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.BitmapFactory;

import java.io.File;

import org.anddev.andengine.util.Debug;

public class FileBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final BitmapFactory.Options mBounds = new BitmapFactory.Options();

    public FileBitmapTextureAtlasSource(File pFile) {
        mBounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pFile.getPath(), mBounds);
        if (mBounds.outWidth <= 0) {
            Debug.e("No image in file " + pFile);
        }
    }

    @Override
    public int getWidth() {
        return Math.max(0, mBounds.outWidth);
    }

    @Override
    public int getHeight() {
        return Math.max(0, mBounds.outHeight);
    }
}
