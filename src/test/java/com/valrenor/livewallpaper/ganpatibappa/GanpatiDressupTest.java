/*
 * Robolectric tests that go through the menu into the dress-up screen. One dresses each of the
 * five layers and checks the pictures, sounds and "Done" verdict; the others save the model as a
 * JPEG, open it in GalleryDressup and share it, and check the message when the save folder cannot
 * be made. Activities are started from the intent the previous one launched, so the menu's
 * navigation is exercised too.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Native graphics mode gives bitmaps real pixels, which the getPixel and sameAs checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GanpatiDressupTest {
    @Before
    public void knowEverySound() {
        // Reports every sound as one minute long, so any MediaPlayer the screens create can
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static Activity startNext(Activity from) throws Exception {
        // Takes the intent the activity just launched and starts its target class with that same
        // intent, so extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the new activity is ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static GanpatiDressup openFromMenu() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_dressup).performClick();
        return (GanpatiDressup) startNext(main);
    }

    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        // Two seconds of simulated time let delayed main-thread work, such as list animations,
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void eachCategoryItemDressesItsLayerAndDoneIsVeryGoodOnlyWithAllFive() throws Exception {
        GanpatiDressup dressup = openFromMenu();
        AdapterView<?> categories = dressup.findViewById(R.id.dressup_listview);
        AdapterView<?> items = dressup.findViewById(R.id.dressup_listview2);
        // In the same order as the categories, so category c dresses layers[c].
        int[] layers = {R.id.dhotar, R.id.mukut, R.id.haar, R.id.kangan, R.id.tilak};
        // A pixel of each layer's shape, and the colour of items 1 to 5 (the placeholders' own).
        int[][] shapeAt = {{100, 250}, {100, 65}, {100, 175}, {49, 200}, {100, 100}};
        int[] colours = {0xffc62828, 0xff1565c0, 0xff2e7d32, 0xff6a1b9a, 0xffe65100};
        // Category c's item c is expected to show these thumbnails in order.
        int[] thumbnails = {R.drawable.dhotar01_small, R.drawable.mukut02_small, R.drawable.haar03_small,
                R.drawable.kangan04_small, R.drawable.tilak05_small};

        for (int category = 0; category < 5; category++) {
            ImageView layer = dressup.findViewById(layers[category]);
            // Each layer is still empty before its category is used.
            assertNull(layer.getDrawable());
            dressup.findViewById(R.id.dressup_done).performClick();
            // While any layer is undressed, Done gives the poor verdict.
            assertEquals("Poor :(", ShadowToast.getTextOfLatestToast());

            tap(categories, category);
            assertEquals(View.VISIBLE, items.getVisibility());
            // Each category's list holds six items.
            assertEquals(6, items.getCount());
            ImageView thumbnail = items.getChildAt(category).findViewById(R.id.inner_list);
            Bitmap expected = BitmapFactory.decodeResource(dressup.getResources(), thumbnails[category]);
            assertTrue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().sameAs(expected));
            // Kept so the test can check that choosing an item releases the sound that was
            // playing.
            MediaPlayer previous = dressup.mplay;
            tap(items, category);
            // END is the state a released player reaches.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(previous).getState());
            Bitmap shown = ((BitmapDrawable) layer.getDrawable()).getBitmap();
            // A pixel inside the item's shape has the item's colour, while the corner stays
            // transparent, so the layer does not cover the layers beneath it.
            assertEquals(colours[category], shown.getPixel(shapeAt[category][0], shapeAt[category][1]));
            assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));

            // Next goes back to the category list for the following round.
            dressup.findViewById(R.id.next_dressup).performClick();
            assertEquals(View.VISIBLE, categories.getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
        }
        dressup.findViewById(R.id.dressup_done).performClick();
        // With all five layers dressed, Done gives the top verdict.
        assertEquals("Very Good !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPictureIsShownInTheGalleryAndShared() throws Exception {
        // Runs AsyncTask background work straight away on the calling thread, so the file exists
        // before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GanpatiDressup dressup = openFromMenu();
        dressup.findViewById(R.id.save_dressup).performClick();
        // Idling delivers the toast that reports the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());

        File[] saved = new File(Environment.getExternalStorageDirectory(), "GanpatiBappa_DressupImages").listFiles();
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, jpeg);
        // Decoding the file fills in its type and width, which show it was written as a JPEG.
        assertEquals("image/jpeg", jpeg.outMimeType);
        // The saved picture is as wide as the model layout, so it is that layout drawn at its own
        // size.
        assertEquals(dressup.findViewById(R.id.model_layout).getWidth(), jpeg.outWidth);

        dressup.findViewById(R.id.show_dressup).performClick();
        GalleryDressup gallery = (GalleryDressup) startNext(dressup);
        AdapterView<?> grid = gallery.findViewById(R.id.dressup_grid);
        assertEquals(1, grid.getCount());
        // A tap on the grid item switches the gallery to the pager.
        tap(grid, 0);
        View pager = gallery.findViewById(R.id.dressup_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());

        pager.findViewById(R.id.dress_share_btn).performClick();
        // The share button starts a chooser; the send intent is inside its EXTRA_INTENT.
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is the saved file itself.
        assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSaveThatWritesNothingIsNotReportedAsSaved() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A file stands where the folder should be, so the folder cannot be made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GanpatiBappa_DressupImages").createNewFile());
        GanpatiDressup dressup = openFromMenu();
        dressup.findViewById(R.id.save_dressup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When the folder cannot be made, the failure message is shown instead of the success one.
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
    }
}
