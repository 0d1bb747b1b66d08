// Stand-in for AndEngine's ParallaxBackground: layers that scroll by the parallax value times their factor.
package org.anddev.andengine.entity.scene.background;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;

public class ParallaxBackground extends ColorBackground {
    public static class ParallaxEntity {
        final float mParallaxFactor;
        final Entity mEntity;

        public ParallaxEntity(float pParallaxFactor, Entity pEntity) {
            mParallaxFactor = pParallaxFactor;
            mEntity = pEntity;
        }
    }

    private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<>();
    protected float mParallaxValue;

    public ParallaxBackground(float pRed, float pGreen, float pBlue) {
        super(pRed, pGreen, pBlue);
    }

    /**
     * Layers are only kept here; AndEngine draws each one shifted by the value times its factor.
     */
    public void attachParallaxEntity(ParallaxEntity pParallaxEntity) {
        mParallaxEntities.add(pParallaxEntity);
    }
}
