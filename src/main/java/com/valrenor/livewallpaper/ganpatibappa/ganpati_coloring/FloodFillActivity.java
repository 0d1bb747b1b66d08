/*
 * Loads the drawable named paint_ plus the "category" number, sizes a ColorGFX view to exactly
 * that bitmap and configures its stroke paint. Colour and mode buttons change fields on the
 * ColorGFX object, which its own drawing thread reads; onResume and onPause start and stop that
 * thread. Saving merges the colours with the outline into a time-stamped PNG on external storage,
 * and another button opens the gallery for that folder.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valrenor.livewallpaper.ganpatibappa.R;
import com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility.ColorGFX;
import com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Colours one picture: shows the picture numbered by the "category" extra in ColorGFX, lets the
 * user pick a colour and fill, draw or erase, saves the result into the "Ganpati Coloring" folder
 * and opens that folder's gallery.
 */
public class FloodFillActivity extends AppCompatActivity {
    /**
     * The only drawing view; every button handler works by changing fields on it.
     */
    private ColorGFX colorGFX;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flood_fill);

        // A category of 3 gives "paint_3"; without the extra, "paint_1" is used.
        String name = "paint_" + getIntent().getIntExtra(Constants.INTENT_CATEGORY_CHOOSER, 1);
        // Decoded as ColorGFX decodes it for a fill, and shown at that size, so touches, fills
        // and picture line up.
        Bitmap picture = BitmapFactory.decodeResource(getResources(),
                getResources().getIdentifier(name, "drawable", getPackageName()));

        // The view's size equals the picture's, so touch coordinates map one to one onto picture
        // pixels.
        colorGFX = new ColorGFX(this, picture.getWidth(), picture.getHeight());
        // These fields are set before the view is added to the layout, so everything is in place
        // before it draws.
        colorGFX.paintBitmapName = name;
        colorGFX.pictureBitmap = picture;
        colorGFX.isPaintingActivity = true;
        // Stroke settings for drawing and erasing: round joins and caps give smooth 12-pixel
        // lines.
        colorGFX.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorGFX.paint.setStyle(Paint.Style.STROKE);
        colorGFX.paint.setStrokeJoin(Paint.Join.ROUND);
        colorGFX.paint.setStrokeCap(Paint.Cap.ROUND);
        colorGFX.paint.setStrokeWidth(12);
        // The paint starts in ColorGFX's current colour, so the first stroke matches the selected
        // colour.
        colorGFX.paint.setColor(colorGFX.selectedColor);
        FrameLayout holder = (FrameLayout) findViewById(R.id.paint_holder);
        // Fixed picture-sized layout parameters, centred in the holder, keep the view from being
        // stretched to the holder's size.
        holder.addView(colorGFX, new FrameLayout.LayoutParams(picture.getWidth(), picture.getHeight(), Gravity.CENTER));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the drawing thread that onPause stopped.
        colorGFX.resume();
    }

    @Override
    public void onPause() {
        // Stops ColorGFX's drawing thread
        colorGFX.pause();
        // The thread is stopped first, before the activity itself pauses.
        super.onPause();
    }

    public void onColorClicked(View view) {
        // Each colour button's tag holds a colour string such as "#FF0000"; parseColor throws
        // IllegalArgumentException for text it cannot read.
        colorGFX.selectedColor = Color.parseColor((String) view.getTag());
        // The stroke paint is updated too, so drawing and filling use the same colour.
        colorGFX.paint.setColor(colorGFX.selectedColor);
    }

    /** Fill colours the touched area; draw and erase follow the finger. */
    public void onModeClicked(View view) {
        // Any button other than fill and erase clears both flags, which selects plain drawing.
        colorGFX.isFillModeEnabled = view.getId() == R.id.btn_fill;
        colorGFX.isEraseModeEnabled = view.getId() == R.id.btn_erase;
        // CLEAR makes strokes turn pixels transparent; null restores normal painting when leaving
        // erase mode.
        colorGFX.paint.setXfermode(colorGFX.isEraseModeEnabled ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    /** Writes the colours on white, with the picture's outline over them, as a PNG. */
    public void onSaveClicked(View view) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Ganpati Coloring");
        // If the folder cannot be made, opening the file stream throws and the error message is
        // shown instead.
        folder.mkdirs();
        // The time stamp gives every save a new file, so earlier paintings are never overwritten.
        File file = new File(folder, "Painting_" + System.currentTimeMillis() + ".png");
        Bitmap painting = ColorGFX.mergeToPin(colorGFX.bitmap, colorGFX.pictureBitmap);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            painting.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, R.string.coloring_saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Recycled after the write whether it succeeded or failed; only colorGFX's own bitmaps
        // stay in use.
        painting.recycle();
    }

    public void onGalleryClicked(View view) {
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        // ImageGalleryActivity gets the value 2 under the same key that brings the picture number
        // into this activity.
        intent.putExtra(Constants.INTENT_CATEGORY_CHOOSER, 2);
        startActivity(intent);
    }
}
