// Stand-in for AndEngine's IBitmapTextureAtlasSource: an image that a texture region is made from, with its size.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
    int getWidth();

    int getHeight();
}
