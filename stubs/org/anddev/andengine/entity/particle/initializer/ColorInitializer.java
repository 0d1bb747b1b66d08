// Stand-in for AndEngine's ColorInitializer (particle systems emit nothing here).
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer implements IParticleInitializer {
    public ColorInitializer(float pRed, float pGreen, float pBlue) {
    }
}
