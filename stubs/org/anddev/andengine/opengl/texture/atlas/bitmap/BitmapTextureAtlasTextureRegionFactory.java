// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: texture regions from image assets, sized from the images.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    /**
     * Takes any path; AndEngine throws IllegalStateException unless it is empty or ends with a
     * slash.
     */
    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(BitmapTextureAtlas pTextureAtlas, Context pContext, String pAssetPath,
            int pTexturePositionX, int pTexturePositionY) {
        return TextureRegionFactory.createFromSource(pTextureAtlas,
                new AssetBitmapTextureAtlasSource(pContext, sAssetBasePath + pAssetPath), pTexturePositionX, pTexturePositionY, false);
    }

    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pTextureAtlas, Context pContext, String pAssetPath,
            int pTexturePositionX, int pTexturePositionY, int pTileColumns, int pTileRows) {
        return TextureRegionFactory.createTiledFromSource(pTextureAtlas, new AssetBitmapTextureAtlasSource(pContext, sAssetBasePath + pAssetPath),
                pTexturePositionX, pTexturePositionY, pTileColumns, pTileRows, false);
    }
}
