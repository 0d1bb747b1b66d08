// Stand-in for AndEngine's IResolutionPolicy: how the render view is sized (here it always fills its layout; touches scale to the camera).
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
