// Stand-in for AndEngine's box2d extension PhysicsConnector: moves (and turns) a shape with its body, 32 pixels a metre.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;

public class PhysicsConnector implements IUpdateHandler {
    /**
     * Fixed at 32 here; AndEngine's connector and factory also accept a ratio.
     */
    static final float PIXEL_TO_METER_RATIO = 32;

    private final Entity mShape;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(Entity pShape, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
        mShape = pShape;
        mBody = pBody;
        mUpdatePosition = pUpdatePosition;
        mUpdateRotation = pUpdateRotation;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mUpdatePosition) {
            Vector2 position = mBody.getPosition();
            mShape.setPosition(position.x * PIXEL_TO_METER_RATIO - mShape.getWidth() / 2,
                    position.y * PIXEL_TO_METER_RATIO - mShape.getHeight() / 2);
        }
        if (mUpdateRotation) {
            mShape.setRotation((float) Math.toDegrees(mBody.getAngle()));
        }
    }

    @Override
    public void reset() {
    }
}
