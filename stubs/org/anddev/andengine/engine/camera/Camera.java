// Stand-in for AndEngine's Camera: the game's coordinate space that touches are scaled to, with its HUD.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {
    private final float mMinX;
    private final float mMinY;
    private final float mWidth;
    private final float mHeight;
    private HUD mHUD;

    /**
     * Bounds are fixed at construction; unlike AndEngine's Camera, nothing here moves or resizes
     * it.
     */
    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mMinX = pX;
        mMinY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getMinX() {
        return mMinX;
    }

    public float getMinY() {
        return mMinY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public HUD getHUD() {
        return mHUD;
    }

    public void setHUD(HUD pHUD) {
        mHUD = pHUD;
    }
}
