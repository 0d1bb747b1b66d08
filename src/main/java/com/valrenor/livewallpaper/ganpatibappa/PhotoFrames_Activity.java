/*
 * Shows one photo frame from a fixed list, picked by the "clicked" index, and lets the user choose
 * an image through the system picker to place in it. The choice comes back to onActivityResult,
 * which decodes the image and shows it in the photo view behind the frame.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the frame tapped in PhotoFramesGrid_Activity ("clicked") with a photo the user picks inside it. */
public class PhotoFrames_Activity extends Activity
{
	/**
	 * Request code that ties the picker's result to this activity's own request.
	 */
	static final int								PICK_PHOTO	= 1;
	/**
	 * Indexed by the "clicked" extra, so valid values are 0 to 4; index 0 is photoframe_1.
	 */
	static final int[]								FRAMES		= { R.drawable.photoframe_1 ,
			R.drawable.photoframe_2 , R.drawable.photoframe_3 , R.drawable.photoframe_4 ,
			R.drawable.photoframe_5 };

	ImageView										photo;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.photoframes_activity );

		// Without the extra the first frame is shown; the label adds one, so index 0 reads as
		// frame 1.
		int clicked = getIntent().getIntExtra( "clicked" , 0 );
		( (TextView)findViewById( R.id.frame_number ) ).setText( getString( R.string.frame_number , clicked + 1 ) );
		( (ImageView)findViewById( R.id.frame ) ).setImageResource( FRAMES[clicked] );
		// Kept in a field because it is filled later, when the picker returns.
		photo = (ImageView)findViewById( R.id.photo );

		findViewById( R.id.pick_photo ).setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v )
			{
				// GET_CONTENT with an image type lets any app that offers images serve as the
				// picker.
				Intent i = new Intent( Intent.ACTION_GET_CONTENT );
				i.setType( "image/*" );
				startActivityForResult( i , PICK_PHOTO );
			}
		} );
	}

	@Override
	protected void onActivityResult( int requestCode , int resultCode , Intent data )
	{
		super.onActivityResult( requestCode , resultCode , data );
		// Results for other requests, a cancelled picker or a result with no URI are ignored,
		// leaving the current photo in place.
		if( requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null )
			return;
		// try-with-resources closes the stream whether or not decoding succeeds.
		try( InputStream in = getContentResolver().openInputStream( data.getData() ) )
		{
			photo.setImageBitmap( BitmapFactory.decodeStream( in ) );
		}
		catch( IOException e )
		{
			// A read failure is only logged; the photo view keeps what it showed before.
			Log.e( "PhotoFrames_Activity" , "cannot read " + data.getData() , e );
		}
	}
}
