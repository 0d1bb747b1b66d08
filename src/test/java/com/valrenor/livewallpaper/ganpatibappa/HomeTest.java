/*
 * Drives the Home live wallpaper as a host would and checks what taps on its buttons do to the
 * AndEngine scene. show() builds the service and engine and records the scene's child count, so
 * added() counts only sprites attached later. tap() sends a short press and run() advances the
 * main looper clock so engine timers fire. Home's private audio fields are read by reflection, and
 * one is replaced that way, so renaming them breaks these tests.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.SharedPreferenceManager;

import org.anddev.andengine.audio.BaseAudioEntity;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/** Home as the wallpaper host runs it: built, its engine created and shown on a 480x800 surface, tapped. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Home home;
    private WallpaperService.Engine wallpaper;
    private Scene scene;
    /**
     * Baseline set by show(); added() counts the children from this index on.
     */
    private int children;

    @Before
    public void showWallpaper() {
        show();
    }

    /**
     * Follows the host's call order on a 480x800 surface, and every tap coordinate below is in
     * that space. The speaker test calls this again to get a fresh service and scene.
     */
    private void show() {
        home = Robolectric.buildService(Home.class).create().get();
        wallpaper = home.onCreateEngine();
        wallpaper.onCreate(wallpaper.getSurfaceHolder());
        wallpaper.onSurfaceCreated(wallpaper.getSurfaceHolder());
        wallpaper.onSurfaceChanged(wallpaper.getSurfaceHolder(), PixelFormat.RGBX_8888, 480, 800);
        wallpaper.onVisibilityChanged(true);
        scene = home.getEngine().getScene();
        children = scene.getChildCount();
    }

    /**
     * Both events share one down time and the up comes 50 ms later, so the pair reads as one short
     * press.
     */
    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        wallpaper.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wallpaper.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Runs everything posted on the paused main looper within the next millis of its clock.
     */
    private void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sprites attached since the wallpaper was shown (flowers, aarti plates), all or only the visible ones. */
    private int added(boolean visibleOnly) {
        int count = 0;
        for (int i = children; i < scene.getChildCount(); i++) {
            count += !visibleOnly || scene.getChild(i).isVisible() ? 1 : 0;
        }
        return count;
    }

    /**
     * Searches from the last child, which is drawn on top, so overlapping sprites resolve to the
     * topmost; returns null when no child contains the point.
     */
    private Entity topmostAt(float x, float y) {
        for (int i = scene.getChildCount() - 1; i >= 0; i--) {
            if (scene.getChild(i).contains(x, y)) {
                return scene.getChild(i);
            }
        }
        return null;
    }

    private int tile(Entity sprite) {
        return ((AnimatedSprite) sprite).getCurrentTileIndex();
    }

    private boolean playing(String field) throws Exception {
        Field audio = Home.class.getDeclaredField(field);
        audio.setAccessible(true);
        return ((BaseAudioEntity) audio.get(home)).isPlaying();
    }

    @Test
    public void flowerButtonGivesFifteenFlowersOverSevenAndAHalfSecondsThenReArms() {
        // Fifteen flowers over 7.5 s means one every half second, so there are fewer than fifteen
        // at 7 s and all of them by 8 s.
        tap(45, 115);
        run(2000);
        tap(45, 115); // ignored while the shower spawns
        run(5000);
        assertTrue(added(false) < 15);
        run(1000);
        assertEquals(15, added(false));
        // Flowers stay attached after the shower ends, until the next tap detaches them.
        run(3000);
        assertEquals(15, added(false));

        tap(45, 115); // re-armed: the old flowers go, a new shower falls
        run(100);
        assertEquals(0, added(false));
        run(8000);
        assertEquals(15, added(false));
    }

    @Test
    public void diyaRunsTheAartiTwiceThenReArms() {
        tap(165, 115);
        run(1000);
        tap(165, 115); // ignored during the aarti
        assertEquals(1, added(false));
        // By 3.5 s the first lap's plate has been detached and the second lap's attached; by 6.5 s
        // no plate is visible.
        run(2500);
        assertEquals(1, added(false)); // the first lap's plate is gone
        assertEquals(1, added(true));
        run(3000);
        assertEquals(0, added(true));

        tap(165, 115);
        run(100);
        assertEquals(1, added(true));
    }

    @Test
    public void bulbSwitchesBackgroundAndFrameTiles() {
        // Children 0 and 1 are the background and the frame, by attach order. The bulb's tile
        // starts opposite theirs, and each tap flips all three.
        Entity back = scene.getChild(0), frame = scene.getChild(1), bulb = topmostAt(420, 115);
        assertEquals(0, tile(back));
        assertEquals(1, tile(bulb));

        tap(420, 115);
        run(100);
        assertEquals(1, tile(back));
        assertEquals(1, tile(frame));
        assertEquals(0, tile(bulb));

        tap(420, 115);
        run(100);
        assertEquals(0, tile(back));
        assertEquals(0, tile(frame));
        assertEquals(1, tile(bulb));
    }

    @Test
    public void bellRingsItsSoundOncePerTap() throws Exception {
        int[] plays = {0};
        Field bell = Home.class.getDeclaredField("bellSound");
        bell.setAccessible(true);
        // The counting Sound replaces bellSound before the tap, and super.play() keeps the playing
        // state that playing() reads.
        bell.set(home, new Sound() {
            @Override
            public void play() {
                plays[0]++;
                super.play();
            }
        });
        tap(300, 115);
        run(100);
        assertTrue(playing("bellSound"));
        assertEquals(1, plays[0]);
    }

    @Test
    public void speakerFlipsTheMusicSettingAndPausesOrResumesTheMusic() throws Exception {
        // Under "music", 1 means muted and 0 playing, and the speaker's tile follows it.
        SharedPreferenceManager prefs = new SharedPreferenceManager(home);
        Entity speaker = topmostAt(47, 202);
        assertTrue(playing("backgroundMusic"));

        tap(47, 202);
        run(100);
        assertFalse(playing("backgroundMusic"));
        assertEquals(1, prefs.getInt("music"));
        assertEquals(1, tile(speaker));

        // Hidden and shown again, the wallpaper keeps the music muted.
        wallpaper.onVisibilityChanged(false);
        wallpaper.onVisibilityChanged(true);
        assertFalse(playing("backgroundMusic"));

        tap(47, 202);
        run(100);
        assertTrue(playing("backgroundMusic"));
        assertEquals(0, prefs.getInt("music"));
        assertEquals(0, tile(speaker));

        // Shown anew with the setting muted, it starts silent.
        prefs.setInt("music", 1);
        // The new service reads the muted setting at start, and the speaker is looked up again
        // because it now lives in a new scene.
        show();
        assertFalse(playing("backgroundMusic"));
        assertEquals(1, tile(topmostAt(47, 202)));
    }

    @Test
    public void hidingPausesTheMusicAndTheEngine() throws Exception {
        wallpaper.onVisibilityChanged(false);
        assertFalse(playing("backgroundMusic"));
        tap(45, 115);
        run(2000);
        assertEquals(0, added(false));

        // The shower from the hidden tap starts only now, since paused time does not count: two
        // flowers after 1.1 s.
        wallpaper.onVisibilityChanged(true);
        assertTrue(playing("backgroundMusic"));
        run(1100);
        assertEquals(2, added(false));
    }

    @Test
    public void playOpensMainActivity() {
        // The second call returning null shows the tap started exactly one activity.
        tap(405, 195);
        run(100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
