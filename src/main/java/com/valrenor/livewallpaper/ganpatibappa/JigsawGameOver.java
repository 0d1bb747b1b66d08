/*
 * Shows the end-of-round screen of the jigsaw game on a 480x800 portrait AndEngine camera, with
 * the move count, an interstitial ad and replay and home buttons. The engine calls onLoadEngine,
 * onLoadResources and onLoadScene in that order, so the camera, textures and font exist before
 * gameScene builds sprites from them. The move count is read from the static
 * PuzzleView.no_of_moves. The replay settings come from static fields of JigdrawPuzzleMain. The ad
 * objects are the static ones that JigsawHomeScreen creates, so that screen must have been built
 * first. Background music is the shared MainActivity.mp, paused in onPause and restarted in
 * onResume when the "Sound" preference is on.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.content.Intent;

import com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.SharedPreferenceManager;
import com.zabuzalabs.basegameutils.MBaseGameActivity;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class JigsawGameOver extends MBaseGameActivity {

	/**
	 * Virtual resolution in which every sprite position below is given; FillResolutionPolicy
	 * stretches it to fill the device screen.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	private Scene mGameOverScene, mParentScene;
	private Camera mCamera;
	private Font mFont;

	private BitmapTextureAtlas mBitmapTextureAtlas;
	/**
	 * All four regions are cut from mBitmapTextureAtlas in onLoadResources and must exist before
	 * gameScene reads their sizes.
	 */
	private TextureRegion GameOverBgTextureRegion,
			yourScoreTextureRegion, homeButtonTextureRegion,
			replayButtonTextureRegion;
	private ChangeableText yourMoveText;

	private boolean isConnect, SoundRunning, isLogInShowButton;

	private BitmapTextureAtlas mFontBitmapTextureAtlas_Text_Line_2;

	/**
	 * Created in onLoadEngine; onResume opens it, reads one value and closes it again.
	 */
	private SharedPreferenceManager prefManager;

	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		prefManager = new SharedPreferenceManager(this);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera)
				.setNeedsMusic(true).setNeedsSound(true);
		// Touch handlers run on the engine's update thread, which is why the ad calls below are
		// posted with runOnUiThread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		MusicFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("font/");

		// Regions are packed left to right along the top row at x 0, 481, 700 and 800, so an image
		// wider than the gap to the next offset would overlap its neighbour.
		mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.DEFAULT);
		GameOverBgTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this,
						"home_background_480x800.jpg", 0, 0);

		yourScoreTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this,
						"your_moves_button.png", 481, 0);
		homeButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this,
						"home_button.png", 700, 0);
		replayButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this,
						"replay_button.png", 800, 0);

		this.mFontBitmapTextureAtlas_Text_Line_2 = new BitmapTextureAtlas(
				1024, 1024, TextureOptions.DEFAULT);
		// The font is rasterised into its own atlas at size 30, antialiased and black; both
		// atlases and the font must be loaded into the engine's managers before they can be drawn.
		this.mFont = FontFactory
				.createFromAsset(this.mFontBitmapTextureAtlas_Text_Line_2, this,
						"COOPBL_0.TTF", 30, true, android.graphics.Color.BLACK);
		this.mEngine.getFontManager().loadFonts(this.mFont);

		mEngine.getTextureManager().loadTextures(mBitmapTextureAtlas,
				mFontBitmapTextureAtlas_Text_Line_2);

	}

	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		return gameParentScene();
	}

	/**
	 * The game-over scene is the child of an empty parent scene, and onBackPressed compares that
	 * child with mGameOverScene.
	 */
	private Scene gameParentScene() {
		mParentScene = new Scene();
		mParentScene.setChildScene(gameScene());
		return mParentScene;
	}

	private Scene gameScene() {
		mGameOverScene = new Scene();
		isLogInShowButton = false;

		Sprite gameOverBgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
				GameOverBgTextureRegion);
		mGameOverScene.attachChild(gameOverBgSprite);

		// Centred horizontally: x = 240 - width/2, with its top fixed at y = 250.
		Sprite yourScoreSprite = new Sprite(CAMERA_WIDTH / 2
				- (yourScoreTextureRegion.getWidth() / 2), 250,
				yourScoreTextureRegion);
		mGameOverScene.attachChild(yourScoreSprite);

		// The padded initial string sets how many characters this text can later hold; y is 250 +
		// 60 = 310.
		yourMoveText = new ChangeableText(220,
				(yourScoreSprite.getY() + 60), mFont, "0          ");
		mGameOverScene.attachChild(yourMoveText);
		// Concatenating with "" turns the numeric move counter into a string.
		yourMoveText.setText("" + PuzzleView.no_of_moves);

		// Show interstitial ad
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JigsawHomeScreen.interstitialAd.show();
			}
		});

		// x = 240 - (width + 20) puts the right edge 20 px left of centre, and the home button
		// starts 20 px right of centre, which leaves a 40 px gap. Both buttons sit 50 px below the
		// bottom of the score sprite.
		final Sprite replayButtonSprite = new Sprite(CAMERA_WIDTH / 2
				- (replayButtonTextureRegion.getWidth() + 20),
				yourScoreSprite.getY() + yourScoreSprite.getHeight() + 50,
				replayButtonTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Only the finger-up event acts; down and move events are still consumed by
				// returning true, so one tap starts one activity.
				if (!pSceneTouchEvent.isActionUp())
					return true;
				// Load the next interstitial ad.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						JigsawHomeScreen.interstitialAd
								.loadAd(JigsawHomeScreen.adRequestInter);
					}
				});

				Intent i = new Intent(JigsawGameOver.this,
						JigdrawPuzzleMain.class);
				// Replays the same level and image by passing on the values currently held in
				// JigdrawPuzzleMain's static fields.
				i.putExtra("JigsawLevel", JigdrawPuzzleMain.mLevel);
				i.putExtra("position", JigdrawPuzzleMain.imageposition);
				JigsawGameOver.this.startActivity(i);

				return true;
			};
		};
		mGameOverScene.attachChild(replayButtonSprite);
		mGameOverScene.registerTouchArea(replayButtonSprite);

		Sprite homeButtonSprite = new Sprite((CAMERA_WIDTH) / 2 + 20,
				yourScoreSprite.getY() + yourScoreSprite.getHeight() + 50,
				homeButtonTextureRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (!pSceneTouchEvent.isActionUp())
					return true;
				Intent i = new Intent(JigsawGameOver.this,
						JigsawHomeScreen.class);
				JigsawGameOver.this.startActivity(i);

				return true;
			};
		};
		mGameOverScene.attachChild(homeButtonSprite);
		mGameOverScene.registerTouchArea(homeButtonSprite);

		return mGameOverScene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

	}

	@Override
	protected void onPause() {
		super.onPause();

		// The player is shared through a static field and may not exist, so it is checked for null
		// before use.
		if (MainActivity.mp != null && MainActivity.mp.isPlaying()) {
			MainActivity.mp.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preference store is opened only for this read and closed straight after.
		prefManager.connectDB();
		SoundRunning = prefManager.getBoolean("Sound");
		prefManager.closeDB();
		// Music restarts only when the "Sound" preference is on and a player exists, and it is set
		// to loop.
		if (SoundRunning && MainActivity.mp != null) {
			MainActivity.mp.start();
			MainActivity.mp.setLooping(true);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mParentScene.getChildScene() == mGameOverScene) {
			finish();
		}
	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

	}

}
