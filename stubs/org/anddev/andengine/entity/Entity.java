// Stand-in for AndEngine's Entity and shape base: position, size, scale and rotation about the centre, children, modifiers, update handlers; draws nothing.
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.EntityModifier;

public class Entity implements IEntity {
    private final ArrayList<Entity> mChildren = new ArrayList<>();
    private final ArrayList<EntityModifier> mEntityModifiers = new ArrayList<>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private Entity mParent;
    private float mX;
    private float mY;
    protected float mWidth;
    protected float mHeight;
    private float mRotation;
    private float mScale = 1;
    private boolean mVisible = true;
    private Object mUserData;

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setSize(float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    @Override
    public void setScale(float pScale) {
        mScale = pScale;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public Object getUserData() {
        return mUserData;
    }

    public void setUserData(Object pUserData) {
        mUserData = pUserData;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Entity getChild(int pIndex) {
        return mChildren.get(pIndex);
    }

    public void attachChild(Entity pEntity) {
        pEntity.mParent = this;
        mChildren.add(pEntity);
    }

    public boolean detachChild(Entity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.mParent = null;
        return true;
    }

    public void detachChildren() {
        for (Entity child : mChildren) {
            child.mParent = null;
        }
        mChildren.clear();
    }

    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    public void registerEntityModifier(EntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public final void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    /** Runs the modifiers (dropping finished ones), the update handlers, then the children. */
    protected void onManagedUpdate(float pSecondsElapsed) {
        for (EntityModifier entityModifier : mEntityModifiers.toArray(new EntityModifier[0])) {
            entityModifier.onUpdate(pSecondsElapsed, this);
        }
        mEntityModifiers.removeIf(EntityModifier::isFinished);
        for (IUpdateHandler updateHandler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        for (Entity child : mChildren.toArray(new Entity[0])) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        double angle = Math.toRadians(mRotation);
        float dx = (pX - mWidth / 2) * mScale;
        float dy = (pY - mHeight / 2) * mScale;
        float x = mX + mWidth / 2 + (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
        float y = mY + mHeight / 2 + (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
        return mParent == null ? new float[] {x, y} : mParent.convertLocalToSceneCoordinates(x, y);
    }

    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        float[] point = mParent == null ? new float[] {pX, pY} : mParent.convertSceneToLocalCoordinates(pX, pY);
        double angle = Math.toRadians(-mRotation);
        float dx = point[0] - mX - mWidth / 2;
        float dy = point[1] - mY - mHeight / 2;
        return new float[] {mWidth / 2 + (float) (dx * Math.cos(angle) - dy * Math.sin(angle)) / mScale,
                mHeight / 2 + (float) (dx * Math.sin(angle) + dy * Math.cos(angle)) / mScale};
    }

    public boolean contains(float pX, float pY) {
        float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    /** Whether the scene bounding boxes of the two overlap. */
    public boolean collidesWith(Entity pOther) {
        // Compares axis-aligned boxes around the rotated corners, where AndEngine tests the
        // rotated rectangles themselves, so two squares turned 45 degrees can collide here with a
        // gap between them.
        float[] a = getSceneBounds();
        float[] b = pOther.getSceneBounds();
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    private float[] getSceneBounds() {
        float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float[] corner : new float[][] {{0, 0}, {mWidth, 0}, {0, mHeight}, {mWidth, mHeight}}) {
            float[] point = convertLocalToSceneCoordinates(corner[0], corner[1]);
            bounds[0] = Math.min(bounds[0], point[0]);
            bounds[1] = Math.min(bounds[1], point[1]);
            bounds[2] = Math.max(bounds[2], point[0]);
            bounds[3] = Math.max(bounds[3], point[1]);
        }
        return bounds;
    }
}
