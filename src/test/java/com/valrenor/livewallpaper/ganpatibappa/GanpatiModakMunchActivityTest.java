/*
 * Robolectric tests that start the modak-munch game from the menu and play it by sending taps at
 * camera coordinates and advancing the main looper. Game state is read from the activity's private
 * fields by name: scenes, sprites, the score text and the spawn timer. Covered are scoring and the
 * speed-up after five hits, game over with replay and home, and the sound toggle's effect on the
 * shared music and its setting.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.SharedPreferenceManager;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GanpatiModakMunchActivityTest {
    /**
     * The same preference store the game writes scores and the sound setting to.
     */
    private final SharedPreferenceManager prefs = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
    private GanpatiModakMunchActivity game;
    private Scene parent;

    @Before
    public void openFromTheMenu() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_modak_munch).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        game = Robolectric.buildActivity(GanpatiModakMunchActivity.class, started).setup().get();
        // The engine's root scene stays the same; each game screen is shown as its child scene.
        parent = game.getEngine().getScene();
        assertSame(field("mHomeScene"), parent.getChildScene());
    }

    @Test
    public void tapsLaunchTheModakAndEveryFifthHitSpeedsUpTheGanpatis() {
        tap(495, 240); // Play
        assertSame(field("mGamePlayScene"), parent.getChildScene());
        for (int hits = 1; hits <= 5; hits++) {
            Sprite ganpati = oldestGanpati();
            // Steps time 20 ms at a time until the oldest Ganpati has moved past x = 205.
            while (ganpati.getX() < 205) {
                advance(20);
            }
            Sprite modak = field("modakSprite");
            // Aim left of the modak at the Ganpati's lane, where the two meet about 0.3 s later.
            tap(300, ganpati.getY() + ganpati.getHeight() / 2 - 20);
            advance(100);
            // Within 100 ms the modak has left its start position, so the tap launched it.
            assertTrue(modak.getX() < 700);
            advance(400);
            // After the hit lands, the score text shows the number of hits so far.
            assertEquals("" + hits, this.<ChangeableText>field("ScoreChangeableText").getText());
            TimerHandler spawn = field("stumpArriveTime");
            // The spawn interval stays at 1.0 s for the first four hits and drops to 0.9 s on the
            // fifth.
            assertEquals(hits < 5 ? 1.0f : 0.9f, spawn.getTimerSeconds(), 0);
        }
        // Four seconds without a hit let a Ganpati cross the screen, which ends the game.
        advance(4000);
        assertSame(field("mGameOverScene"), parent.getChildScene());
        // The best score is stored under high_score1, apart from the other game's key.
        assertEquals(5, prefs.getInt("high_score1"));
    }

    @Test
    public void aGanpatiReachingTheRightEdgeEndsTheGameThenReplayAndHome() {
        prefs.setInt("high_score1", 3);
        prefs.setInt("high_score", 5); // the Modak Catcher's own best
        tap(495, 240); // Play
        // Four seconds into the round nothing has reached the edge yet, so play continues.
        advance(4000);
        assertSame(field("mGamePlayScene"), parent.getChildScene());
        advance(200); // the first Ganpati, out at 1 s, takes 3.1 s to cross
        Scene over = field("mGameOverScene");
        assertSame(over, parent.getChildScene());
        // A round with no hits leaves the stored best of 3 untouched, and the game-over screen
        // shows 3, not the other game's 5.
        assertEquals("3", ((Text) over.getChild(over.getChildCount() - 1)).getText());
        assertEquals(3, prefs.getInt("high_score1"));

        Scene firstRound = field("mGamePlayScene");
        // Replay builds a new play scene instead of reusing the old one.
        tap(720, 240); // replay
        assertNotSame(firstRound, parent.getChildScene());
        assertSame(field("mGamePlayScene"), parent.getChildScene());
        // A second round of the same length runs before home is pressed.
        advance(4200);
        tap(580, 240); // home
        assertSame(field("mHomeScene"), parent.getChildScene());
    }

    @Test
    public void theSoundButtonSwitchesTheMusicAndTheSetting() {
        // Fresh preferences have sound off, so the first tap turns it on and starts the menu's
        // shared player.
        tap(748, 60);
        assertTrue(prefs.getBoolean("Sound"));
        assertTrue(MainActivity.mp.isPlaying());
        tap(748, 60);
        assertFalse(prefs.getBoolean("Sound"));
        assertFalse(MainActivity.mp.isPlaying());
    }

    /**
     * Ganpati sprites are told apart by their width of 130; the one with the largest x has
     * travelled furthest. Time advances until at least one exists.
     */
    private Sprite oldestGanpati() {
        while (true) {
            Scene play = field("mGamePlayScene");
            Sprite oldest = null;
            for (int i = 0; i < play.getChildCount(); i++) {
                Entity child = play.getChild(i);
                if (child.getWidth() == 130 && (oldest == null || child.getX() > oldest.getX())) {
                    oldest = (Sprite) child;
                }
            }
            if (oldest != null) {
                return oldest;
            }
            advance(20);
        }
    }

    /** A press and release at camera coordinates (800x480), handled at the next engine update. */
    private void tap(float x, float y) {
        View surface = field("mRenderSurfaceView");
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Scales camera coordinates to view pixels: on a view 1600 wide, x = 400 becomes 800.
            surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    x * surface.getWidth() / 800f, y * surface.getHeight() / 480f, 0));
            // The engine handles queued touches on its next update, so each event is followed by
            // 20 ms of time.
            advance(20);
        }
    }

    private static void advance(long millis) {
        // Runs the main looper for that much simulated time, which drives the engine's updates and
        // timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private <T> T field(String name) {
        // Reads private fields by name, so renaming any of them in the activity breaks these
        // tests.
        return ReflectionHelpers.getField(game, name);
    }
}
