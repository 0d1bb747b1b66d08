// Stand-in for AndEngine's AnimatedSprite: a sprite showing one tile of a tiled region, which animate() steps through in a loop.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
    private final int mTileCount;
    private int mCurrentTileIndex;
    private long mFrameDurationMilliseconds;
    private float mAnimationSeconds;

    public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
        mTileCount = pTiledTextureRegion.getTileCount();
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(int pTileIndex) {
        mCurrentTileIndex = pTileIndex;
    }

    /**
     * Only this animate form exists, with no stopAnimation; AndEngine also offers per-frame
     * durations, loop counts and listeners.
     */
    public void animate(long pFrameDurationEach) {
        mFrameDurationMilliseconds = pFrameDurationEach;
        mAnimationSeconds = 0;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (mFrameDurationMilliseconds > 0) {
            mAnimationSeconds += pSecondsElapsed;
            mCurrentTileIndex = (int) (mAnimationSeconds * 1000 / mFrameDurationMilliseconds) % mTileCount;
        }
    }
}
