/*
 * Shows the jigsaw game's home menu on a 480x800 portrait AndEngine camera: a background, a title
 * and four buttons stacked down the screen. Each button logs an analytics event and opens
 * GalleryView with a JigsawLevel extra of 1 to 4, in the order 3x3, 4x4, 5x5, 6x6. Building the
 * scene also posts work to the UI thread that creates the static interstitialAd and adRequestInter
 * and starts the first load. JigsawGameOver later shows and reloads that ad, so this screen has to
 * run before it. onPause and onResume pause the shared MainActivity.mp, or restart it when the
 * "Sound" preference is on.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.ProgressDialog;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.SharedPreferenceManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zabuzalabs.basegameutils.MBaseGameActivity;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class JigsawHomeScreen extends MBaseGameActivity implements
		Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	/**
	 * Ad unit id given to the shared interstitial when homeScene creates it.
	 */
	private static final String INTERSTITIAL_AD = "ca-app-pub-0000000000000000/0000000000";

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
	private Scene mParentScene, mHomeScene;
	/**
	 * The first atlas holds the background, the title and three buttons; the 6x6 button sits at
	 * the origin of the second.
	 */
	private BitmapTextureAtlas mBitmapTextureAtlas, mBitmapTextureAtlas_2;

	private TextureRegion HomeBgTextureRegion, threeByThreeJigsawTextureRegion,
			fourByFourJigsawTextureRegion, fiveByFiveJigsawTextureRegion,
			sixBySixJigsawTextureRegion, gameTitleTextureRegion;

	private boolean SoundRunning;

	/**
	 * Static so that JigsawGameOver can show and reload the same ad. Both fields stay null until
	 * the Runnable posted from homeScene has run.
	 */
	public static InterstitialAd interstitialAd;
	public static AdRequest adRequestInter;
	ProgressDialog progressDialogForInternet;

	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera)
				.setNeedsMusic(true).setNeedsSound(true);
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		MusicFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("font/");

		mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.DEFAULT);
		// The 480x800 background fills the top-left corner of the atlas. The title starts at y
		// 810, just below it.
		HomeBgTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this,
						"home_background_480x800.jpg", 0, 0);

		gameTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this,
						"ganpati_puzzle_title.png", 0, 810);

		// The buttons start at x 481, 641 and 801, to the right of the background and 160 px
		// apart.
		threeByThreeJigsawTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this, "3x3_button.png",
						481, 0);
		fourByFourJigsawTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this, "4x4_button.png",
						641, 0);
		fiveByFiveJigsawTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this, "5x5_button.png",
						801, 0);

		mBitmapTextureAtlas_2 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.DEFAULT);
		sixBySixJigsawTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas_2, this, "6x6_button.png",
						0, 0);
		// Both atlases have to be loaded before the scene draws any region taken from them.
		mEngine.getTextureManager().loadTextures(mBitmapTextureAtlas,
				mBitmapTextureAtlas_2);

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		return gameParentScene();
	}

	/**
	 * The home scene is the child of an empty parent scene, and onBackPressed compares that child
	 * with mHomeScene.
	 */
	private Scene gameParentScene() {
		mParentScene = new Scene();
		mParentScene.setChildScene(homeScene());
		return mParentScene;
	}

	private Scene homeScene() {
		mHomeScene = new Scene();
		Sprite HomeBgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				HomeBgTextureRegion);
		mHomeScene.attachChild(HomeBgSprite);

		final Sprite gameTitleSprite = new Sprite(70, 150,
				gameTitleTextureRegion);
		mHomeScene.attachChild(gameTitleSprite);

		// The ad SDK is called on the Android main thread. This Runnable runs some time after
		// homeScene has returned, so the static ad fields are set asynchronously. The listener
		// does nothing on load or failure, so the ad is only shown where another screen calls
		// show.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Initialize and load Interstitial Add
				interstitialAd = new InterstitialAd(JigsawHomeScreen.this);
				interstitialAd.setAdUnitId(INTERSTITIAL_AD);
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
					}
				});
				adRequestInter = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequestInter);
			}
		});

		// Centred horizontally at x = 240 - width/2, with its top 40 px below the title: 150 +
		// title height + 40.
		final Sprite ThreeByThreeJigsawSprite = new Sprite(CAMERA_WIDTH / 2
				- (threeByThreeJigsawTextureRegion.getWidth()/2),
				gameTitleSprite.getY() + gameTitleSprite.getHeight() + 40,
				threeByThreeJigsawTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Acts only on finger-up; other phases are consumed by returning true, so one tap
				// opens one gallery.
				if (!pSceneTouchEvent.isActionUp())
					return true;
				FlurryAgent.logEvent("Jigsaw_Play_3x3");

				Intent _3x3GalleryIntent = new Intent(
						JigsawHomeScreen.this, GalleryView.class);
				// GalleryView receives the grid choice only as this number: 1 here, 2 for 4x4, 3
				// for 5x5 and 4 for 6x6.
				_3x3GalleryIntent.putExtra("JigsawLevel", 1);
				JigsawHomeScreen.this.startActivity(_3x3GalleryIntent);

				return true;
			};
		};
		mHomeScene.attachChild(ThreeByThreeJigsawSprite);
		mHomeScene.registerTouchArea(ThreeByThreeJigsawSprite);

		// Each later button starts 60 px below the bottom of the one above. For example, if the
		// 3x3 button has its top at y T and height h, this one has its top at T + h + 60.
		Sprite FourByFourJigsawSprite = new Sprite(CAMERA_WIDTH / 2
				- fourByFourJigsawTextureRegion.getWidth()/2,
				ThreeByThreeJigsawSprite.getY()
						+ ThreeByThreeJigsawSprite.getHeight() + 60,
				fourByFourJigsawTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (!pSceneTouchEvent.isActionUp())
					return true;
				FlurryAgent.logEvent("Jigsaw_Play_4x4");
				Intent _4x4GalleryIntent = new Intent(
						JigsawHomeScreen.this, GalleryView.class);
				_4x4GalleryIntent.putExtra("JigsawLevel", 2);
				JigsawHomeScreen.this.startActivity(_4x4GalleryIntent);

				return true;
			};
		};
		mHomeScene.attachChild(FourByFourJigsawSprite);
		mHomeScene.registerTouchArea(FourByFourJigsawSprite);

		Sprite FiveByFiveJigsawSprite = new Sprite(CAMERA_WIDTH / 2
				- fiveByFiveJigsawTextureRegion.getWidth()/2,
				FourByFourJigsawSprite.getY()
						+ FourByFourJigsawSprite.getHeight() + 60,
				fiveByFiveJigsawTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (!pSceneTouchEvent.isActionUp())
					return true;
				FlurryAgent.logEvent("Jigsaw_Play_5x5");
				Intent _5x5GalleryIntent = new Intent(
						JigsawHomeScreen.this, GalleryView.class);
				_5x5GalleryIntent.putExtra("JigsawLevel", 3);
				JigsawHomeScreen.this.startActivity(_5x5GalleryIntent);

				return true;
			};
		};
		mHomeScene.attachChild(FiveByFiveJigsawSprite);
		mHomeScene.registerTouchArea(FiveByFiveJigsawSprite);

		Sprite SixBySixJigsawSprite = new Sprite(CAMERA_WIDTH / 2
				- sixBySixJigsawTextureRegion.getWidth()/2,
				FiveByFiveJigsawSprite.getY()
						+ FiveByFiveJigsawSprite.getHeight() + 60,
				sixBySixJigsawTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (!pSceneTouchEvent.isActionUp())
					return true;
				FlurryAgent.logEvent("Jigsaw_Play_6x6");
				Intent _6x6GalleryIntent = new Intent(
						JigsawHomeScreen.this, GalleryView.class);
				_6x6GalleryIntent.putExtra("JigsawLevel", 4);
				JigsawHomeScreen.this.startActivity(_6x6GalleryIntent);

				return true;
			};
		};
		mHomeScene.attachChild(SixBySixJigsawSprite);
		mHomeScene.registerTouchArea(SixBySixJigsawSprite);

		return mHomeScene;

	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	protected void onPause() {
		super.onPause();

		// The shared player may not exist, so it is checked for null before pausing.
		if (MainActivity.mp != null && MainActivity.mp.isPlaying()) {
			MainActivity.mp.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new preference manager is created on every resume to read the "Sound" flag.
		SoundRunning = new SharedPreferenceManager(this).getBoolean("Sound");
		if (SoundRunning && MainActivity.mp != null) {
			MainActivity.mp.start();
			MainActivity.mp.setLooping(true);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mParentScene.getChildScene() == mHomeScene) {
			finish();
		}
	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

	}

	/**
	 * Returning false reports the scene touch as unhandled; the buttons react through their
	 * registered touch areas instead.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}

}
