// Stand-in for AndEngine's RotationInitializer (particle systems emit nothing here).
package org.anddev.andengine.entity.particle.initializer;

public class RotationInitializer implements IParticleInitializer {
    public RotationInitializer(float pMinRotation, float pMaxRotation) {
    }
}
