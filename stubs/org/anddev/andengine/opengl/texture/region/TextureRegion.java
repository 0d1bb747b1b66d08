// Stand-in for AndEngine's TextureRegion: a part of a texture, with its size in pixels.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {
    private final int mWidth;
    private final int mHeight;

    /**
     * Has no texture or position, unlike AndEngine's.
     */
    public TextureRegion(int pWidth, int pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
