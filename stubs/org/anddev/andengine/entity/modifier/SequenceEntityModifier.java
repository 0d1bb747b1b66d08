// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final EntityModifier[] mEntityModifiers;
    private int mCurrentIndex;

    public SequenceEntityModifier(EntityModifier... pEntityModifiers) {
        // The duration is given as 0 here; AndEngine's SequenceEntityModifier reports the sum of
        // its modifiers' durations.
        super(0);
        mEntityModifiers = pEntityModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
        float used = 0;
        while (!mFinished && used < pSecondsElapsed) {
            EntityModifier current = mEntityModifiers[mCurrentIndex];
            used += current.onUpdate(pSecondsElapsed - used, pEntity);
            if (current.isFinished() && ++mCurrentIndex == mEntityModifiers.length) {
                mFinished = true;
                onModifierFinished(pEntity);
            }
        }
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        mCurrentIndex = 0;
        for (EntityModifier entityModifier : mEntityModifiers) {
            entityModifier.reset();
        }
    }
}
