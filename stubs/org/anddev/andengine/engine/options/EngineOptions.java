// Stand-in for AndEngine's EngineOptions: the camera and touch options an engine is made with (orientation, policy and audio needs change nothing here).
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

    private final Camera mCamera;
    private final TouchOptions mTouchOptions = new TouchOptions();

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, IResolutionPolicy pResolutionPolicy, Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public TouchOptions getTouchOptions() {
        return mTouchOptions;
    }

    /**
     * Nothing is stored here. AndEngine refuses its sound and music managers unless these were
     * set, but this engine always hands them out.
     */
    public EngineOptions setNeedsSound(boolean pNeedsSound) {
        return this;
    }

    public EngineOptions setNeedsMusic(boolean pNeedsMusic) {
        return this;
    }
}
