// Stand-in for AndEngine's IEaseFunction: maps time passed within a duration to a fraction done.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
