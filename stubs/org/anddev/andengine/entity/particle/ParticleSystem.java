// Stand-in for AndEngine's ParticleSystem: an entity that emits no particles (no GL drawing here).
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystem extends Entity {
    /**
     * Arguments are ignored and nothing is emitted; AndEngine's system spawns particles on each
     * update.
     */
    public ParticleSystem(PointParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum,
            TextureRegion pTextureRegion) {
    }

    public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
    }

    public void addParticleInitializer(IParticleInitializer pParticleInitializer) {
    }

    public void addParticleModifier(IParticleModifier pParticleModifier) {
    }
}
