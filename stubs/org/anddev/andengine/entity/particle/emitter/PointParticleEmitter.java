// Stand-in for AndEngine's PointParticleEmitter: where a particle system would emit (it emits nothing here).
package org.anddev.andengine.entity.particle.emitter;

public class PointParticleEmitter {
    public PointParticleEmitter(float pCenterX, float pCenterY) {
    }
}
