// Stand-in for AndEngine's particle ExpireModifier (particle systems emit nothing here).
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {
    public ExpireModifier(float pLifeTime) {
    }
}
