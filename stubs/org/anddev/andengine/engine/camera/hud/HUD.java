// Stand-in for AndEngine's HUD: a camera scene that the engine updates and touches before the scene.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
    public HUD() {
        super(null);
    }
}
