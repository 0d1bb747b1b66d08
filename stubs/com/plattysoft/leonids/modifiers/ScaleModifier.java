// Stand-in for Leonids' ScaleModifier (not served here): scales a particle between two values over a time span.
package com.plattysoft.leonids.modifiers;

import android.view.View;

/**
 * Scales an Android View directly, where the Leonids modifier sets the scale of a Leonids
 * Particle.
 */
public class ScaleModifier {
    private final float initialValue;
    private final float finalValue;
    private final long startMillis;
    private final long endMillis;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    /** Sets the particle's scale for the given age in milliseconds. */
    public void apply(View particle, long milliseconds) {
        float part = Math.max(0, Math.min(1, (milliseconds - startMillis) / (float) (endMillis - startMillis)));
        float scale = initialValue + (finalValue - initialValue) * part;
        particle.setScaleX(scale);
        particle.setScaleY(scale);
    }
}
