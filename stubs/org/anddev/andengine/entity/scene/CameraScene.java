// Stand-in for AndEngine's CameraScene: a scene laid out in camera coordinates (cameras here stay at their origin, so it is a plain scene).
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
    public CameraScene(Camera pCamera) {
    }
}
