// Stand-in for AndEngine's ColorBackground: a scene background of one colour (nothing is drawn here).
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
    public ColorBackground(float pRed, float pGreen, float pBlue) {
    }

    public void onUpdate(float pSecondsElapsed) {
    }
}
