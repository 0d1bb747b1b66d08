// Stand-in for AndEngine's IParticleInitializer: sets up new particles (none are emitted here).
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
