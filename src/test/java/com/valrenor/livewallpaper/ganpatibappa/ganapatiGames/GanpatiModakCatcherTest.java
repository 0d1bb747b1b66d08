/*
 * Robolectric tests of Modak Catcher, opened from the main menu. One test catches a modak, misses
 * another, replays, and checks the score, the result screen and the stored high_score. The other
 * checks that pausing the activity freezes play behind a pause screen until that screen is tapped.
 * Helpers read the play scene by child index: child 1 holds the score text, child 2 is Bappa, and
 * from 3 on come sprites, with the modaks among them carrying user data.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganapatiGames;

import static com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.GameScreen.run;
import static com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.GameScreen.tap;
import static com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.GameScreen.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.valrenor.livewallpaper.ganpatibappa.MainActivity;
import com.valrenor.livewallpaper.ganpatibappa.R;
import com.valrenor.livewallpaper.ganpatibappa.StartApp;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GanpatiModakCatcherTest {
    private ActivityController<GanpatiModakCatcher> controller;
    private GanpatiModakCatcher game;

    @Before
    public void openFromMenu() throws Exception {
        // Gives every media source a 60-second media info, so the shadow media player can serve
        // the game's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        StartApp.copyStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_modak_catcher).performClick();
        controller = Robolectric.buildActivity(GanpatiModakCatcher.class, shadowOf(main).getNextStartedActivity()).setup();
        game = controller.get();
        tap(game, 240, 700); // Play
    }

    private Scene screen() {
        return game.getEngine().getScene().getChildScene();
    }

    /** The newest falling modak (a sprite with its region index as user data), after waiting for one if needed. */
    private Entity modak() {
        for (int wait = 0; wait < 50; wait++) {
            // Scans from the last child down to index 3, so the newest modak is found first.
            for (int i = screen().getChildCount() - 1; i >= 3; i--) {
                if (screen().getChild(i).getUserData() != null) {
                    return screen().getChild(i);
                }
            }
            run(20);
        }
        throw new AssertionError("no modak falls");
    }

    private String score() {
        return ((Text) screen().getChild(1).getChild(0)).getText().trim();
    }

    /** Bappa is dragged out of every modak's way until one breaks; returns the play screen. */
    private Scene missAModak() {
        touch(game, MotionEvent.ACTION_MOVE, -300, 600);
        Scene play = screen();
        // Runs 20 ms frames, four seconds at most, until a sprite exists and the last child has no
        // user data; that child is taken as the broken modak.
        for (int frames = 0; frames < 200 && (play.getChildCount() == 3
                || play.getChild(play.getChildCount() - 1).getUserData() != null); frames++) {
            run(20);
        }
        return play;
    }

    @Test
    public void catchingScoresAndAMissEndsTheGameKeepingTheHigherScore() {
        Entity modak = modak();
        // The touch x sets Bappa's x directly, as the next line checks.
        touch(game, MotionEvent.ACTION_MOVE, modak.getX() - 50, 600);
        assertEquals(modak.getX() - 50, screen().getChild(2).getX(), 0.01);
        run(1000);
        assertEquals("1", score());

        Scene play = missAModak();
        Entity broken = play.getChild(play.getChildCount() - 1);
        assertEquals(800 - 50, broken.getY(), 30);
        Entity next = null; // the lowest modak still falling, under which Bappa now goes
        for (int i = 3; i < play.getChildCount(); i++) {
            if (play.getChild(i).getUserData() != null && (next == null || play.getChild(i).getY() > next.getY())) {
                next = play.getChild(i);
            }
        }
        touch(game, MotionEvent.ACTION_MOVE, next.getX() - 50, 600);
        // Even with Bappa under the next modak, play gives way to the result scene between 340 and
        // 400 ms after the move.
        run(340);
        assertSame(play, screen());
        run(60);
        Scene result = screen();
        assertNotSame(play, result);
        // Result children 6 and 7 hold the score and the best score.
        assertEquals("1", ((Text) result.getChild(6)).getText());
        assertEquals("1", ((Text) result.getChild(7)).getText());
        assertEquals(1, new SharedPreferenceManager(game).getInt("high_score"));

        tap(game, 160, 560); // Replay
        missAModak();
        // A replay that scores 0 shows 0 but keeps the best score and high_score at 1.
        run(500);
        assertEquals("0", ((Text) screen().getChild(6)).getText());
        assertEquals("1", ((Text) screen().getChild(7)).getText());
        assertEquals(1, new SharedPreferenceManager(game).getInt("high_score"));
    }

    @Test
    public void leavingThePlayPausesItUntilResumed() {
        Entity modak = modak();
        Scene play = screen();
        // A pause and resume leaves play frozen: the modak holds still, a pause child scene is set
        // and the score child is hidden.
        controller.pause().resume();
        float y = modak.getY();
        run(200);
        assertEquals(y, modak.getY(), 0);
        assertTrue(play.hasChildScene());
        assertFalse(play.getChild(1).isVisible());

        // Tapping (240, 300) on the pause screen clears it, shows the score again and lets the
        // modak fall.
        tap(game, 240, 300); // resume
        run(200);
        assertFalse(play.hasChildScene());
        assertTrue(play.getChild(1).isVisible());
        assertTrue(modak.getY() > y);
    }
}
