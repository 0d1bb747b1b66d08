// Stand-in for AndEngine's ScaleModifier: scales an entity about its centre from one value to another over its duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
    private final float mFromScale;
    private final float mToScale;

    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
        super(pDuration);
        mFromScale = pFromScale;
        mToScale = pToScale;
    }

    @Override
    protected void onSetValue(IEntity pEntity, float pPercentageDone) {
        pEntity.setScale(mFromScale + (mToScale - mFromScale) * pPercentageDone);
    }
}
