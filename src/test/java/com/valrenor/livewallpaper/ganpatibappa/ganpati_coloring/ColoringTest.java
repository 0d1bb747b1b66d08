/*
 * Robolectric tests of the colouring feature. One test goes from the main menu through picture 3:
 * it picks blue, fills at a point, saves to external storage, opens the gallery and deletes the
 * file there. The other tests build FloodFillActivity or ColorGFX directly to check when a tap
 * fills and where, and run QueueLinearFloodFiller alone to check what bounds a fill. The tap
 * helper joins the fill thread and idles the main looper, so pixels are read only after the fill
 * ends.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.valrenor.livewallpaper.ganpatibappa.MainActivity;
import com.valrenor.livewallpaper.ganpatibappa.R;
import com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility.ColorGFX;
import com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility.QueueLinearFloodFiller;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColoringTest {
    private ActivityController<? extends Activity> painting;

    @After
    public void stopDrawingThread() {
        // painting stays null in tests that make a ColorGFX themselves, so those tests are not
        // paused here.
        if (painting != null) {
            painting.pause();
        }
    }

    @Test
    public void colourSaveFindAndDeleteAPicture() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_colouring).performClick();
        Activity menu = next(main).setup().get();
        menu.findViewById(R.id.imageButton3).performClick();
        painting = next(menu).setup();
        Activity activity = painting.get();
        ColorGFX gfx = gfx(activity);
        // Picture button 3 loads paint_3 as the line art.
        assertEquals("paint_3", gfx.paintBitmapName);

        activity.findViewById(R.id.color_blue).performClick();
        activity.findViewById(R.id.btn_fill).performClick();
        tap(gfx, 150, 160);
        int blue = Color.parseColor("#1565C0");
        // The fill bitmap takes exactly the chosen blue at the tapped pixel.
        assertEquals(blue, gfx.bitmap.getPixel(150, 160));

        activity.findViewById(R.id.btn_save).performClick();
        // The save must leave exactly one file in the Ganpati Coloring folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Ganpati Coloring").listFiles();
        assertEquals(1, saved.length);
        Bitmap picture;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            picture = BitmapFactory.decodeStream(in);
        }
        // outline is the first opaque line-art pixel to the right of (150, 160). The saved image
        // is blue just left of it, black on it, and white 10 pixels past it, where the fill did
        // not reach.
        int outline = outlineRightOf(gfx.pictureBitmap, 150, 160);
        assertEquals(blue, picture.getPixel(150, 160));
        assertEquals(Color.BLACK, picture.getPixel(outline, 160));
        assertEquals(blue, picture.getPixel(outline - 1, 160));
        assertEquals(Color.WHITE, picture.getPixel(outline + 10, 160));

        activity.findViewById(R.id.btn_gallery).performClick();
        ActivityController<? extends Activity> galleryController = next(activity);
        assertEquals(2, galleryController.getIntent().getIntExtra("category", 0));
        Activity gallery = galleryController.setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.grid_view);
        assertEquals(1, grid.getAdapter().getCount());

        // Clicking the only item opens a dialog, and its delete button asks for confirmation. Once
        // that is confirmed and the looper idles, the file is gone and the grid is empty.
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved[0].exists());
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void noFillWhereTheTouchedPixelIsNotTransparent() throws Exception {
        painting = Robolectric.buildActivity(FloodFillActivity.class,
                new Intent().putExtra("category", 1)).setup();
        ColorGFX gfx = gfx(painting.get());
        // The tap lands on the outline's first opaque pixel, so no fill thread starts and the fill
        // bitmap equals a new blank ARGB_8888 bitmap, which is all transparent.
        tap(gfx, outlineRightOf(gfx.pictureBitmap, 150, 150), 150);
        assertNull(gfx.mThread);
        assertTrue(gfx.bitmap.sameAs(Bitmap.createBitmap(gfx.bitmap.getWidth(), gfx.bitmap.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aTapOnTheRightEdgeStartsNoFill() throws Exception {
        painting = Robolectric.buildActivity(FloodFillActivity.class,
                new Intent().putExtra("category", 1)).setup();
        ColorGFX gfx = gfx(painting.get());
        // An x equal to the width is one past the last column, so the tap falls off the picture
        // and starts no fill.
        tap(gfx, gfx.pictureBitmap.getWidth(), 150);
        assertNull(gfx.mThread);
    }

    @Test
    public void aViewMadeWithSavedDataFillsWhereTouched() throws Exception {
        // Uses the constructor that takes a bitmap, sized 300x300 like paint_1.
        ColorGFX gfx = new ColorGFX(RuntimeEnvironment.getApplication(), 300, 300, true,
                Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        gfx.paintBitmapName = "paint_1";
        gfx.resume();
        tap(gfx, 150, 150);
        gfx.pause();
        assertEquals(gfx.selectedColor, gfx.bitmap.getPixel(150, 150));
    }

    @Test
    public void aPictureLargerThanTheViewIsFilledAsFittedToIt() throws Exception {
        // paint_1, 300x300 with a circle in the middle, fitted to 120x120: (110, 60) is outside it.
        ColorGFX gfx = new ColorGFX(RuntimeEnvironment.getApplication(), 120, 120);
        gfx.paintBitmapName = "paint_1";
        gfx.resume();
        tap(gfx, 110, 60);
        gfx.pause();
        // (110, 60) lies outside the circle once it is fitted to 120x120, so the area around the
        // circle fills, corner (5, 5) with it, while the centre (60, 60) stays 0.
        assertEquals(gfx.selectedColor, gfx.bitmap.getPixel(5, 5));
        assertEquals(0, gfx.bitmap.getPixel(60, 60));
    }

    @Test
    public void fillStopsAtOtherColoursWithinItsTolerance() {
        // Opaque black has the RGB of the transparent target colour, yet it bounds the fill.
        Bitmap image = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 4; y++) {
            image.setPixel(2, y, Color.BLACK);
        }
        Bitmap filled = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        QueueLinearFloodFiller filler = new QueueLinearFloodFiller(image, filled, 0, Color.RED);
        // With target 0 and tolerance 1, transparent pixels match but opaque black does not,
        // because its alpha differs. Column 2 stops the fill, which covers columns 0 and 1 and
        // leaves columns 3 to 5 at 0.
        filler.setTolerance(1);
        filler.floodFill(1, 1);
        assertEquals(Color.RED, filled.getPixel(0, 0));
        assertEquals(Color.RED, filled.getPixel(1, 3));
        assertEquals(Color.BLACK, filled.getPixel(2, 3));
        assertEquals(0, filled.getPixel(3, 0));
        assertEquals(0, filled.getPixel(5, 3));
    }

    /** The activity that from started last, built from its intent. */
    private static ActivityController<? extends Activity> next(Activity from) throws Exception {
        // Takes the intent the activity last started and builds, without creating it, the class
        // the intent names, so callers can check the intent before setup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent);
    }

    private static ColorGFX gfx(Activity activity) {
        // The ColorGFX is the first child of paint_holder.
        return (ColorGFX) ((ViewGroup) activity.findViewById(R.id.paint_holder)).getChildAt(0);
    }

    /** Taps the view, and waits for the fill that the tap may start. */
    private static void tap(ColorGFX gfx, float x, float y) throws InterruptedException {
        gfx.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        gfx.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Joining the fill thread, when the tap started one, lets the test read the finished
        // bitmap. Idling then runs what was posted to the main looper.
        if (gfx.mThread != null) {
            gfx.mThread.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int outlineRightOf(Bitmap picture, int x, int y) {
        // Steps right over fully transparent pixels. The row must hold an opaque pixel to the
        // right, or getPixel throws at the edge.
        while (Color.alpha(picture.getPixel(x, y)) == 0) {
            x++;
        }
        return x;
    }
}
