// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image asset, sized from its file (a missing one is logged and has no size).
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.util.Debug;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final BitmapFactory.Options mBounds = new BitmapFactory.Options();

    public AssetBitmapTextureAtlasSource(Context pContext, String pAssetPath) {
        mBounds.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, mBounds);
        } catch (IOException e) {
            Debug.e("No image in asset " + pAssetPath);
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
