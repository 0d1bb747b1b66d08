// Stand-in for AndEngine's entity modifier base: changes an entity over its duration as update time passes.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public abstract class EntityModifier {
    public interface IEntityModifierListener {
        void onModifierFinished(EntityModifier pEntityModifier, IEntity pEntity);
    }

    protected final float mDuration;
    /**
     * Only the listener given to the constructor is told of the end, where AndEngine's modifiers
     * also take more through addModifierListener.
     */
    private final IEntityModifierListener mListener;
    private float mSecondsElapsed;
    private boolean mStarted;
    protected boolean mFinished;

    protected EntityModifier(float pDuration) {
        this(pDuration, null);
    }

    protected EntityModifier(float pDuration, IEntityModifierListener pListener) {
        mDuration = pDuration;
        mListener = pListener;
    }

    /** Advances by up to pSecondsElapsed and returns the seconds used; the rest is left to what follows. */
    public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            onModifierStarted(pEntity);
        }
        float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed = used < pSecondsElapsed ? mDuration : mSecondsElapsed + used;
        onSetValue(pEntity, mDuration > 0 ? mSecondsElapsed / mDuration : 1);
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(pEntity);
        }
        return used;
    }

    /** Sets the entity's value for the given fraction (0 to 1) of the duration. */
    protected void onSetValue(IEntity pEntity, float pPercentageDone) {
    }

    protected void onModifierStarted(IEntity pEntity) {
    }

    protected void onModifierFinished(IEntity pEntity) {
        if (mListener != null) {
            mListener.onModifierFinished(this, pEntity);
        }
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void reset() {
        mSecondsElapsed = 0;
        mStarted = false;
        mFinished = false;
    }
}
