// Stand-in for AndEngine's IParticleModifier: changes particles over their life (none are emitted here).
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
