// Stand-in for AndEngine's live-wallpaper extension BaseLiveWallpaperService: a WallpaperService that loads the game, runs its engine while shown and hands it the touches; draws nothing.
package org.anddev.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseLiveWallpaperService extends WallpaperService {
    protected org.anddev.andengine.engine.Engine mEngine;

    public abstract org.anddev.andengine.engine.Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    public void onUnloadResources() {
    }

    public void onPauseGame() {
    }

    public void onResumeGame() {
    }

    public org.anddev.andengine.engine.Engine getEngine() {
        return mEngine;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEngine = onLoadEngine();
        onLoadResources();
        mEngine.setScene(onLoadScene());
        onLoadComplete();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new Engine();
    }

    @Override
    public void onDestroy() {
        mEngine.stop();
        onUnloadResources();
        super.onDestroy();
    }

    /** Called as the wallpaper is shown. */
    protected void onResume() {
        mEngine.start();
        onResumeGame();
    }

    /** Called as the wallpaper is hidden. */
    protected void onPause() {
        mEngine.stop();
        onPauseGame();
    }

    /** Private and named Engine, so that it hides WallpaperService.Engine: in subclasses "Engine" is the game engine. */
    private class Engine extends WallpaperService.Engine {
        private int mSurfaceWidth;
        private int mSurfaceHeight;

        @Override
        public void onCreate(SurfaceHolder pSurfaceHolder) {
            super.onCreate(pSurfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder pSurfaceHolder, int pFormat, int pWidth, int pHeight) {
            super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
            mSurfaceWidth = pWidth;
            mSurfaceHeight = pHeight;
        }

        @Override
        public void onVisibilityChanged(boolean pVisible) {
            if (pVisible) {
                onResume();
            } else {
                onPause();
            }
        }

        /** Touches are in surface pixels; before the surface is sized, the screen's size is taken. */
        @Override
        public void onTouchEvent(MotionEvent pMotionEvent) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            mEngine.onTouch(pMotionEvent, mSurfaceWidth > 0 ? mSurfaceWidth : metrics.widthPixels,
                    mSurfaceHeight > 0 ? mSurfaceHeight : metrics.heightPixels);
        }
    }
}
