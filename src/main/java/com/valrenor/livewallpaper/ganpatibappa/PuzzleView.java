/*
 * Draws a bitmap as a square grid of tiles in shuffled order and handles taps that select and swap
 * tiles. A pieces array maps each cell to the tile it shows; drawing, touch handling and the win
 * check all read that array. The move counter is static and is reset whenever a new puzzle is
 * built.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * A picture cut into size x size square pieces, shuffled. A tap picks a piece and a tap on another
 * swaps the two; each swap is one move. When every piece is in its place JigsawGameOver opens.
 */
public class PuzzleView extends View {
	/**
	 * Static, so it still holds the count after the view and its activity are gone; the
	 * constructor sets it back to zero.
	 */
	public static int no_of_moves;

	/**
	 * Number of tiles on each side of the square grid.
	 */
	final int size;
	/** pieces[cell] is the piece shown in that cell; piece i belongs in cell i. */
	final int[] pieces;
	/**
	 * Cell of the first tap of a pair, or -1 while none is picked.
	 */
	private int selected = -1;
	private final Bitmap picture;
	private final Paint selectionPaint = new Paint();

	public PuzzleView(Context context, Bitmap picture, int size) {
		super(context);
		this.picture = picture;
		this.size = size;
		no_of_moves = 0;
		pieces = new int[size * size];
		for (int i = 0; i < pieces.length; i++) {
			pieces[i] = i;
		}
		Random random = new Random();
		// Fisher-Yates shuffle, repeated while the result happens to be solved, so a game never
		// starts in the finished order.
		do {
			for (int i = pieces.length - 1; i > 0; i--) {
				swap(i, random.nextInt(i + 1));
			}
		} while (isSolved());
		selectionPaint.setColor(Color.YELLOW);
		selectionPaint.setStyle(Paint.Style.STROKE);
		selectionPaint.setStrokeWidth(4);
	}

	private float cellSize() {
		// Cells are square and sized from the shorter side: a 1080 x 1920 view with size 3 gives
		// cells of 360.
		return (float) Math.min(getWidth(), getHeight()) / size;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = cellSize();
		// Integer division drops leftover pixels: a picture 1000 wide cut into 3 gives tiles 333
		// wide, and the last pixel column is never drawn.
		int pieceWidth = picture.getWidth() / size;
		int pieceHeight = picture.getHeight() / size;
		for (int i = 0; i < pieces.length; i++) {
			int piece = pieces[i];
			// The source rectangle comes from the tile number: with size 3, tile 5 is column 2,
			// row 1 of the picture.
			Rect from = new Rect(piece % size * pieceWidth, piece / size * pieceHeight,
					(piece % size + 1) * pieceWidth, (piece / size + 1) * pieceHeight);
			// The destination rectangle comes from the cell index, so a tile in the wrong cell is
			// drawn out of place.
			RectF to = new RectF(i % size * cell, i / size * cell,
					(i % size + 1) * cell, (i / size + 1) * cell);
			canvas.drawBitmap(picture, from, to, null);
			if (i == selected) {
				canvas.drawRect(to, selectionPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the press counts, so each tap is handled once and drags do nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float cell = cellSize();
			int column = (int) (event.getX() / cell);
			int row = (int) (event.getY() / cell);
			// Touches beyond the square grid, such as below it on a tall screen, are ignored.
			if (column < size && row < size) {
				tap(row * size + column);
			}
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	private void tap(int cell) {
		// The first tap selects, tapping the same cell again deselects, and tapping another cell
		// swaps the two and counts one move.
		if (selected == -1) {
			selected = cell;
		} else if (selected == cell) {
			selected = -1;
		} else {
			swap(selected, cell);
			selected = -1;
			no_of_moves++;
			if (isSolved()) {
				// The game-over screen starts before this activity finishes, so there is a screen
				// to return to.
				getContext().startActivity(new Intent(getContext(), JigsawGameOver.class));
				((Activity) getContext()).finish();
			}
		}
		// Redraws after every tap so the selection outline and swaps appear at once.
		invalidate();
	}

	private void swap(int a, int b) {
		int piece = pieces[a];
		pieces[a] = pieces[b];
		pieces[b] = piece;
	}

	private boolean isSolved() {
		for (int i = 0; i < pieces.length; i++) {
			if (pieces[i] != i) {
				return false;
			}
		}
		return true;
	}
}
