// Stand-in for AndEngine's LoopEntityModifier: runs its modifier again and again, without end.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    private final EntityModifier mEntityModifier;

    /**
     * Loops without end; AndEngine also has a constructor taking a loop count, which is absent
     * here.
     */
    public LoopEntityModifier(EntityModifier pEntityModifier) {
        super(Float.POSITIVE_INFINITY);
        mEntityModifier = pEntityModifier;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
        float used = 0;
        while (used < pSecondsElapsed) {
            float step = mEntityModifier.onUpdate(pSecondsElapsed - used, pEntity);
            if (mEntityModifier.isFinished()) {
                mEntityModifier.reset();
            }
            if (step <= 0) {
                break;
            }
            used += step;
        }
        return pSecondsElapsed;
    }
}
