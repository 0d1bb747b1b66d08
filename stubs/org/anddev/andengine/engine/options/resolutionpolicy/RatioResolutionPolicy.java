// Stand-in for AndEngine's RatioResolutionPolicy: nothing is drawn here, so the view fills its layout and touches scale to the camera.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    /**
     * The ratios are ignored, where AndEngine keeps the view at this aspect ratio.
     */
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
