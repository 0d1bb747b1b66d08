// Stand-in for AndEngine's FontFactory: makes a Font from a font asset.
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
    private static String sAssetBasePath = "";

    /**
     * Takes any path; AndEngine throws unless empty or ending in a slash.
     */
    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Font createFromAsset(BitmapTextureAtlas pTextureAtlas, Context pContext, String pAssetPath, float pSize,
            boolean pAntiAlias, int pColor) {
        Typeface typeface = Typeface.createFromAsset(pContext.getAssets(), sAssetBasePath + pAssetPath);
        return new Font(pTextureAtlas, typeface, pSize, pAntiAlias, pColor);
    }
}
