// Stand-in for AndEngine's AccelerationInitializer (particle systems emit nothing here).
package org.anddev.andengine.entity.particle.initializer;

public class AccelerationInitializer implements IParticleInitializer {
    public AccelerationInitializer(float pAccelerationX, float pAccelerationY) {
    }
}
