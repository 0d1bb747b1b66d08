// Stand-in for AndEngine's MoveYModifier: moves an entity's y from one value to another over its duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveYModifier extends EntityModifier {
    private final float mFromY;
    private final float mToY;

    public MoveYModifier(float pDuration, float pFromY, float pToY) {
        super(pDuration);
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void onSetValue(IEntity pEntity, float pPercentageDone) {
        pEntity.setPosition(pEntity.getX(), mFromY + (mToY - mFromY) * pPercentageDone);
    }

    @Override
    public MoveYModifier clone() {
        return new MoveYModifier(mDuration, mFromY, mToY);
    }
}
