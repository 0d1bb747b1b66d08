// Stand-in for AndEngine's box2d extension PhysicsFactory: fixture definitions, and box bodies placed and sized from a shape.
package org.anddev.andengine.extension.physics.box2d;

import static org.anddev.andengine.extension.physics.box2d.PhysicsConnector.PIXEL_TO_METER_RATIO;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.Entity;

public class PhysicsFactory {
    /**
     * AndEngine also has forms that add a sensor flag and filter bits.
     */
    public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    /**
     * The ratio is fixed at 32; AndEngine also has overloads taking it.
     */
    public static Body createBoxBody(PhysicsWorld pPhysicsWorld, Entity pShape, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
        float halfWidth = pShape.getWidth() / 2;
        float halfHeight = pShape.getHeight() / 2;
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set((pShape.getX() + halfWidth) / PIXEL_TO_METER_RATIO, (pShape.getY() + halfHeight) / PIXEL_TO_METER_RATIO);
        bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
        Body body = pPhysicsWorld.createBody(bodyDef);
        PolygonShape box = new PolygonShape();
        box.setAsBox(halfWidth / PIXEL_TO_METER_RATIO, halfHeight / PIXEL_TO_METER_RATIO);
        pFixtureDef.shape = box;
        body.createFixture(pFixtureDef);
        box.dispose();
        return body;
    }
}
