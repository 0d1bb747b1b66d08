/*
 * Shows a two-button dialog that makes a bundled devotional song the phone's default ringtone.
 * When the view is built, it reads the saved song index from the "SetAsSp" preferences and fills a
 * fixed list of song file names. On "yes", index 0 is first streamed out of the app assets into
 * the public Ringtones folder. Any other index uses a copy expected in the hidden aarati folder.
 * Either way the file is registered in MediaStore and its new content URI is passed to
 * RingtoneManager. Both buttons play a scale animation and dismiss the dialog 400 ms later.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MyDialogFragment1 extends DialogFragment {

	Button												set_yes, set_no;

	/**
	 * Both paths are resolved once, when the fragment is constructed. Every asset copy overwrites
	 * the same Ganapati_Ringtone.mp3, so only one copied file exists at a time.
	 */
	File												pathfile					= new File(
																							Environment.getExternalStorageDirectory(),
																							"Ringtones");
	File												outputfile					= new File(
																							pathfile,
																							"Ganapati_Ringtone.mp3");

	private AssetManager								assetManager;
	InputStream											inputStream;
	OutputStream										outputStream;
	File												mRingtone;

	/**
	 * The saved "ringtone" preference is an index into this list. Index 0 is read from assets;
	 * indices 1 to 6 are looked up by the same name inside dirStructureAarati.
	 */
	private ArrayList<String>							songsList					= new ArrayList<String>();
	int													setposition					= 0;

	SharedPreferences									sharedPreferences;
	SharedPreferences.Editor							editor;

	File												dirStructureAarati;

	@Override
	public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
	{

		View view = inflater.inflate( R.layout.dialog_fragment1 , null , false );
		getDialog().getWindow().setBackgroundDrawableResource( R.drawable.rounded_dialog );
		getDialog().getWindow().requestFeature( Window.FEATURE_NO_TITLE );

		sharedPreferences = this.getActivity().getSharedPreferences( "SetAsSp" ,
				Context.MODE_PRIVATE );
		editor = sharedPreferences.edit();
		
		// mkdir creates only the last folder level, so this call succeeds only when .GanapatiApp
		// already exists. It fails quietly otherwise, because its result is not checked.
		dirStructureAarati = new File( Environment.getExternalStorageDirectory()
				+ "/.GanapatiApp/.aarati/" );

		// create app folder
		if ( !dirStructureAarati.exists() )
		{
			dirStructureAarati.mkdir();
		}

		// Each onCreateView call appends these names again. The first seven entries stay in the
		// same order, so a stored index still picks the same song.
		songsList.add( "ganesh.mp3" );
		songsList.add( "ganesh_mantra.mp3" );
		songsList.add( "ganpati_stotram.mp3" );
		songsList.add( "ganapati_atharvshrish.mp3" );
		songsList.add( "ganapati_aarati.mp3" );
		songsList.add( "ganapati_aarati_marathi.mp3" );
		songsList.add( "shendur_laal.mp3" );

		set_yes = (Button)view.findViewById( R.id.set_ringtone_yes );
		set_no = (Button)view.findViewById( R.id.set_ringtone_no );

		// A missing key yields 0, the asset path. A stored value of 3, for example, resolves to
		// ganapati_atharvshrish.mp3 in the aarati folder.
		setposition = sharedPreferences.getInt( "ringtone" , 0 );
		System.out.println( "Ringtone error ** : " + setposition );

		set_yes.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick( View v )
			{
				Animation scaleAnim = AnimationUtils.loadAnimation( getActivity() ,
						R.anim.button_scale_anim );
				set_yes.startAnimation( scaleAnim );
				// the first song is bundled in assets and has to be copied out first
				if ( setposition == 0 )
				{
					// only a complete copy is set as the ringtone
					if ( copyfiles( setposition ) )
					{
						setAssetringtone();
					}
					System.out.println( "Ringtone if : " + setposition );
				}
				else
				{
					// Files other than the first are not copied here; setringtone points
					// MediaStore straight at the aarati folder.
					setringtone();
					System.out.println( "Ringtone else : " + setposition );
				}

				// The ringtone work above runs synchronously on the UI thread. The 400 ms delay
				// only lets the scale animation finish before the dialog closes.
				new Handler().postDelayed( new Runnable() {

					@Override
					public void run()
					{
						dismiss();
					}
				} , 400 );

			}
		} );

		set_no.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick( View v )
			{
				Animation scaleAnim = AnimationUtils.loadAnimation( getActivity() ,
						R.anim.button_scale_anim );
				set_no.startAnimation( scaleAnim );

				new Handler().postDelayed( new Runnable() {

					@Override
					public void run()
					{
						dismiss();
					}
				} , 400 );

			}
		} );

		return view;
	}

	/**
	 * Copies the asset named by songsList[position] into outputfile. FileOutputStream truncates
	 * any earlier copy. It returns true only after the loop reaches end of stream. Any exception
	 * shows a toast and returns false, so setAssetringtone is skipped.
	 */
	private boolean copyfiles( int position )
	{

		try
		{

			if ( !pathfile.exists() )
			{
				pathfile.mkdirs();
			}

			// Asset manager to read the bundled songs
			assetManager = getActivity().getAssets();

			// This will get the input stream from the assets folder and it will
			// act as a
			// input source
			inputStream = assetManager.open( songsList.get( position ) );

			// This will create a file in the external directory and it will act
			// as a
			// output source
			outputStream = new FileOutputStream( outputfile );

			byte[] buffer = new byte[1024];
			int read = 0;

			// The write uses read rather than buffer.length, so the last partial chunk is not
			// padded. A 2500-byte asset, for example, is written as 1024, 1024 and 452 bytes.
			while ( ( read = inputStream.read( buffer ) ) != -1 )
			{
				outputStream.write( buffer , 0 , read );
			}

			inputStream.close();
			outputStream.close();
			return true;

		}
		catch ( Exception e )
		{
			e.printStackTrace();
			Toast.makeText( getActivity() , "Something went wrong.." ,
					Toast.LENGTH_SHORT ).show();
			return false;
		}

	}

	/**
	 * Registers the aarati-folder file for setposition as the default ringtone. If that file is
	 * absent, File.length() gives 0 and the row is still inserted with that size. Failures
	 * anywhere end in a toast instead of a crash.
	 */
	private void setringtone()
	{

		try
		{
			System.out.println( "Ringtone try" );
			mRingtone = new File( dirStructureAarati + "/" + songsList.get( setposition ) );

			ContentValues values = new ContentValues();
			values.put( MediaStore.MediaColumns.DATA , mRingtone.getAbsolutePath() );
			values.put( MediaStore.MediaColumns.TITLE , "Ganapati_Ringtone" );
			values.put( MediaStore.MediaColumns.MIME_TYPE , "audio/mp3" );
			values.put( MediaStore.MediaColumns.SIZE , mRingtone.length() );
			values.put( MediaStore.Audio.Media.ARTIST , "" );
			// The file is flagged as usable for ringtones and notifications, but not as an alarm
			// or as music.
			values.put( MediaStore.Audio.Media.IS_RINGTONE , true );
			values.put( MediaStore.Audio.Media.IS_NOTIFICATION , true );
			values.put( MediaStore.Audio.Media.IS_ALARM , false );
			values.put( MediaStore.Audio.Media.IS_MUSIC , false );

			ContentResolver cr = getActivity().getContentResolver();
			// Deleting any row with the same DATA path first keeps repeated "yes" presses from
			// adding duplicate media entries for one file.
			cr.delete( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI , MediaStore.MediaColumns.DATA
					+ "=?" , new String[] { mRingtone.getAbsolutePath() } );
			// Insert it into the database
			Uri uri = cr.insert( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI , values );

			// Make it the default ringtone
			System.out.println( "Ringtone try path : " + mRingtone.getAbsolutePath() );
			RingtoneManager.setActualDefaultRingtoneUri( getActivity() ,
					RingtoneManager.TYPE_RINGTONE , uri );

			Toast.makeText( getActivity() , "New Ringtone Set Successfully" ,
					Toast.LENGTH_SHORT ).show();
		}
		catch ( Exception e )
		{
			System.out.println( "Ringtone exception : " + e );
			Toast.makeText( getActivity() , "Something went wrong.." ,
					Toast.LENGTH_SHORT ).show();
		}

	}

	/**
	 * Same registration as setringtone, but for the copied outputfile and without an ARTIST
	 * column. It is called only after copyfiles reports a complete copy.
	 */
	private void setAssetringtone()
	{

		try
		{
			ContentValues values = new ContentValues();
			values.put( MediaStore.MediaColumns.DATA , outputfile.getAbsolutePath() );
			values.put( MediaStore.MediaColumns.TITLE , "Ganapati_Ringtone" );
			values.put( MediaStore.MediaColumns.MIME_TYPE , "audio/mp3" );
			values.put( MediaStore.MediaColumns.SIZE , outputfile.length() );
			values.put( MediaStore.Audio.Media.IS_RINGTONE , true );
			values.put( MediaStore.Audio.Media.IS_NOTIFICATION , true );
			values.put( MediaStore.Audio.Media.IS_ALARM , false );
			values.put( MediaStore.Audio.Media.IS_MUSIC , false );

			ContentResolver cr = getActivity().getContentResolver();
			cr.delete( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI , MediaStore.MediaColumns.DATA
					+ "=?" , new String[] { outputfile.getAbsolutePath() } );
			// Insert it into the database
			Uri uri = cr.insert( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI , values );

			// Make it the default ringtone
			RingtoneManager.setActualDefaultRingtoneUri( getActivity() ,
					RingtoneManager.TYPE_RINGTONE , uri );

			Toast.makeText( getActivity() , "New Ringtone Set Successfully" ,
					Toast.LENGTH_SHORT ).show();
		}
		catch ( Exception e )
		{
			System.out.println( "Ringtone exception : " + e );
			Toast.makeText( getActivity() , "Something went wrong.." ,
					Toast.LENGTH_SHORT ).show();
		}
	}

}
