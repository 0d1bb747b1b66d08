/*
 * Follows photo frames from the main menu: the five-frame grid, the third frame's screen, and a
 * photo pick through ACTION_GET_CONTENT that is first cancelled and then succeeds. Native graphics
 * mode gives bitmaps real pixels, so sameAs compares image content.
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
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFramesTest {
    @SuppressWarnings("unchecked")
    private static Activity started(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().get();
    }

    private static Bitmap shown(ImageView view) {
        // Returns null for an empty view; any drawable other than a BitmapDrawable fails the cast.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoShowsInTheThirdFrame() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_photo_frames).performClick();

        Activity grid = started(main);
        // Idling lets the grid create its item views before they are counted and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        GridView gridView = grid.findViewById(R.id.gridview);
        assertEquals(5, gridView.getChildCount());
        // Position 2 is the third frame, labelled Frame 3 and drawn from photoframe_3.
        gridView.performItemClick(gridView.getChildAt(2), 2, 0);

        Activity frames = started(grid);
        assertEquals(PhotoFrames_Activity.class, frames.getClass());
        assertEquals("Frame 3", ((TextView) frames.findViewById(R.id.frame_number)).getText().toString());
        Bitmap third = BitmapFactory.decodeResource(frames.getResources(), R.drawable.photoframe_3);
        assertTrue(shown(frames.findViewById(R.id.frame)).sameAs(third));

        frames.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(frames).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick leaves the frame empty; a picked photo shows under the frame.
        ImageView photo = frames.findViewById(R.id.photo);
        // receiveResult delivers the result as if the picker had returned; a cancel with no data
        // must leave the photo view empty.
        shadowOf(frames).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(photo.getDrawable());

        // PNG is lossless, so the photo decoded from the file equals this 40x30 blue bitmap pixel
        // for pixel.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(frames.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(frames).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(shown(photo).sameAs(picture));
    }
}
