// Stand-in for AndEngine's RotationModifier: turns an entity about its centre from one angle to another over its duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class RotationModifier extends EntityModifier {
    private final float mFromRotation;
    private final float mToRotation;

    public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
        super(pDuration);
        mFromRotation = pFromRotation;
        mToRotation = pToRotation;
    }

    @Override
    protected void onSetValue(IEntity pEntity, float pPercentageDone) {
        pEntity.setRotation(mFromRotation + (mToRotation - mFromRotation) * pPercentageDone);
    }
}
