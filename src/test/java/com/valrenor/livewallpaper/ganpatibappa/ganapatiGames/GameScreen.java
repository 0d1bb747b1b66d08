/*
 * Drives AndEngine games in Robolectric tests. run advances the paused main looper by a span of
 * time and runs what was posted in it. touch turns a point in camera units into a touch on the
 * render surface, then runs one engine step so the event is handled before the caller asserts. tap
 * sends a down and then an up at one point.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganapatiGames;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/** Test helper for the AndEngine games: engine time and touches. */
class GameScreen {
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
        // Camera units become surface pixels: a camera 480 wide on a 960-pixel surface turns x 240
        // into 480.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                x * surface.getWidth() / camera.getWidth(), y * surface.getHeight() / camera.getHeight(), 0));
        run(Engine.STEP_MILLISECONDS);
    }

    static void tap(BaseGameActivity game, float x, float y) {
        touch(game, MotionEvent.ACTION_DOWN, x, y);
        touch(game, MotionEvent.ACTION_UP, x, y);
    }
}
