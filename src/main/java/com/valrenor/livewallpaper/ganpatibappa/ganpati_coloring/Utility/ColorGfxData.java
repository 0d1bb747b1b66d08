/*
 * Plain holder for a coloring view's mode flags, selected color, paint, layer bitmap and current
 * image id.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class ColorGfxData {

    public boolean isFillModeEnabled = false, isEraseModeEnabled = false;
    public int selectedColor;
    public Paint paint;
    public Bitmap bitmap;
    public int currentImageId;
}
