// Stand-in for AndEngine's particle ScaleModifier (particle systems emit nothing here).
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
    public ScaleModifier(float pFromScale, float pToScale, float pFromTime, float pToTime) {
    }
}
