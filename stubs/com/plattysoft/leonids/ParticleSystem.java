// Stand-in for Leonids' ParticleSystem (not served here; a particle renderer is not rebuilt).
// oneShot puts its particles over the activity at the anchor's centre and removes them when their time is up.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final List<ScaleModifier> modifiers = new ArrayList<>();
    private final Random random = new Random();
    private float speedMin, speedMax, rotationSpeedMin, rotationSpeedMax;
    private int initialRotationMin, initialRotationMax;
    private long fadeOut;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    /** Rotation speeds in degrees per second. */
    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        rotationSpeedMin = minRotationSpeed;
        rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        initialRotationMin = minAngle;
        initialRotationMax = maxAngle;
        return this;
    }

    /** The particles fade out over the last milliseconds of their life. */
    public ParticleSystem setFadeOut(long milliseconds) {
        fadeOut = milliseconds;
        return this;
    }

    /**
     * Takes only this ScaleModifier, where Leonids accepts any ParticleModifier, such as an alpha
     * or acceleration modifier.
     */
    public ParticleSystem addModifier(ScaleModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** Shows numParticles particles (at most maxParticles) flying out from the emitter's centre. */
    public void oneShot(View emitter, int numParticles) {
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        int[] rootAt = new int[2];
        emitter.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        final float x = at[0] - rootAt[0] + emitter.getWidth() / 2f;
        final float y = at[1] - rootAt[1] + emitter.getHeight() / 2f;
        final int count = Math.min(numParticles, maxParticles);
        final ImageView[] views = new ImageView[count];
        final float[][] motion = new float[count][];
        for (int i = 0; i < count; i++) {
            // Each particle here is its own ImageView added to the content view and moved by a
            // ValueAnimator, where Leonids draws all of them on one ParticleField view.
            views[i] = new ImageView(activity);
            views[i].setImageResource(drawableResId);
            root.addView(views[i], ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
            motion[i] = new float[]{(float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed,
                    initialRotationMin + random.nextInt(initialRotationMax - initialRotationMin + 1),
                    rotationSpeedMin + random.nextFloat() * (rotationSpeedMax - rotationSpeedMin)};
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive).setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                for (int i = 0; i < count; i++) {
                    ImageView view = views[i];
                    view.setX(x + motion[i][0] * t - view.getWidth() / 2f);
                    view.setY(y + motion[i][1] * t - view.getHeight() / 2f);
                    view.setRotation(motion[i][2] + motion[i][3] * t / 1000);
                    view.setAlpha(fadeOut > 0 ? Math.min(1, (timeToLive - t) / fadeOut) : 1);
                    for (ScaleModifier modifier : modifiers) {
                        modifier.apply(view, (long) t);
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (ImageView view : views) {
                    root.removeView(view);
                }
            }
        });
        animator.start();
    }
}
