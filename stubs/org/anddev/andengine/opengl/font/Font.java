// Stand-in for AndEngine's Font: a typeface at a size and colour that measures text (no glyphs are drawn here).
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {
    private final Paint mPaint = new Paint();

    /**
     * Ignores the atlas, which AndEngine's Font fills with rendered glyphs.
     */
    public Font(BitmapTextureAtlas pTextureAtlas, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        mPaint.setColor(pColor);
    }

    public float getStringWidth(String pText) {
        return mPaint.measureText(pText);
    }

    public float getLineHeight() {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
