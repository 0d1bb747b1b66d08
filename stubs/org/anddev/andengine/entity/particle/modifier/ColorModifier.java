// Stand-in for AndEngine's particle ColorModifier (particle systems emit nothing here).
package org.anddev.andengine.entity.particle.modifier;

public class ColorModifier implements IParticleModifier {
    public ColorModifier(float pFromRed, float pToRed, float pFromGreen, float pToGreen, float pFromBlue, float pToBlue, float pFromTime, float pToTime) {
    }
}
