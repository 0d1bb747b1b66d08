/*
 * Checks that the menu's static MediaPlayer plays, looping, only while the Sound preference is on
 * and the menu is in front. It must stop when the menu goes to the background and resume when the
 * menu returns.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void knowEverySound() {
        // Every media source gets a 60 s duration and no preparation delay, so the shadow player
        // can prepare the music.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void musicPlaysOnlyWhileSoundIsOnAndTheMenuIsInFront() {
        SharedPreferenceManager prefs = new SharedPreferenceManager(RuntimeEnvironment.getApplication());

        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        // With Sound never set, neither setup nor a pause and resume starts playback.
        assertFalse(MainActivity.mp.isPlaying());
        menu.pause().resume();
        assertFalse(MainActivity.mp.isPlaying());

        prefs.setBoolean("Sound", true);
        // A new menu is built after the setting changes.
        menu = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.mp.isPlaying());
        assertTrue(MainActivity.mp.isLooping());

        menu.pause().stop(); // left by Back or Home
        assertFalse(MainActivity.mp.isPlaying());
        menu.restart().start().resume();
        assertTrue(MainActivity.mp.isPlaying());
    }
}
