/*
 * Runs a landscape AndEngine mini-game in which the player flings a modak leftward into Ganpati
 * figures that cross the screen from left to right. Box2D moves the modak once it is flung. A
 * parent scene holds one child scene at a time (home, gameplay or game over), and button handlers,
 * sprite updates and back presses swap that child. Round state lives in fields: score, spawn
 * interval, parallax speed, launch force, and the current modak with its body. mGamePlayScene
 * resets that state each round, and every catch can raise the difficulty. Scores and the sound
 * setting persist through SharedPreferenceManager, which is opened and closed around every read or
 * write.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.SharedPreferenceManager;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.MathUtils;

/**
 * Registered as the gameplay scene's touch listener, so onSceneTouchEvent launches the modak; the
 * home and game-over buttons use their own touch areas instead.
 */
public class GanpatiModakMunchActivity extends BaseGameActivity implements IOnSceneTouchListener
{
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Extra pixels added to each Ganpati figure's travel distance in GanpatiBappaArrive; at zero
	 * the trip is exactly the figure's width plus the screen width.
	 */
	private final int modifierAdjustFactor = 0;

	// ====================================================
	// Physics
	// ====================================================
	
	public static FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0, 1);
	/**
	 * Each new round disposes this world and replaces it.
	 */
	private static PhysicsWorld mPhysicsWorld;
	/**
	 * Box2D body of the modak in flight, created in createBallBody together with
	 * ballPhysicsConnector and destroyed in detached_Modak.
	 */
	private Body ballBody;
	/**
	 * Couples ballBody to modakSprite so each physics step moves the sprite; it is non-null only
	 * between a launch and the next detached_Modak, which is how that method knows whether a body
	 * exists.
	 */
	private PhysicsConnector ballPhysicsConnector;

	// ====================================================
	// TextureRegions
	// ====================================================
	private TextureRegion modakTextureRegion;
	private BitmapTextureAtlas mBitmapTextureAtlas_1;
	private TextureRegion gameTitleTextureRegion;
	private BitmapTextureAtlas mBitmapTextureAtlas_2;
	private TiledTextureRegion SoundOnOffTileTextureRegion;
	private TextureRegion GanpatiBappa_1_TextureRegion;
	private TextureRegion GanpatiBappa_2_TextureRegion;
	private TextureRegion GanpatiBappa_3_TextureRegion;
	/**
	 * Holds the three Ganpati variants in order; GanpatiBappaArrive picks one by a random index
	 * into this list.
	 */
	private ArrayList<TextureRegion> GanpatiBappaTextureArrayList;
	private TextureRegion bg_Home_GameOver_TextureRegion;
	private TextureRegion gameOverTitleTextureRegion;
	private TextureRegion btnHomeTextureRegion;
	private TextureRegion btnReplayTextureRegion;
	private BitmapTextureAtlas mBitmapTextureAtlas_3;
	private TextureRegion gameOverScreenTextureRegion;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion backgroundTextureRegion;
	private TextureRegion btnPlayTextureRegion;
	private AutoParallaxBackground autoParallaxBackground;
	private BitmapTextureAtlas mTitleBitmapTextureAtlas;
	private TextureRegion mTitleTextureRegion;
	private TextureRegion currentScoreTextureRegion;
	private TextureRegion highScoreTextureRegion;
	// ====================================================
	// Fonts
	// ====================================================
	private Font mFont_ScoreText;
	private BitmapTextureAtlas mFontBitmapTextureAtlas_Text_Line_1;
	private BitmapTextureAtlas mFontBitmapTextureAtlas_Text_Line_2;
	private Font mFont2;
	private Font mFont_GameOverScoreText;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
	private Sprite modakSprite;
	IUpdateHandler detect = new IUpdateHandler() {
		
		@Override
		public void onUpdate(float pSecondsElapsed) {
		}
		
		@Override
		public void reset() {
		}
	};
	private Scene mParentScene;
	private HUD mHud;
	private CameraScene mHomeScene;
	private Scene mGamePlayScene;
	private CameraScene mGameOverScene;
	private TextureRegion scoreTextureRegion;
	private Sprite scoreSprite;
	/**
	 * HUD score display, rewritten with the new count on every catch.
	 */
	private ChangeableText ScoreChangeableText;
	/**
	 * Seconds between Ganpati spawns; starts at 1.0 each round and is lowered by
	 * ganpatiBappaArrive as the score rises.
	 */
	private float GANPATI_BAPPA_ARRIVE_TIME;
	private float ganpatiBappa_Y_position;
	/**
	 * Repeating timer that calls GanpatiBappaArrive; its interval is changed in place rather than
	 * replaced.
	 */
	private TimerHandler stumpArriveTime;
	private Text scoreText;
	/**
	 * Catches in the current round; GameOver compares it with the stored high score.
	 */
	private int currentModakGain;
	/**
	 * The product of this factor and mParallaxChangePerSecond gives both the background scroll
	 * speed and each Ganpati's speed in pixels per second.
	 */
	private float mParallaxFactor;
	private float mParallaxChangePerSecond;
	private Text gameOverScoreText;
	private TextureRegion leaderboard_submitScoreTextureRegion;
	private boolean isLogInShowButton;
	private float currentTime;
	private float lastTime;
	/**
	 * Counts back presses for exitGameMethod; it is kept at 1 after the first press so the next
	 * press is judged against currentTime.
	 */
	private int tapCount;
	/**
	 * Magnitude of the launch velocity in createBallBody; starts at 43 and grows by one on each
	 * difficulty step.
	 */
	private int force;
	/**
	 * True from a launch until detached_Modak, so only one launch is possible per modak.
	 */
	private boolean isSceneTouch;
	private int toastCounter;
	private int highestModakGain;
	/**
	 * Cached copy of the stored "Sound" flag, refreshed before each use.
	 */
	private boolean SoundRunning;
	private SharedPreferenceManager prefManager;
	ProgressDialog progressDialogForInternet;
	private AdRequest adRequest;
	private AdRequest adRequestInter;
	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public Engine onLoadEngine() 
	{
		// Fixed 800x480 camera; FillResolutionPolicy stretches it to the display, so every
		// position in this class is in camera units whatever the screen size.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mHud = new HUD();
		// The HUD is tied to the camera, not to a scene, so the score overlay stays fixed and must
		// be detached by hand when a round ends.
		this.mCamera.setHUD(mHud);
		
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera).setNeedsMusic(true).setNeedsSound(true);
		// Touch events are delivered on the update thread, so touch handlers can create bodies and
		// swap scenes without racing the game loop.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() 
	{
		GanpatiBappaTextureArrayList=new ArrayList<TextureRegion>();
		// Base paths must be set before any createFromAsset call, because the factories resolve
		// file names against them.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		SoundFactory.setAssetBasePath("mfx/");
		
		// Each atlas is 1024x1024; the regions below are placed at explicit offsets, so a larger
		// image or a moved offset must still fit inside the atlas and must not overlap a
		// neighbour.
		mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTitleBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTitleBitmapTextureAtlas, this, "munch_title.png", 0, 0);
		backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "play_screen_800x480.jpg", 0, 0);
		btnPlayTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "Play_Button_150x150.png", 0, 490);
		mBitmapTextureAtlas_1 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		modakTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_1, this, "modak_40x40.png", 0, 0);
		gameTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_1, this, "modak_collector_title_200x420.png", 0, 50);
		GanpatiBappa_1_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_1, this, "Ganesh_130x80.png", 0, 480);
		GanpatiBappa_2_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_1, this, "Ganesh_2_130x80.png", 0, 570);
		GanpatiBappa_3_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_1, this, "Ganesh_3_130x70.png", 0, 660);
		// Tiled region of one column and two rows: tile 0 is shown while sound is on, tile 1 while
		// it is off.
		SoundOnOffTileTextureRegion=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas_1, this, "soundOnOff_64x120.png", 0, 840, 1, 2);
		currentScoreTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_1, this, "your_score_100x200.png", 810, 0);
		highScoreTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_1, this, "high_score_100x200.png", 912, 0);
		GanpatiBappaTextureArrayList.add(GanpatiBappa_1_TextureRegion);
		GanpatiBappaTextureArrayList.add(GanpatiBappa_2_TextureRegion);
		GanpatiBappaTextureArrayList.add(GanpatiBappa_3_TextureRegion);
		mBitmapTextureAtlas_2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bg_Home_GameOver_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_2, this, "home_screen_bg_800x480.png", 0, 0);
		gameOverTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_2, this, "Gameover_title_100x420.png", 0, 490);
		btnHomeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_2, this, "home_100x100.png", 810, 0);
		btnReplayTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_2, this, "replay_100x100.png", 921, 0);
		mBitmapTextureAtlas_3 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gameOverScreenTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_3, this, "home_screen_bg_800x480.png", 0, 0);
		leaderboard_submitScoreTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_3, this, "btn_highscore_munch.png", 0, 620);
		scoreTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_3, this, "score_munch_button.png", 0, 700);
		this.mFontBitmapTextureAtlas_Text_Line_1 = new BitmapTextureAtlas(512,512, TextureOptions.DEFAULT);
		// A 30-point antialiased black font, used for the HUD score and both game-over numbers.
		this.mFont_ScoreText=FontFactory.createFromAsset(mFontBitmapTextureAtlas_Text_Line_1, this, "COOPBL_0.TTF", 30, true, android.graphics.Color.BLACK);
		this.mFontBitmapTextureAtlas_Text_Line_2 = new BitmapTextureAtlas(512,512, TextureOptions.DEFAULT);
		this.mFont2=FontFactory.createFromAsset(mFontBitmapTextureAtlas_Text_Line_2, this, "GFSCUS1D.ttf", 30, true, android.graphics.Color.BLACK);
		// Fonts and atlases must be loaded into the engine's managers before sprites or text that
		// use them are drawn.
		mEngine.getFontManager().loadFonts(mFont_ScoreText, mFont2);
		mEngine.getTextureManager().loadTextures(
				mTitleBitmapTextureAtlas,
				mBitmapTextureAtlas,
				mBitmapTextureAtlas_1,
				mBitmapTextureAtlas_2,
				mBitmapTextureAtlas_3,
				mFontBitmapTextureAtlas_Text_Line_1,
				mFontBitmapTextureAtlas_Text_Line_2
				);
		
		MusicFactory.setAssetBasePath("mfx/");
		
		
	}

	@Override
	public Scene onLoadScene() 
	{
		// Logs the frame rate periodically for the whole run.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Created before the home scene is built, because homeScene reads the sound flag through
		// it.
		prefManager=new SharedPreferenceManager(this);
		return gameparentScene();
	}

	@Override
	public void onLoadComplete() 
	{
	}

	private Scene gameparentScene() 
	{
		this.mParentScene=new Scene();
		// The parent scene never draws game content itself; each screen is installed as its child
		// scene.
		this.mParentScene.setChildScene(this.homeScene());
		return this.mParentScene;
	}
	/**************************************************************************************************************
	 * This is home scene which has the Play button and the sound on/off button
	 **************************************************************************************************************/
	private Scene homeScene()
	{
		
		// A new home scene is built on every call, so returning home always shows a fresh screen
		// with the current sound state.
		mHomeScene=new CameraScene(mCamera);
		//*** add background to home scene
		Sprite bgSprite=new Sprite(0,0,CAMERA_WIDTH,CAMERA_HEIGHT, bg_Home_GameOver_TextureRegion);
		mHomeScene.attachChild(bgSprite);
		//*** add Tittle sprite to the home scene
		Sprite title = new Sprite(100, 0, mTitleTextureRegion);
		this.mHomeScene.attachChild(title);
		//***Initialize interstitialAd, it is loaded when the game play starts
		  runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
		    // Create the interstitial.
				  interstitialAd = new InterstitialAd(GanpatiModakMunchActivity.this);
				  // The interstitial is created on the UI thread, as the ads library requires; it
				  // is only loaded later, when a round starts.
				  interstitialAd.setAdUnitId(INTERSTITIAL_AD);
		    // Add the AdListener.
		    interstitialAd.setAdListener(new AdListener() {
		      @Override
		      public void onAdLoaded() {
		      }

		      @Override
		      public void onAdFailedToLoad(int errorCode) {
		      }
		    });
			  }
		  });

		  // The banner is hidden while the home screen shows and made visible again in GameOver.
		  runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
				  adView.setVisibility(View.INVISIBLE);  		
			  }
		  });
		 
		// Placed 20 pixels right of the screen centre and vertically centred.
		Sprite btnPlaySprite = new Sprite(
				CAMERA_WIDTH/2+20, 
				(CAMERA_HEIGHT / 2) - (btnPlayTextureRegion.getHeight() / 2), 
				btnPlayTextureRegion)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{ 
				// Acting only on ACTION_UP starts the game once, on release, rather than on every
				// move or down event.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					FlurryAgent.logEvent("Munch_Play");
					// Removes the home entities still attached to the parent before the gameplay
					// scene becomes its child.
					mParentScene.detachChildren();
					mParentScene.setChildScene(mGamePlayScene());
				}
				return true;
			}
		};
		this.mHomeScene.attachChild(btnPlaySprite);
		mHomeScene.registerTouchArea(btnPlaySprite);	
		/****Add modifier to the play button****/
		SequenceEntityModifier seqEntityModifier = new SequenceEntityModifier(new ScaleModifier(0.9f, 1.0f, 1.1f), new ScaleModifier(0.9f, 1.1f, 1.0f));
		LoopEntityModifier playLogoLoopEntityModifier = new LoopEntityModifier(seqEntityModifier);
		btnPlaySprite.registerEntityModifier(playLogoLoopEntityModifier);
		/*
		 * Add Sound on/off button
		 */
		AnimatedSprite animated_spriteSheet = new AnimatedSprite(CAMERA_WIDTH-SoundOnOffTileTextureRegion.getTileWidth()-20, 30, SoundOnOffTileTextureRegion)
		{
			// Toggles music and the stored "Sound" flag, with the tile index standing for the
			// current state.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				
				if(pSceneTouchEvent.isActionUp())
				{
					// Tile 0 means sound is on, so this press turns it off; music is paused and
					// the flag saved only if the player was actually playing.
					if(this.getCurrentTileIndex()==0)
					{
						this.setCurrentTileIndex(1);
						if(MainActivity.mp.isPlaying())
						{
							MainActivity.mp.pause();
							prefManager.connectDB();
							prefManager.setBoolean("Sound", false);
							prefManager.closeDB();
						}
					}
					else if(getCurrentTileIndex()==1)
					{
						// Turning sound back on restarts looping music and saves the flag, but
						// only if the player was not already playing.
						this.setCurrentTileIndex(0);
						if(!MainActivity.mp.isPlaying())
						{	MainActivity.mp.start();
						MainActivity.mp.setLooping(true);
						prefManager.connectDB();
						prefManager.setBoolean("Sound", true);
						prefManager.closeDB();
						}
					}
				}
		
				return true;
			}
		};
		this.mHomeScene.attachChild(animated_spriteSheet);
		animated_spriteSheet.setScale(1.2f);
		mHomeScene.registerTouchArea(animated_spriteSheet);
		prefManager.connectDB();
		SoundRunning=prefManager.getBoolean("Sound");
		prefManager.closeDB();
		// Initial tile comes from the stored flag, so the button reflects the saved setting rather
		// than the player's current state.
		if(!SoundRunning)
			animated_spriteSheet.setCurrentTileIndex(1);
		else if(SoundRunning)
			animated_spriteSheet.setCurrentTileIndex(0);
		
		return mHomeScene;
	}
	/**************************************************************************************************************
	 * the Current Game play scene
	 **************************************************************************************************************/ 
	protected Scene mGamePlayScene() 
	{
		// Each round builds a new scene, so entities from the previous round are not reused.
		mGamePlayScene = new Scene();
		
		 runOnUiThread(new Runnable() {
		/*********************************************************************************************************************
		 * After enter the game, load the interstitial ad after start ad request. At the time of GameOver it 
		 * Show the interstitial ad 
		 *********************************************************************************************************************/
		@Override
		public void run() {
		  // The interstitial is requested at round start so it can be ready by GameOver, where it
		  // is shown.
		  adRequestInter =
		new AdRequest.Builder().build();

			  interstitialAd.loadAd(adRequestInter);
			  adView.setVisibility(View.INVISIBLE);

	}
		  });  
			 
		/***********************************************************************************
		 * For game play
		 ***********************************************************************************/
		if(mPhysicsWorld!=null)
			mPhysicsWorld.dispose();
		// Gravity is (0, 9.81) in y-down screen space, but the modak's body is kinematic, so
		// gravity does not affect it and it flies in a straight line.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		
		// Reset for a new round: spawns every 1.0 s, background speed 6 × 50 = 300 px/s, launch
		// force 43, no launch in progress.
		this.ganpatiBappa_Y_position=0;
		this.currentModakGain=0;
		mParallaxChangePerSecond=6;
		mParallaxFactor=50;
		GANPATI_BAPPA_ARRIVE_TIME=1.0f;
		this.force=43;
		isSceneTouch = false;
		isLogInShowButton=false;
		/**********************************************************************************************************
		 * Add background to the game play scene
		 * Make the parallax background and set to the game play scene
		 **********************************************************************************************************/
		this.autoParallaxBackground=new AutoParallaxBackground(0,0,0,mParallaxChangePerSecond);
		// The background sprite is aligned to the bottom edge and scrolls at mParallaxFactor times
		// the change per second.
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(mParallaxFactor, new Sprite(0, CAMERA_HEIGHT - backgroundTextureRegion.getHeight(), backgroundTextureRegion)));
		this.mGamePlayScene.setBackground(autoParallaxBackground);
		
		/**********************************************************************************************************
		 * Add the modak which is the player.
		 * Add the Ganpati Bappa which is the enemy
		 **********************************************************************************************************/
		createModak();
		// Starts the repeating spawn timer; the first Ganpati appears one interval after the round
		// begins.
		GanpatiBappaTimeHandler();
		
		/**********************************************************************************************************
		 * Attach the score sprite and the score text to the HUD
		 **********************************************************************************************************/
		scoreSprite = new Sprite(10, CAMERA_HEIGHT-(scoreTextureRegion.getHeight()+10), scoreTextureRegion);
		this.mHud.attachChild(scoreSprite);
		// The trailing spaces reserve character capacity, since a ChangeableText cannot grow
		// beyond the length of its initial text.
		ScoreChangeableText = new ChangeableText(60,CAMERA_HEIGHT-85,mFont_ScoreText , "0                 ");
		this.mHud.attachChild(ScoreChangeableText);
		// Rotated by -90 degrees, matching the rotated score texts on the game-over screen.
		ScoreChangeableText.setRotation(-90);
		/**********************************************************************************************************
		 * Registered the touch area
		 **********************************************************************************************************/
		mGamePlayScene.setOnSceneTouchListener(this);
		// Registering the world as an update handler is what steps the simulation each frame;
		// without it a launched modak would not move.
		mGamePlayScene.registerUpdateHandler(mPhysicsWorld);
		return mGamePlayScene;
	}
	private void createModak() 
	{
		// Starts two modak widths from the right edge and vertically centred; for a 40x40 region
		// that is x = 720, y = 220.
		this.modakSprite = new Sprite(
				(CAMERA_WIDTH-(modakTextureRegion.getWidth()*2)), 
				(CAMERA_HEIGHT/2)-modakTextureRegion.getHeight()/2, 
				modakTextureRegion)
		{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) 
			{
				super.onManagedUpdate(pSecondsElapsed);
				// True only once the sprite lies wholly outside one of the four screen edges, i.e.
				// the modak missed and flew away.
				if(getX()+getWidth()<0 ||	getX()>CAMERA_WIDTH ||	getY()+getHeight()<0 ||getY()>CAMERA_HEIGHT )
				{
					// Removal and re-creation are queued, while the scene switch to game over
					// happens at once.
					detached_Modak(this);
					runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							mHud.detachChild(scoreSprite);
							mHud.detachChild(ScoreChangeableText);
						}
					});
					mParentScene.clearChildScene();
					mParentScene.setChildScene(GameOver());
				}
			};
		};
		this.mGamePlayScene.attachChild(modakSprite);
		
	}
	private void GanpatiBappaTimeHandler() 
	{
		// The true flag makes the timer repeat, calling GanpatiBappaArrive every
		// GANPATI_BAPPA_ARRIVE_TIME seconds until the scene is dropped.
		stumpArriveTime=new TimerHandler(GANPATI_BAPPA_ARRIVE_TIME, true,new ITimerCallback() 
		{
			
			@Override
			public void onTimePassed(TimerHandler timerHandler) 
			{
				GanpatiBappaArrive();
			}

		});
		this.mGamePlayScene.registerUpdateHandler(stumpArriveTime);
	}
	protected void GanpatiBappaArrive() 
	{
		
		// Two lanes: the sprite is centred on y = 120 or y = 360, a quarter and three quarters of
		// the 480 height, using the first variant's height for all variants.
		int yPositionRandomNo=MathUtils.random(0, 1);
		if(yPositionRandomNo==0)
		{
			this.ganpatiBappa_Y_position=120-GanpatiBappa_1_TextureRegion.getHeight()/2;
		}
		else
			this.ganpatiBappa_Y_position=360-GanpatiBappa_1_TextureRegion.getHeight()/2;
		
		// MathUtils.random is inclusive at both ends, so the index covers every entry in the list.
		int randomGanpatiBappaTextureRegion=MathUtils.random(0,GanpatiBappaTextureArrayList.size()-1);
		// Starts one width left of x = 0, so the figure slides in from just off screen.
		Sprite GanpatiBappaSprite=new Sprite(-(GanpatiBappa_1_TextureRegion.getWidth())
				,ganpatiBappa_Y_position
				,GanpatiBappaTextureArrayList.get(randomGanpatiBappaTextureRegion))
		{
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) 
			{
				super.onManagedUpdate(pSecondsElapsed);
				// A figure that reaches the right edge uncaught ends the round.
				if(this.getX()>=CAMERA_WIDTH)
				{
					detached_GanpatiBappa(this);
					mParentScene.clearChildScene();
					mParentScene.setChildScene(GameOver());
				}
				else
				if(this.collidesWith(modakSprite) && modakSprite.getX() <= this.getX()+(this.getWidth()/2-modakTextureRegion.getWidth()/2))
				{
					// Reached only when the boxes overlap and the modak's x is at or left of the x
					// at which it would be horizontally centred on the figure. For example, a
					// figure at x = 300, 130 wide, with a 40-wide modak gives a threshold of 300 +
					// 45 = 345.
					currentModakGain=currentModakGain+1;
					ScoreChangeableText.setText(""+currentModakGain);
					// Below 30 the difficulty rises at every fifth catch: 5 → 0.9 s, 10 → 0.8, 15
					// → 0.7, 20 → 0.6, 25 → 0.5.
					if(currentModakGain<30 && currentModakGain%5==0)
					{
						switch(currentModakGain)
						{
						case 5:
						{
							ganpatiBappaArrive(0.9f);
						}
							break;
						case 10:
						{
							ganpatiBappaArrive(0.8f);
						}
							break;
	
						case 15:
						{
							ganpatiBappaArrive(0.7f);
						}
							break;
						case 20:
						{
							ganpatiBappaArrive(0.6f);
						}
							break;
						case 25:
						{
							ganpatiBappaArrive(0.5f);
						}
							break;
						}
					}
					else if(currentModakGain>=30 && currentModakGain%10==0)
					{
						// From 30 on, every tenth catch steps up: 30 → 0.4 s, 40 → 0.3, 50 → 0.29,
						// 60 → 0.28, and 70, 80 and later all set 0.27, still adding speed and
						// force each time.
						switch(currentModakGain)
						{
	
						case 30:
						{
							ganpatiBappaArrive(0.4f);
						}
							break;
						case 40:
						{
							ganpatiBappaArrive(0.3f);
						}
							break;
						case 50:
						{
							ganpatiBappaArrive(0.29f);
						}
							break;
						case 60:
						{
							ganpatiBappaArrive(0.28f);
						}
							break;
						default:
						{
							ganpatiBappaArrive(0.27f);
						}
							break;
						}
					}
					// Both sprites leave the scene, and detached_Modak also builds a fresh modak
					// at the start position, ready for the next launch.
					detached_GanpatiBappa(this);
					detached_Modak(modakSprite);
				}
				
			

			}
		};
		this.mGamePlayScene.attachChild(GanpatiBappaSprite);
		// Matches the background's pixel speed; at round start 6 × 50 = 300 px/s.
		float entitySpeed = mParallaxChangePerSecond*mParallaxFactor;
		float modDistance = GanpatiBappaSprite.getWidth() + CAMERA_WIDTH + modifierAdjustFactor;				
		// For a 130-pixel-wide figure at 300 px/s the trip is (130 + 800) / 300 = 3.1 seconds;
		// figures spawned after difficulty steps move faster.
		float modTime = modDistance/entitySpeed;
		// Moves from the off-screen start to x = CAMERA_WIDTH, the exact point the update check
		// treats as escaped.
		MoveXModifier GanpatiBappaMoveXModifier= new MoveXModifier(modTime, GanpatiBappaSprite.getX(), CAMERA_WIDTH);
		GanpatiBappaSprite.registerEntityModifier(GanpatiBappaMoveXModifier);
	
	}
	private void ganpatiBappaArrive(float arriveTime)
	{
		// Each difficulty step shortens the spawn interval and raises background speed, future
		// Ganpati speed and launch force by one each. After the five steps up to 25, the speed is
		// 11 × 50 = 550 px/s.
		GANPATI_BAPPA_ARRIVE_TIME=arriveTime;
		mParallaxChangePerSecond=mParallaxChangePerSecond+1;
		this.force=force+1;
		autoParallaxBackground.setParallaxChangePerSecond(mParallaxChangePerSecond);
		// Changes the interval of the running repeating timer instead of registering a new one.
		stumpArriveTime.setTimerSeconds(GANPATI_BAPPA_ARRIVE_TIME);
	}
	
	
	
	/**
	 * Detaching and recreating are queued on the update thread so the scene's child list is not
	 * changed while the scene is updating those children. The launched modak's body and connector
	 * leave the world there too.
	 */
	protected void detached_Modak(final Sprite currentSprite) 
	{
		runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				isSceneTouch=false;
				// The connector is null when the modak was never launched, for example when a
				// figure runs into the resting modak, so only a flying modak has a body to remove.
				if(ballPhysicsConnector!=null)
				{
					mPhysicsWorld.unregisterPhysicsConnector(ballPhysicsConnector);
					mPhysicsWorld.destroyBody(ballBody);
					ballPhysicsConnector=null;
				}
				mGamePlayScene.detachChild(currentSprite);
				// createModak attaches a new sprite and repoints modakSprite, so later collision
				// checks and touches use the new modak.
				createModak();
			}
		});
	}
	protected void detached_GanpatiBappa(final Sprite currentSprite) 
	{
		runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				mGamePlayScene.detachChild(currentSprite);
			}
		});
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// Only a press to the left of the modak launches it, because the launch always aims at the
		// touch point and figures come from the left.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && pSceneTouchEvent.getX()<modakSprite.getX())
		{
			// Ignores further presses until detached_Modak clears the flag, so a flying modak
			// cannot be relaunched.
			if(!isSceneTouch)
			{
				isSceneTouch=true;
				float touchX=pSceneTouchEvent.getX();
				float touchY=pSceneTouchEvent.getY();
				createBallBody(touchX,touchY);
			}
		}
		return true;
	}
	private void createBallBody(float touchX, float touchY)
	{
		// Kinematic body sized from the sprite; kinematic bodies follow their set velocity and
		// ignore gravity and collisions with other bodies.
		ballBody = PhysicsFactory.createBoxBody(mPhysicsWorld, modakSprite, BodyDef.BodyType.KinematicBody, FIXTURE_DEF);
		// Both flags on, so the sprite takes the body's position and rotation each step.
		ballPhysicsConnector = new PhysicsConnector(modakSprite, ballBody, true, true);
		mPhysicsWorld.registerPhysicsConnector(ballPhysicsConnector);
		  // deltaY is flipped because screen y grows downward, so the angle is measured as on a
		  // normal math plot.
		  int deltaX=(int)(touchX-modakSprite.getX());
		  int deltaY=(int)(modakSprite.getY()-touchY);
		  double angle = Math.atan2(deltaY, deltaX);
		   float fy=(float) (force*Math.sin(angle));
		   float fx=(float) (force*Math.cos(angle));
		   // Speed always equals force whatever the tap distance. A tap straight left gives angle
		   // π and velocity (−43, 0); a tap up-left at 45° gives about (−30.4, −30.4), which moves
		   // up the screen.
		   ballBody.setLinearVelocity(fx, -fy);
	}
	
	private void moveBall(float pX,float pY){
	}
	
	
	
	protected Scene GameOver()
	{
		/*************************************************************************************************
		 * This scene for the game over
		 *************************************************************************************************/
		mGameOverScene = new CameraScene(mCamera);
		/***************************************
		 * Dettached scoreSprite & ScoreChangeableText
		 **************************************/
		runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				mHud.detachChild(scoreSprite);
				mHud.detachChild(ScoreChangeableText);
				
			}
		});
		// The full-screen sprite serves as the background, which is why the scene's own background
		// is disabled below.
		Sprite bgSprite=new Sprite(0,0,CAMERA_WIDTH,CAMERA_HEIGHT, gameOverScreenTextureRegion);
		this.mGameOverScene.attachChild(bgSprite);
		
		// Banner and Interstitial Ad
		  runOnUiThread(new Runnable() {

		  @Override
			public void run() {
			  adView.setVisibility(View.VISIBLE);			}
			});
			// Counts game overs in a shared static on MainActivity.
			MainActivity.INTERSTITIAL_AD_COUNT=MainActivity.INTERSTITIAL_AD_COUNT+1;
			  runOnUiThread(new Runnable() {
				  @Override
				  public void run() {
				      // Shows the interstitial requested at round start, on the UI thread.
				      interstitialAd.show();
				  }
			});
		
		Sprite gameOverTitleSprite=new Sprite(100, 30, gameOverTitleTextureRegion);
		mGameOverScene.attachChild(gameOverTitleSprite);
		
		
		// Score panels and buttons sit in a row, vertically centred, each 40 pixels after the
		// previous one's right edge.
		final Sprite yourScoreSprite = new Sprite(250, (CAMERA_HEIGHT/2)-(currentScoreTextureRegion.getHeight()/2), currentScoreTextureRegion);
		mGameOverScene.attachChild(yourScoreSprite);
		Sprite highScoreSprite = new Sprite(
				yourScoreSprite.getX()+yourScoreSprite.getWidth()+40, 
				(CAMERA_HEIGHT/2)-(currentScoreTextureRegion.getHeight()/2), 
				highScoreTextureRegion);
		mGameOverScene.attachChild(highScoreSprite);
		
		Sprite home=new Sprite(highScoreSprite.getX()+highScoreSprite.getWidth()+40, (CAMERA_HEIGHT/2)-(btnHomeTextureRegion.getHeight()/2), btnHomeTextureRegion)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.isActionUp())
				{
					mParentScene.clearChildScene();
					mParentScene.setChildScene(homeScene());
				}
				// Returning the superclass result, not true, leaves the event unconsumed, unlike
				// the play button.
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		mGameOverScene.attachChild(home);
		mGameOverScene.registerTouchArea(home);
		Sprite replay=new Sprite(home.getX()+home.getWidth()+40, (CAMERA_HEIGHT/2)-(btnReplayTextureRegion.getHeight()/2), btnReplayTextureRegion)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.isActionUp())
				{
					mParentScene.clearChildScene();
					// Replay builds a completely new gameplay scene, which resets all round state.
					mParentScene.setChildScene(mGamePlayScene());
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		mGameOverScene.attachChild(replay);
		mGameOverScene.registerTouchArea(replay);
		
		// Compare against the stored high score, not a stale in-memory value
		prefManager.connectDB();
		highestModakGain = prefManager.getInt("high_score1");
		prefManager.closeDB();
		// Example: stored 12 and scored 15 stores 15; with 20 stored, 20 stays and is shown.
		if(currentModakGain > highestModakGain)
		{
			prefManager.connectDB();
			prefManager.setInt("high_score1", currentModakGain);
			prefManager.closeDB();
		}
		prefManager.connectDB();
		highestModakGain = prefManager.getInt("high_score1");
		prefManager.closeDB();
		// Placed 50 pixels right and 75 pixels down from its panel's corner, then rotated like the
		// HUD score.
		Text gameOverScoreText=new Text(
				yourScoreSprite.getX()+50,
				yourScoreSprite.getY()+75, 
				mFont_ScoreText, ""+currentModakGain);
		this.mGameOverScene.attachChild(gameOverScoreText);
		gameOverScoreText.setRotation(-90);
		
		Text highscoreText=new Text(
				highScoreSprite.getX()+50,
				highScoreSprite.getY()+75, 
				mFont_ScoreText, ""+highestModakGain);
		this.mGameOverScene.attachChild(highscoreText);
		highscoreText.setRotation(-90);
		// The scene draws no background of its own, so only its attached sprites render over the
		// parent.
		this.mGameOverScene.setBackgroundEnabled(false);
		
		return mGameOverScene;
	}
	@Override
	public void onBackPressed() 
	{
		// The action depends on which child scene is showing: from gameplay or game over the
		// player goes home, and from home the activity closes.
		if(mParentScene.getChildScene()==mGamePlayScene)
		{
			// A child scene on top of gameplay is closed first, without leaving the round.
			if(mGamePlayScene.hasChildScene())
				mGamePlayScene.clearChildScene();
			else
			{
				// The HUD cleanup and scene swap are queued to run between updates, not in the
				// middle of one.
				runOnUpdateThread(new Runnable() {
					
					@Override
					public void run() {
						mHud.detachChild(scoreSprite);
						mHud.detachChild(ScoreChangeableText);
						mParentScene.clearChildScene();
						mParentScene.setChildScene(homeScene());
					}
				});
			}
		}
		else if(mParentScene.getChildScene()==mGameOverScene)
		{
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					mParentScene.clearChildScene();
					mParentScene.setChildScene(homeScene());
				}
			});

		}
		else if(mParentScene.getChildScene()==mHomeScene)
		{
			// Back on the home screen closes the activity at once.
			this.finish();
		}
	}
	/**
	 * Exits only on two calls within 3 seconds; otherwise it shows a toast and restarts the
	 * window.
	 */
	private void exitGameMethod() {
		this.tapCount=this.tapCount+1;
		if(tapCount==1)
    	{
    		this.currentTime=System.currentTimeMillis();
    		Toast.makeText(this,"Press again to exit", Toast.LENGTH_SHORT).show();
    	}
    	else if(tapCount==2){
    		this.lastTime = System.currentTimeMillis();
        	// Example: presses 2 s apart finish the activity, while presses 4 s apart restart the
        	// window and show the toast again.
        	if((this.lastTime-this.currentTime)<3000)
        	{
        		this.tapCount=1;
        		this.finish();
        	}
        	else{
        		this.currentTime=System.currentTimeMillis();
        		this.tapCount=1;
        		Toast.makeText(this,"Press again to exit", Toast.LENGTH_SHORT).show();
        	}
    	}
	}
	
	@Override  
	public void onPauseGame()
	{
		// Pauses the shared MainActivity.mp music whenever the game pauses, if it is playing.
		if (MainActivity.mp != null && MainActivity.mp.isPlaying()) {
			MainActivity.mp.pause();
		}
	}

	@Override
	public void onResumeGame()
	{
			// Music resumes only if the stored flag says sound is on, so a player-muted game stays
			// silent after resume.
			prefManager.connectDB();
			SoundRunning=prefManager.getBoolean("Sound");
			prefManager.closeDB();
			if(SoundRunning)
			{
				if ((MainActivity.mp != null)) {
					MainActivity.mp.start();
					MainActivity.mp.setLooping(true);
				}
			}
	}
	
	/**
	 * Shows a progress dialog while reading the active network; true only when a network exists,
	 * is available and is connected.
	 */
	private boolean isInternetConnected() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialogForInternet = ProgressDialog.show(
						GanpatiModakMunchActivity.this, "Internet Connection",
						"Please wait, checking...", true);

			}
		});
		try {
				ConnectivityManager connectivityManager = (ConnectivityManager) this
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()
						&& networkInfo.isConnected()) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				// Any exception during the check is logged, reported with a long toast, and
				// treated as no connection.
				e.printStackTrace();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(GanpatiModakMunchActivity.this,
								"Problem in internet connection",
								Toast.LENGTH_LONG).show();
					}
				});
				return false;
			} finally {
				// Runs on every path, so the dialog is always queued for dismissal whatever the
				// result.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressDialogForInternet.dismiss();
					}
				});
			}
		
	}
	/**
	 * Ad Mob
	 */
