/*
 * Tests the jigsaw board directly: the grid size each level gives, how taps select, swap and count
 * moves, and that game-over opens only when every cell holds its own piece (pieces[i] == i).
 * JigsawTest also uses startPuzzle, puzzleView and tap.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleViewTest {

    static Activity startPuzzle(int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JigdrawPuzzleMain.class)
                .putExtra("JigsawLevel", level).putExtra("position", 2);
        Activity puzzle = Robolectric.buildActivity(JigdrawPuzzleMain.class, intent).setup().get();
        // Idling runs layout so the view has a size before tap computes cell centres.
        shadowOf(Looper.getMainLooper()).idle();
        return puzzle;
    }

    static PuzzleView puzzleView(Activity puzzle) {
        return (PuzzleView) ((ViewGroup) puzzle.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the middle of a cell as a finger would. */
    static void tap(PuzzleView view, int cell) {
        // Cells are squares whose side is the shorter view side divided by size. On a 480x800 view
        // with size 3 the side is 160, so cell 5 (column 2, row 1) is tapped at (400, 240).
        float side = (float) Math.min(view.getWidth(), view.getHeight()) / view.size;
        float x = (cell % view.size + 0.5f) * side, y = (cell / view.size + 0.5f) * side;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void levelSetsTheGrid() {
        assertEquals(3, puzzleView(startPuzzle(1)).size);
        PuzzleView sixBySix = puzzleView(startPuzzle(4));
        assertEquals(6, sixBySix.size);
        assertEquals(36, sixBySix.pieces.length);
    }

    @Test
    public void aMoveIsCountedOnceASwap() {
        PuzzleView view = puzzleView(startPuzzle(1));
        int[] before = view.pieces.clone();
        // Two taps on one cell select and then deselect it without a move. Tapping 0 then 8 swaps
        // those cells for one move, and a lone tap on 4 only selects.
        tap(view, 0);
        tap(view, 0);
        assertEquals(0, PuzzleView.no_of_moves);
        tap(view, 0);
        tap(view, 8);
        assertEquals(1, PuzzleView.no_of_moves);
        assertEquals(before[8], view.pieces[0]);
        assertEquals(before[0], view.pieces[8]);
        before = view.pieces.clone();
        tap(view, 4);
        assertArrayEquals(before, view.pieces);
        assertEquals(1, PuzzleView.no_of_moves);
    }

    @Test
    public void solvedOnlyWhenEveryPieceIsHome() {
        Activity puzzle = startPuzzle(1);
        PuzzleView view = puzzleView(puzzle);
        // Cells 0 to 2 hold a three-cycle. Swapping 0 and 2 gives {0,2,1,...}, with cell 0 home
        // but the board unsolved; swapping 1 and 2 then solves it in two moves.
        int[] threeOut = {1, 2, 0, 3, 4, 5, 6, 7, 8};
        // The view checks this same array, so writing into it sets the board.
        System.arraycopy(threeOut, 0, view.pieces, 0, 9);
        tap(view, 0);
        tap(view, 2);
        assertEquals(0, view.pieces[0]);
        assertNull(shadowOf(puzzle).getNextStartedActivity());
        tap(view, 1);
        tap(view, 2);
        assertEquals(JigsawGameOver.class.getName(),
                shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, PuzzleView.no_of_moves);
    }
}
