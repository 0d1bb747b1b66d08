/*
 * Builds a scrolling column of the pictures in the jigsaw_pictures array and starts the puzzle
 * activity for the tapped one. The level this screen receives is passed on unchanged, together
 * with the picture's index in that array.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Jigsaw picture gallery: a tap on a picture opens it as a puzzle of the level chosen on
 * JigsawHomeScreen.
 */
public class GalleryView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Level 1 is used when the caller sent none, and it is forwarded as is.
		final int level = getIntent().getIntExtra("JigsawLevel", 1);

		LinearLayout pictureList = new LinearLayout(this);
		pictureList.setOrientation(LinearLayout.VERTICAL);
		TypedArray pictures = getResources().obtainTypedArray(R.array.jigsaw_pictures);
		for (int i = 0; i < pictures.length(); i++) {
			// The listener needs a final copy of the loop index; it becomes the "position" extra
			// that JigdrawPuzzleMain looks up in the same array.
			final int position = i;
			ImageView picture = new ImageView(this);
			picture.setImageResource(pictures.getResourceId(i, 0));
			picture.setPadding(0, 8, 0, 8);
			picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent puzzleIntent = new Intent(GalleryView.this,
							JigdrawPuzzleMain.class);
					puzzleIntent.putExtra("JigsawLevel", level);
					puzzleIntent.putExtra("position", position);
					startActivity(puzzleIntent);
				}
			});
			pictureList.addView(picture);
		}
		// The resource ids are already on the image views, so the typed array can be released
		// after the loop.
		pictures.recycle();

		// A ScrollView takes a single child, which is why the pictures sit in one vertical
		// LinearLayout.
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(pictureList);
		setContentView(scrollView);
	}
}
