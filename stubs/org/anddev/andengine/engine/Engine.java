// Stand-in for AndEngine's Engine (GLES1 API): a fixed-step update loop on main-looper messages and touch dispatch to the scene; no GL drawing.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
    /** One update every 20 ms of main-looper time while the engine runs. */
    public static final long STEP_MILLISECONDS = 20;

    private final EngineOptions mEngineOptions;
    private final Camera mCamera;
    /**
     * Updates and queued touches run on the main looper here, where AndEngine has a separate
     * update thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<>();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private Scene mScene;
    private boolean mRunning;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Each step passes a fixed 0.02 s whatever time really went by, so a late step slows
            // the game instead of catching up, where AndEngine passes the measured time since the
            // last update.
            onUpdate(STEP_MILLISECONDS / 1000f);
            if (mRunning) {
                mHandler.postDelayed(this, STEP_MILLISECONDS);
            }
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
        mCamera = pEngineOptions.getCamera();
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mHandler.postDelayed(mStep, STEP_MILLISECONDS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mStep);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    /** Runs the Runnable at the start of the next update. */
    public void runOnUpdateThread(Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    /** One update: queued runnables, the engine's update handlers, the scene, then the camera's HUD. */
    public void onUpdate(float pSecondsElapsed) {
        Runnable[] runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
        mUpdateThreadRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        for (IUpdateHandler updateHandler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
        if (mCamera.getHUD() != null) {
            mCamera.getHUD().onUpdate(pSecondsElapsed);
        }
    }

    /** A touch on a surface of the given size in pixels, scaled to the camera: the HUD gets it first, then the scene. */
    public boolean onTouch(MotionEvent pMotionEvent, float pSurfaceWidth, float pSurfaceHeight) {
        final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(),
                mCamera.getMinX() + pMotionEvent.getX() * mCamera.getWidth() / pSurfaceWidth,
                mCamera.getMinY() + pMotionEvent.getY() * mCamera.getHeight() / pSurfaceHeight);
        if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
            runOnUpdateThread(() -> onSceneTouchEvent(touchEvent));
        } else {
            onSceneTouchEvent(touchEvent);
        }
        return true;
    }

    private void onSceneTouchEvent(TouchEvent pTouchEvent) {
        HUD hud = mCamera.getHUD();
        if ((hud == null || !hud.onSceneTouchEvent(pTouchEvent)) && mScene != null) {
            mScene.onSceneTouchEvent(pTouchEvent);
        }
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public SoundManager getSoundManager() {
        return mSoundManager;
    }

    public MusicManager getMusicManager() {
        return mMusicManager;
    }
}
