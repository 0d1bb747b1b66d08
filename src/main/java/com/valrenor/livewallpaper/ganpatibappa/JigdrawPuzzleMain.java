/*
 * Reads the level and picture index from the intent, decodes that picture and hands it to a
 * PuzzleView, which runs the whole game.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.os.Bundle;

/**
 * Plays one jigsaw: the picture at "position" cut by PuzzleView into (level + 2) x (level + 2)
 * pieces. Level and picture stay in static fields so that JigsawGameOver can replay them.
 */
public class JigdrawPuzzleMain extends Activity {
	/**
	 * Overwritten on every start of this activity, so it always holds the last puzzle that was
	 * begun.
	 */
	public static int mLevel;
	public static int imageposition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing level defaults to 1, which gives a 3 x 3 puzzle.
		mLevel = getIntent().getIntExtra("JigsawLevel", 1);
		imageposition = getIntent().getIntExtra("position", 0);

		TypedArray pictures = getResources().obtainTypedArray(R.array.jigsaw_pictures);
		int pictureId = pictures.getResourceId(imageposition, 0);
		pictures.recycle();
		// The grid side is the level plus two: level 1 gives 3 x 3 = 9 pieces and level 2 gives 4
		// x 4 = 16.
		setContentView(new PuzzleView(this,
				BitmapFactory.decodeResource(getResources(), pictureId), mLevel + 2));
	}
}
