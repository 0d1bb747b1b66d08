// Stand-in for AndEngine's TiledTextureRegion: a texture region cut into equal tiles by columns and rows.
package org.anddev.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
    private final int mTileColumns;
    private final int mTileRows;

    /**
     * Tracks no current tile, unlike AndEngine's, which selects one to draw.
     */
    public TiledTextureRegion(int pWidth, int pHeight, int pTileColumns, int pTileRows) {
        super(pWidth, pHeight);
        mTileColumns = pTileColumns;
        mTileRows = pTileRows;
    }

    public int getTileWidth() {
        return getWidth() / mTileColumns;
    }

    public int getTileHeight() {
        return getHeight() / mTileRows;
    }

    public int getTileCount() {
        return mTileColumns * mTileRows;
    }
}
