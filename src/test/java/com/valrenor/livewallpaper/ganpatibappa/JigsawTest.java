/*
 * Plays the jigsaw game end to end: menu, level screen, gallery, puzzle and game-over, each built
 * from the intent the previous screen started. The menu's static MediaPlayer is checked across the
 * level screen's pause and resume. The board is solved by selection sort through PuzzleViewTest's
 * helpers, and the move count shown at the end must equal the swaps made.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.SharedPreferenceManager;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JigsawTest {

    @Test
    public void aSolvedPuzzleShowsItsMovesAndReplaysTheSameOne() {
        // Gives every media source a 60 s duration and no preparation delay, so the shadow player
        // can prepare the music.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        new SharedPreferenceManager(RuntimeEnvironment.getApplication()).setBoolean("Sound", true);
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        menu.get().findViewById(R.id.menu_jigsaw).performClick();
        // Paused as it would be when the level screen covers it; that screen is built from the
        // intent the click started.
        menu.pause();
        ActivityController<JigsawHomeScreen> levels = Robolectric.buildActivity(JigsawHomeScreen.class,
                shadowOf(menu.get()).getNextStartedActivity()).setup();
        assertTrue(MainActivity.mp.isPlaying());
        levels.pause(); // left, then come back to
        assertFalse(MainActivity.mp.isPlaying());
        levels.resume();
        assertTrue(MainActivity.mp.isPlaying());

        Activity home = levels.get();
        tapEngine(home, 240, 320); // 3x3

        Activity gallery = Robolectric.buildActivity(GalleryView.class, started(home)).setup().get();
        ViewGroup scroll = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(1).performClick(); // the second picture

        Activity puzzle = Robolectric.buildActivity(JigdrawPuzzleMain.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        // Lets 20 ms of looper work run so the board is laid out before it is tapped.
        advance(20);
        PuzzleView board = PuzzleViewTest.puzzleView(puzzle);
        assertEquals(3, board.size);
        int swaps = 0;
        // Every cell before cell already holds its own piece, so the search can start at cell.
        // With pieces {2,0,1}, cell 0 finds piece 0 at index 1 and swaps to {0,2,1}; then cell 1
        // finds piece 1 at index 2, for two swaps in all.
        for (int cell = 0; cell < 9; cell++) {
            int from = cell;
            while (board.pieces[from] != cell) {
                from++;
            }
            if (from != cell) {
                // Nothing may open before the last swap solves the board.
                assertNull(shadowOf(puzzle).getNextStartedActivity());
                PuzzleViewTest.tap(board, cell);
                PuzzleViewTest.tap(board, from);
                swaps++;
            }
        }
        Activity gameOver = Robolectric.buildActivity(JigsawGameOver.class,
                shadowOf(puzzle).getNextStartedActivity()).setup().get();
        ChangeableText moves = ReflectionHelpers.getField(gameOver, "yourMoveText");
        assertEquals("" + swaps, moves.getText());

        tapEngine(gameOver, 170, 380); // replay
        Intent replay = started(gameOver);
        assertEquals(JigdrawPuzzleMain.class.getName(), replay.getComponent().getClassName());
        // Level 1 is the 3x3 grid and position 1 is the second gallery picture.
        assertEquals(1, replay.getIntExtra("JigsawLevel", 0));
        assertEquals(1, replay.getIntExtra("position", 0));

        tapEngine(gameOver, 310, 380); // home
        assertEquals(JigsawHomeScreen.class.getName(), started(gameOver).getComponent().getClassName());
    }

    /** A press and release at camera coordinates (480x800), handled at the next engine update. */
    private static void tapEngine(Activity game, float x, float y) {
        View surface = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(RenderSurfaceView.class, surface.getClass());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Scales camera coordinates to the view's pixels; for example, (240, 320) on a
            // 960x1600 view becomes (480, 640). Waiting 20 ms after each event lets an engine
            // update handle it.
            surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    x * surface.getWidth() / 480f, y * surface.getHeight() / 800f, 0));
            advance(20);
        }
    }

    /** The one screen that a tap opened. */
    private static Intent started(Activity from) {
        // Fails when a tap opened more than one screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNull(shadowOf(from).getNextStartedActivity());
        return next;
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
