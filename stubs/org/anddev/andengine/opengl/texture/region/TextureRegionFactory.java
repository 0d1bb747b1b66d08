// Stand-in for AndEngine's TextureRegionFactory: places an image source in an atlas (it must fit) and makes a region of the image's size.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegionFactory {
    public static TextureRegion createFromSource(BitmapTextureAtlas pTextureAtlas, IBitmapTextureAtlasSource pSource,
            int pTexturePositionX, int pTexturePositionY, boolean pCreateTextureRegionBuffersManaged) {
        place(pTextureAtlas, pSource, pTexturePositionX, pTexturePositionY);
        return new TextureRegion(pSource.getWidth(), pSource.getHeight());
    }

    public static TiledTextureRegion createTiledFromSource(BitmapTextureAtlas pTextureAtlas, IBitmapTextureAtlasSource pSource,
            int pTexturePositionX, int pTexturePositionY, int pTileColumns, int pTileRows, boolean pCreateTextureRegionBuffersManaged) {
        place(pTextureAtlas, pSource, pTexturePositionX, pTexturePositionY);
        return new TiledTextureRegion(pSource.getWidth(), pSource.getHeight(), pTileColumns, pTileRows);
    }

    /**
     * Only checks the bounds; AndEngine's atlas also keeps the source to draw into its texture.
     */
    private static void place(BitmapTextureAtlas pTextureAtlas, IBitmapTextureAtlasSource pSource, int pX, int pY) {
        if (pX < 0 || pY < 0 || pX + pSource.getWidth() > pTextureAtlas.getWidth() || pY + pSource.getHeight() > pTextureAtlas.getHeight()) {
            throw new IllegalArgumentException("Region of " + pSource.getWidth()
                    + "x" + pSource.getHeight() + " at " + pX + "," + pY + " does not fit its atlas of " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight());
        }
    }
}
