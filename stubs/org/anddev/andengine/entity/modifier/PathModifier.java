// Stand-in for AndEngine's PathModifier: moves an entity along a path of waypoints over its duration, eased, telling its listener of each waypoint.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends EntityModifier {
    public interface IPathModifierListener {
        void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

        void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

        void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

        void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
    }

    public static class Path {
        private final float[] mXs;
        private final float[] mYs;
        private int mCount;

        public Path(int pCapacity) {
            mXs = new float[pCapacity];
            mYs = new float[pCapacity];
        }

        public Path to(float pX, float pY) {
            mXs[mCount] = pX;
            mYs[mCount] = pY;
            mCount++;
            return this;
        }

        private float getSegmentLength(int pIndex) {
            return (float) Math.hypot(mXs[pIndex + 1] - mXs[pIndex], mYs[pIndex + 1] - mYs[pIndex]);
        }
    }

    private final Path mPath;
    private final IPathModifierListener mPathModifierListener;
    private final IEaseFunction mEaseFunction;
    private int mWaypointIndex = -1;

    public PathModifier(float pDuration, Path pPath, IEntityModifierListener pEntityModifierListener,
            IPathModifierListener pPathModifierListener, IEaseFunction pEaseFunction) {
        // Nothing checks the waypoint count here; AndEngine's PathModifier throws an
        // IllegalArgumentException when the path has fewer than two waypoints.
        super(pDuration, pEntityModifierListener);
        mPath = pPath;
        mPathModifierListener = pPathModifierListener;
        mEaseFunction = pEaseFunction;
    }

    @Override
    protected void onModifierStarted(IEntity pEntity) {
        if (mPathModifierListener != null) {
            mPathModifierListener.onPathStarted(this, pEntity);
        }
    }

    @Override
    protected void onSetValue(IEntity pEntity, float pPercentageDone) {
        float length = 0;
        for (int i = 0; i < mPath.mCount - 1; i++) {
            length += mPath.getSegmentLength(i);
        }
        // The ease is applied once over the whole path here; AndEngine's PathModifier eases each
        // segment on its own, giving each segment a share of the duration by its length.
        float eased = mEaseFunction == null ? pPercentageDone : mEaseFunction.getPercentage(pPercentageDone * mDuration, mDuration);
        float distance = eased * length;
        int segment = 0;
        while (segment < mPath.mCount - 2 && distance > mPath.getSegmentLength(segment)) {
            distance -= mPath.getSegmentLength(segment);
            segment++;
        }
        while (mWaypointIndex < segment) {
            if (mWaypointIndex >= 0 && mPathModifierListener != null) {
                mPathModifierListener.onPathWaypointFinished(this, pEntity, mWaypointIndex);
            }
            mWaypointIndex++;
            if (mPathModifierListener != null) {
                mPathModifierListener.onPathWaypointStarted(this, pEntity, mWaypointIndex);
            }
        }
        float segmentLength = mPath.getSegmentLength(segment);
        float t = segmentLength > 0 ? Math.min(1, distance / segmentLength) : 1;
        pEntity.setPosition(mPath.mXs[segment] + (mPath.mXs[segment + 1] - mPath.mXs[segment]) * t,
                mPath.mYs[segment] + (mPath.mYs[segment + 1] - mPath.mYs[segment]) * t);
    }

    @Override
    protected void onModifierFinished(IEntity pEntity) {
        if (mPathModifierListener != null) {
            mPathModifierListener.onPathWaypointFinished(this, pEntity, mWaypointIndex);
            mPathModifierListener.onPathFinished(this, pEntity);
        }
        super.onModifierFinished(pEntity);
    }
}
