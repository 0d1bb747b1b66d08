// Stand-in for AndEngine's EaseSineInOut: slow at both ends, along half a cosine wave.
package org.anddev.andengine.util.modifier.ease;

public class EaseSineInOut implements IEaseFunction {
    private static final EaseSineInOut INSTANCE = new EaseSineInOut();

    public static EaseSineInOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float pSecondsElapsed, float pDuration) {
        return (float) (1 - Math.cos(Math.PI * pSecondsElapsed / pDuration)) / 2;
    }
}
