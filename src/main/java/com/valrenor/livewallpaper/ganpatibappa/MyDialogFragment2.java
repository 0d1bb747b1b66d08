/*
 * Shows a yes/no dialog whose answer goes to the host activity through SetImageInterface.setImage,
 * after which the dialog closes. It also holds an FTP routine that syncs two wallpaper images into
 * the andengine media folder. That routine is meant to run off the UI thread through
 * downloadTask2. The task shows a progress dialog and calls getAllFTPNames2, which downloads each
 * image when its flag is 0 or when the remote size differs from the local one. On any failure it
 * sets execution to false and shows the network settings alert on the UI thread.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.valrenor.livewallpaper.ganpatibappa.Helper.DatabaseOpenHelper;
import com.valrenor.livewallpaper.ganpatibappa.Helper.NetworkConnection;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;

public class MyDialogFragment2 extends DialogFragment {
	
	Button mYes, mNo  ;
	/**
	 * Null until getAllFTPNames2 finishes; both its success and failure paths assign it before
	 * onPostExecute unboxes it.
	 */
	Boolean execution ;
	/**
	 * Both flags start at 0, which selects the unconditional download of the matching image.
	 */
	int f1, f2 ;
	String [] allFileNames ;
	String filename ;
	DatabaseOpenHelper db ;
	File fileDownload = null, dirStructure ; 
	
	Runnable myRunnable ;
	NetworkConnection nc ;
	
	private ProgressDialog mProgressDialog ;
	
	static final String FTP_HOST = "203.0.113.10";
	static final String FTP_USER = "ftpuser@host.example";
	static final String FTP_PASS = "FTP_PASSWORD_PLACEHOLDER";
	
	
	@Override 
	public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ){
		
		View view = inflater.inflate( R.layout.dialog_fragment2 , null , false ) ;
		
		getDialog().getWindow().setBackgroundDrawableResource( R.drawable.rounded_dialog ) ;
		getDialog().getWindow().requestFeature( Window.FEATURE_NO_TITLE ) ;
		
		// mkdirs creates every missing level of the media/GanapatiApp/andengine path in one call.
		dirStructure = new File( Environment.getExternalStorageDirectory() + "/media/GanapatiApp/"+"andengine/" ) ;
		
		// create app folder
		if( !dirStructure.exists() ) 
		{
			dirStructure.mkdirs() ; 
		}
		
		db = new DatabaseOpenHelper( getActivity() ) ;
		nc = new NetworkConnection( getActivity() ) ;
		
		mYes = ( Button ) view.findViewById( R.id.img_yes ) ;
		mNo = ( Button ) view.findViewById( R.id.img_no ) ;
		
		System.out.println( "values of f1 & f2 : "+f1+"  "+f2 ) ;
		
		// Runs on a plain thread from the FTP failure path, so it hands the alert to the UI thread
		// with runOnUiThread. The catch covers getActivity() returning null once the fragment has
		// detached.
		myRunnable = new Runnable() {
			
			@Override
			public void run(){
				try
				{
					getActivity().runOnUiThread( new Runnable() {
						
						@Override
						public void run(){
							nc.showSettingsAlert() ;
						}
					} ) ;
				}
				catch( Exception e )
				{
					System.out.println( "Runnable exception : "+ e ) ;
				}
			}
		} ;
		
		// The host activity must implement SetImageInterface; otherwise the cast throws
		// ClassCastException on click. "No" reports false the same way.
		mYes.setOnClickListener( new OnClickListener(){
			
			@Override
			public void onClick( View v ){
				
				((SetImageInterface) getActivity() ).setImage( true ) ;
				dismiss() ;
			}
		} ) ;
		
		mNo.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick( View v ){
				
				((SetImageInterface) getActivity() ).setImage( false ) ;
				dismiss();
			}
		}) ;
		
		return view ;
	}
	
	
	/**
	 * Makes blocking network calls: connect on port 21, log in, list the remote andengine folder,
	 * then process ganapati3.png and ganapati4.png in turn. It catches every exception itself, so
	 * callers only learn the outcome through execution.
	 */
	public void getAllFTPNames2()
	{

		
		FTPClient client = new FTPClient();
		try { 
			System.out.println( " in try ..." ) ;

		    // Relaxes the thread policy so the blocking socket calls below are not rejected when
		    // this method runs on the main thread.
		    if (Build.VERSION.SDK_INT > 9) {
		        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		        StrictMode.setThreadPolicy(policy);
		    }

		    client.connect(FTP_HOST, 21);
		    client.login(FTP_USER, FTP_PASS);
		    System.out.println( " hello pointer ..." ) ;
		    System.out.println( " path  ..."+ dirStructure.getPath() ) ;
		    
		    FTPFile [] files = null ;
		    files = client.list("/upload/andengine") ;
		    System.out.println( "*** Content"+ files.length ) ;
		    allFileNames = new String[files.length];
		    
		    // With f1 at 0, the image is fetched without consulting the listing. createNewFile
		    // ensures the local target exists before ftp4j writes into it.
		    if( f1 == 0 ) { // new file 
		    	
		    	System.out.println( "in f1 if" ) ;
		    	fileDownload = new File( dirStructure + "/ganapati3.png" ) ;
		    	fileDownload.createNewFile() ;
		    	client.download("/upload/andengine/ganapati3.png", fileDownload, new MyTransferListener() ) ;
		    }
		    else{ 
		    	
		    	System.out.println( "in f1 else" ) ;
		    	File f ;
		    	filename = "ganapati3.png" ;
				f = new File( dirStructure + "/"+filename );
		    	
				for( int i = 0; i < files.length; i++ ){
					System.out.println( "in f1 else name + " +files[i].getName()+ "   " +filename ) ;	    	
					if( files[i].getName().equals( filename ) ){
				    	System.out.println( "in f1 else name" ) ;
						// A missing local file has length 0, so any non-empty remote file is
						// fetched. For example, a remote size of 20480 against a local 20000
						// triggers a download, while equal sizes skip it.
						if( files[i].getSize() != f.length() ){
					    	System.out.println( "in f1 else name size" ) ;
					    	fileDownload = new File( dirStructure + "/"+filename ) ;
					    	fileDownload.createNewFile() ;
					    	client.download("/upload/andengine/"+filename, fileDownload, new MyTransferListener() ) ;
						}
					}
				}
		    }
			
			// Same rule as for ganapati3.png, driven by f2 and reusing the listing fetched once
			// above.
			if( f2 == 0 ) { // new file 
		    	
		    	System.out.println( "in f2 if" ) ;
		    	fileDownload = new File( dirStructure + "/ganapati4.png" ) ;
		    	fileDownload.createNewFile() ;
		    	client.download("/upload/andengine/ganapati4.png", fileDownload, new MyTransferListener() ) ;
		    }
			else{
				
		    System.out.println( "in f2 else" ) ;
		    	File f ;
		    	filename = "ganapati4.png" ;
		    	f = new File( dirStructure + "/"+filename );
		    	
				for( int i = 0; i < files.length; i++ ){
					System.out.println( "in f2 else name + "+ files[i].getName() + "   "+filename) ;	    	
					if( files[i].getName().equals( filename ) ){
				    	System.out.println( "in f2 else name" ) ;
						if( files[i].getSize() != f.length() ){
							System.out.println( "in f2 else name size" ) ;
							fileDownload = new File( dirStructure + "/"+filename ) ;
							fileDownload.createNewFile() ;
							client.download("/upload/andengine/"+filename, fileDownload, new MyTransferListener() ) ;
						}
					}
				}
			}
			
			client.disconnect(true);
			execution = true ;
		}
		catch (Exception e) { 
		    // Reports failure, raises the settings alert asynchronously, then tries to close the
		    // connection. A failure to disconnect is only printed.
		    execution = false ;
		    new Thread( myRunnable ).start() ;
		    try {
		        client.disconnect(true);
		    } catch (Exception e2) {
		        e2.printStackTrace();
		    } 
		}
	}
	
	/**
	 * Only builds the local path for fileName under dirStructure; nothing on disk is read or
	 * written.
	 */
	public void checkNdownload( String fileName )
	{
		
		File f = new File( dirStructure + "/"+fileName ) ;
	}
	
	/**
	 * Receives ftp4j's transfer callbacks and only logs them; it does not change download flow or
	 * set execution.
	 */
	public class MyTransferListener implements FTPDataTransferListener {

	    public void started()
	    {
	        System.out.println( " Download Started ..." ) ;
	    }

	    public void transferred( int length )
	    {
	        System.out.println( " transferred ..." + length ) ;
	    }

	    public void completed()
	    {
	        System.out.println( " completed ..." ) ;
	    }

	    public void aborted()
	    {
	        System.out.println( " aborted ..." ) ;
	    }

	    public void failed()
	    {
	        System.out.println( " failed ..." ) ;
	    }

	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and open and close a non-cancelable
	 * progress dialog. doInBackground performs the FTP sync on a worker thread.
	 */
	class downloadTask2 extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try { 
				System.out.println( " in AsyncTask try ..." ) ;
				getAllFTPNames2() ;
				
				// getAllFTPNames2 swallows its own errors, so this normally returns an empty
				// string even after a failed sync.
				return "" ;
			} catch (Exception e) {
				return "Failure : " + e.getLocalizedMessage();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.cancel();
			System.out.println( "execution : "+ execution ) ;
			if( execution ){
			}
		}
	}

}
