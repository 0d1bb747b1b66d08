/*
 * Shows the menu, whose buttons open screens by class name, and owns the static background music
 * player. The music starts in onResume only when the "Sound" setting is on and pauses in onPause,
 * so it plays only while the menu is in front unless other screens start it themselves.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.SharedPreferenceManager;

/**
 * The launcher: a menu with one button per screen. It owns the background music that the games
 * pause, start and loop, and the interstitial counter that they count up.
 */
public class MainActivity extends Activity {
    /**
     * Static so other screens can reach the same player; it is replaced each time the menu is
     * created.
     */
    public static MediaPlayer mp;
    /**
     * Static, so the count lives for the whole process and is shared by every screen that changes
     * it.
     */
    public static int INTERSTITIAL_AD_COUNT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Releasing the old player before making a new one keeps only one player alive when the
        // menu is recreated.
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(this, R.raw.ganesh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isPlaying check avoids pausing a player that is stopped or was never started.
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The music plays only while the games' "Sound" setting is on.
        if (mp != null && new SharedPreferenceManager(this).getBoolean("Sound")) {
            // Looping is turned on before start so the track repeats without a gap.
            mp.setLooping(true);
            mp.start();
        }
    }

    /** Each menu button's tag names the screen it opens, relative to the app's package. */
    public void onMenuClicked(View button) {
        // The tag is appended to the package name; a tag of "GalleryView", for example, would open
        // com.valrenor.livewallpaper.ganpatibappa.GalleryView.
        startActivity(new Intent().setClassName(this, getPackageName() + "." + button.getTag()));
    }
}