private static final String BANNER_AD = "YOUR_BANNER_AD_UNIT_ID";
	
	private static final String INTERSTITIAL_AD="YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	private AdView adView;
	private InterstitialAd interstitialAd;
	private static final String GOOGLE_PLAY_SERVICE_LEADERBOARD_COLLECTOR = "YOUR_LEADERBOARD_ID";
		/**
		 * Replaces the default content view with a frame holding the render surface and a banner
		 * ad.
		 */
		@Override
		protected void onSetContentView() {
			// The Parent layout
			final FrameLayout frameLayout = new FrameLayout(this);
			final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT);
			// Ad Part
			this.adView = new AdView(this);
			// Standard banner size, given its unit id and visible from the start until homeScene
			// hides it.
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(BANNER_AD);
			adView.refreshDrawableState();
			adView.setVisibility(View.VISIBLE);

			// The Ads Layout
			final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
							| Gravity.CENTER);
			// The banner is loaded once here; later code only toggles its visibility.
			adRequest = new AdRequest.Builder().build();
			this.adView.loadAd(adRequest);

			/*
			 * Initiate Surface Part
			 */
			this.mRenderSurfaceView = new RenderSurfaceView(this);
			// The surface must get the engine as renderer before it is added, or nothing is drawn.
			mRenderSurfaceView.setRenderer(mEngine);

			final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
					(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

			/* Add Both Views to the Frame Layout */
			frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
			// Added after the surface, so the banner is drawn above the game at the bottom centre.
			frameLayout.addView(adView, adViewLayoutParams);

			/* Add the AndEngine Layout to the main Layout */
			this.setContentView(frameLayout, frameLayoutLayoutParams);

		}

}
