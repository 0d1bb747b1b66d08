package com.valrenor.livewallpaper.ganpatibappa.ganapatiGames;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/** Test helper for the AndEngine games: placeholder images in their storage folder, engine time and touches. */
class GameScreen {
    /** Each image is "name WxH": one solid colour, its own, at that size. */
    static void placeImages(String folder, String... images) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), ".GanapatiApp/" + folder);
        dir.mkdirs();
        for (String image : images) {
            String[] nameSize = image.split(" "), size = nameSize[1].split("x");
            Bitmap bitmap = Bitmap.createBitmap(Integer.parseInt(size[0]), Integer.parseInt(size[1]), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff000000 | nameSize[0].hashCode());
            try (OutputStream out = new FileOutputStream(new File(dir, nameSize[0]))) {
                bitmap.compress(nameSize[0].endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
            }
        }
    }

    static void run(long milliseconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    /** A touch at a point of the camera, on the game's surface; the engine takes it at its next update. */
    static void touch(BaseGameActivity game, int action, float x, float y) {
        View surface = game.findViewById(android.R.id.content);
        while (!(surface instanceof RenderSurfaceView)) {
            surface = ((ViewGroup) surface).getChildAt(0);
        }
        Camera camera = game.getEngine().getCamera();
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                x * surface.getWidth() / camera.getWidth(), y * surface.getHeight() / camera.getHeight(), 0));
        run(Engine.STEP_MILLISECONDS);
    }

    static void tap(BaseGameActivity game, float x, float y) {
        touch(game, MotionEvent.ACTION_DOWN, x, y);
        touch(game, MotionEvent.ACTION_UP, x, y);
    }
}
