// Stand-in for AndEngine's TextureManager: textures need no upload without GL, so it keeps which were loaded.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
    private final HashSet<BitmapTextureAtlas> mTexturesLoaded = new HashSet<>();

    /** Returns whether the texture was not loaded before. */
    public boolean loadTexture(BitmapTextureAtlas pTexture) {
        return mTexturesLoaded.add(pTexture);
    }

    public void loadTextures(BitmapTextureAtlas... pTextures) {
        for (BitmapTextureAtlas texture : pTextures) {
            loadTexture(texture);
        }
    }
}
