// Stand-in for AndEngine's MoveXModifier: moves an entity's x from one value to another over its duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveXModifier extends EntityModifier {
    private final float mFromX;
    private final float mToX;

    public MoveXModifier(float pDuration, float pFromX, float pToX) {
        super(pDuration);
        mFromX = pFromX;
        mToX = pToX;
    }

    @Override
    protected void onSetValue(IEntity pEntity, float pPercentageDone) {
        pEntity.setPosition(mFromX + (mToX - mFromX) * pPercentageDone, pEntity.getY());
    }
}
