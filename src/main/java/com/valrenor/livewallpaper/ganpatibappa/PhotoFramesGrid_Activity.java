/*
 * Shows a grid of five photo-frame images decoded from drawable resources, with a banner ad loaded
 * above or below it. Tapping a cell opens PhotoFrames_Activity and passes the tapped position as
 * the "clicked" extra.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenor.livewallpaper.ganpatibappa.Adapter.CustomGridViewAdapterLockScreen;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PhotoFramesGrid_Activity extends Activity
{
	Bitmap[]																bitmaparray ;
	CustomGridViewAdapterLockScreen											PhotoGridAdapter ;

	ImageView																photoframe_1, photoframe_2,
																			photoframe_3, photoframe_4,
																			photoframe_5;
	private AdView															mAdView;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.appgallary_activity );

		/* Initialize all views from XML */
		final GridView gridView = (GridView)findViewById( R.id.gridview );

		TextView frame_name = (TextView)findViewById( R.id.selection_name );
		frame_name.setText( "Photo Frames" );

		/* Create AD view */
		mAdView = (AdView)findViewById( R.id.adView );
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd( adRequest );

		// The array order fixes which frame each index refers to: index 0 holds photoframe_1
		// through index 4 holding photoframe_5. All five are decoded at full size up front in
		// onCreate.
		bitmaparray = new Bitmap[5];
		bitmaparray[0] = BitmapFactory.decodeResource( getResources() , R.drawable.photoframe_1 );
		bitmaparray[1] = BitmapFactory.decodeResource( getResources() , R.drawable.photoframe_2 );
		bitmaparray[2] = BitmapFactory.decodeResource( getResources() , R.drawable.photoframe_3 );
		bitmaparray[3] = BitmapFactory.decodeResource( getResources() , R.drawable.photoframe_4 );
		bitmaparray[4] = BitmapFactory.decodeResource( getResources() , R.drawable.photoframe_5 );

		// The adapter receives the whole array at once; the grid has nothing else to display.
		PhotoGridAdapter = new CustomGridViewAdapterLockScreen( PhotoFramesGrid_Activity.this ,
				bitmaparray , 0 );

		gridView.setAdapter( PhotoGridAdapter );

		gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick( AdapterView< ? > parent , View v , int position , long id )
			{

				// The position reported by the grid goes out as an int extra under the key
				// "clicked", so the next screen receives which cell was chosen.
				Intent i = new Intent( PhotoFramesGrid_Activity.this , PhotoFrames_Activity.class );
				i.putExtra( "clicked" , position );
				startActivity( i );
			}
		} );
	}
}
