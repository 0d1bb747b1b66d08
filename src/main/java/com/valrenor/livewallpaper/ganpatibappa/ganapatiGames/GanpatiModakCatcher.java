/*
 * Runs a modak-catching game on AndEngine. Drops fall from the top of a 480 by 800 portrait
 * screen, and the player drags a figure along a fixed row to catch them. The home, gameplay, pause
 * and result screens are CameraScenes, swapped in as the child scene of mParentScene, and each
 * gameplay build resets the score and the drop lists. A repeating spawn timer feeds new drops into
 * a staging list. The detect update handler merges those drops, scores catches and picks bells and
 * drop patterns; on the first miss it shows a broken drop and schedules the result screen. Images
 * load from files on external storage and sounds and fonts from assets, while the sound setting,
 * best score and replay count persist in preferences.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganapatiGames;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.MathUtils;

/**
 * The class is the whole game. The engine lifecycle callbacks build resources and scenes, the
 * class serves as the gameplay scene's touch listener, and as a DetachSceneInterface its
 * mDetachChildScene lifts whatever overlay sits on the gameplay scene.
 */
public class GanpatiModakCatcher extends BaseGameActivity implements
		Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener,DetachSceneInterface{
	
	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final int CAMERA_WIDTH = 480;
	/**
	 * Every position and size in this class is in this 480 by 800 camera space; the fill
	 * resolution policy stretches it to the device screen.
	 */
	private static final int CAMERA_HEIGHT = 800;

	
	public static final int ON_CLICK = 106;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	// Touch Position
	boolean isAreaTouch=false;

	/**
	 * When true a catch plays bell1, otherwise bell2. detect flips it using soundchangecounter,
	 * and home, play and replay reset it to false.
	 */
	boolean soundChange=false;
	/**
	 * Counts broken drops removed by the createSpriteSpawnTimeHandler1 to 6 timers; the home and
	 * gameplay builds reset it to 0.
	 */
	int cnt ;
	
	// Tap Count
	private int tapCount;
	/**
	 * Best score as last read from the "high_score" preference; GameOver compares the final
	 * hitCount against it.
	 */
	private int highscore;
	/**
	 * The "download" preferences hold the "detach" flag that onResume reads and the "counter1"
	 * replay count that the pause menu writes.
	 */
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor;
	/**
	 * Copy of the persisted "counter1" value, the number of replays started from the pause menu;
	 * this class never resets it.
	 */
	int counter1;
	
	/**
	 * Density 0.5, elasticity 0 and friction 1, in the argument order that
	 * PhysicsFactory.createFixtureDef takes.
	 */
	public static final FixtureDef FIXTURE_DEF_CONE = PhysicsFactory
			.createFixtureDef(0.5f, 0, 1f);

	/**
	 * Score of the current game, raised by one for each update pass that catches a drop. It also
	 * sets the spawn interval, the fall time and when the drop pattern changes.
	 */
	private int hitCount;
	/**
	 * Drops that detect checks on each frame. addTarget does not add here directly; new drops wait
	 * in targetToBeAdded until the end of a detect pass.
	 */
	private LinkedList<Sprite> targetLL;
	private LinkedList<Sprite> targetToBeAdded;
	
	//To Make Intractive
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Every read or write through it is wrapped in its own connectDB and closeDB pair.
	 */
	private SharedPreferenceManager prefManager;

	//To Manage Sound
	private boolean SoundRunning;
	/**
	 * bell1 and bell2 are the catch sounds and crashSound is the miss sound; each plays only while
	 * SoundRunning is true.
	 */
	private Sound bell2;
	private Sound bell1;
	private Sound crashSound;

	// for hands free....
	private int handsFreeCatches=0;
	/**
	 * handsfreeduration counts multiples of 20 reached outside pattern 3, and handsFreeCatches
	 * counts catches inside pattern 3. soundchangecounter counts catches toward the next bell
	 * switch, and pattern, from 0 to 3, decides where addTarget places drops.
	 */
	private int handsfreeduration=0;
	private int soundchangecounter=0;
	private int pattern=0;
	

	private Camera mCamera;

	// Background

	private Sprite bgSprite;
	private Sprite bappaSprite;
	private Sprite scoop;
	private Sprite scoreBtnSprite;
	private ChangeableText score;
	private Sprite replay;
	private Sprite home;
	
	private Sprite playpause;
	/**
	 * Latest broken-drop sprite of each kind, set by detect on a miss. The one-shot timers in
	 * createSpriteSpawnTimeHandler1 to 6 detach whatever sprite the field holds when they fire.
	 */
	private Sprite chochlate_broken_scoop, blackcurrent_broken_scoop, mango_broken_scoop , strowbery_broken_scoop , butterscotch_broken_scoop , pista_broken_scoop;
	
	TimerHandler spriteTimerHandler1;
	TimerHandler spriteTimerHandler2;
	/**
	 * Besides holding its broken-drop timer, spriteTimerHandler3 is also assigned the 0.4 second
	 * game-over timer in detect.
	 */
	TimerHandler spriteTimerHandler3;
	TimerHandler spriteTimerHandler4;
	TimerHandler spriteTimerHandler5;
	TimerHandler spriteTimerHandler6;
	TimerHandler spriteTimerHandler7;
	TimerHandler spriteTimerHandler8;
	
	private Text Game_over_text;
	private Text pause_text;
	private Text scoreText;
	private Text highscoreText;

	/**
	 * The six drop regions in order. A list index is the selection number stored as a drop's user
	 * data and maps to the broken region one number higher, so index 0 pairs with
	 * mBrokenScoopRegion1.
	 */
	private LinkedList<TextureRegion> ScoopLinkList;
	
	private long lastTime;
	private long currentTime;
	
	// Text
	private Font mFont1;
	/**
	 * mFont1 is the 100 px white face used for "Paused"; mFont2 is the 30 px black face used for
	 * scores.
	 */
	private Font mFont2;
	
	// Scene
	private Scene mParentScene;  
	/**
	 * Each of these scenes is rebuilt by its builder method, but the back button reuses mHomeScene
	 * as it stands.
	 */
	private CameraScene mHomeScene;
	private CameraScene mSubMenuScene;
	private CameraScene mResultScene;
	private CameraScene mGamePlayScene;
	private CameraScene mVirtualScene;
	private CameraScene mPauseScene;
	
	// Background
	private BitmapTextureAtlas backgroundBitmapTextureAtlas;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private TextureRegion btnPlayTextureRegion;
	private TextureRegion btnHomeTextureRegion;
	private TextureRegion btnReplayTextureRegion;
	private TextureRegion gapatiTextureRegion;
	private TextureRegion scoreGamePlayTextureRegion;
	private TextureRegion mplayPauseTextureRegion;
	private TextureRegion mScoop1TextureRegion;
	private TextureRegion mScoop2TextureRegion;
	private TextureRegion mScoop3TextureRegion;
	private TextureRegion mScoop4TextureRegion;
	private TextureRegion mScoop5TextureRegion;
	private TextureRegion mScoop6TextureRegion;
	private TextureRegion mHomeTextureRegion;
	private TextureRegion mRepalyTextureRegion;
	private TextureRegion mBrokenScoopRegion1;
	private TextureRegion mBrokenScoopRegion2;
	private TextureRegion mBrokenScoopRegion3;
	private TextureRegion mBrokenScoopRegion4;
	private TextureRegion mBrokenScoopRegion5;
	private TextureRegion mBrokenScoopRegion6;
	private TextureRegion mPausedTextureRegion;
	private BitmapTextureAtlas mBitmapTextureAtlas_2;
	private TextureRegion gmOverScoopTextureRegion;
	private TextureRegion bgTextureRegion;
	private TextureRegion bgTextureRegion1;
	private TextureRegion bgTextureRegion2;
	private TextureRegion currentScoreTextureRegion;
	private BitmapTextureAtlas backgroundBitmapTextureAtlas1;
	private TextureRegion highScoreTextureRegion;
	private TiledTextureRegion SoundOnOffTileTextureRegion;
	private BitmapTextureAtlas mBitmapTextureAtlas_h;
	private TextureRegion handTextureRegion;
	private TextureRegion handModakTextureRegion;
	private TextureRegion gameTitleTextureRegion;
	private TextureRegion gameOverTitleTextureRegion;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontTexture1;
	private BitmapTextureAtlas mFontTexture2;

	// For Ad
	public static final int AD_REQUEST_SUCCEEDED = 101;
	public static final int AD_REQUEST_FAILED = 102;
	public static final int ON_SHOW_MODAL_AD = 103;
	public static final int ON_DISMISS_MODAL_AD = 104;
	public static final int ON_LEAVE_APP = 105;
	private boolean isLogInShowButton;
	private boolean isSubmitScoreAfterLogin;
	ProgressDialog progressDialogForInternet;
	// For Image
	File dirStructureGame;
	/**
	 * Scratch file and source, reused for each image that downloadImages loads; only their last
	 * values remain afterwards.
	 */
	File imageFile;
	FileBitmapTextureAtlasSource fileTextureSource;
	private int adCounter=0;
	
	// ===========================================================
	// Create Engine Resources....
	// ===========================================================
	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions options =  new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(),
				this.mCamera).setNeedsMusic(true).setNeedsSound(true);
		// Touch events are queued to the update thread, so touch handlers never run at the same
		// time as detect or the timer callbacks, and scene swaps made from touches need no
		// runOnUpdateThread.
		options.getTouchOptions().setRunOnUpdateThread(true);
		

		// Clears the "detach" flag at startup so that a true value left from an earlier run does
		// not make onResume clear an overlay.
		sharedpreferences = getSharedPreferences("download", MODE_PRIVATE);
		editor = sharedpreferences.edit();
		editor.putBoolean("detach", false);
		editor.commit(); 
	
		
		return new Engine(options);
	}
	
	// ===========================================================
	// Load Resources
	// ===========================================================
	
	@Override
	public void onLoadResources() {

		// Base folder for all game images; downloadImages reads every texture from files here, not
		// from the app's assets.
		dirStructureGame = new File(Environment.getExternalStorageDirectory()
				+ "/.GanapatiApp/.ModakCatcherGame/");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		ScoopLinkList=new LinkedList<TextureRegion>();
		// Five 1024 by 1024 atlases. backgroundBitmapTextureAtlas and
		// backgroundBitmapTextureAtlas1 go to the texture manager before downloadImages runs and
		// the other three after it.
		mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBitmapTextureAtlas_2 = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		backgroundBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		backgroundBitmapTextureAtlas1 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		mBitmapTextureAtlas_h = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.mEngine.getTextureManager().loadTextures(backgroundBitmapTextureAtlas);
		this.mEngine.getTextureManager().loadTextures(backgroundBitmapTextureAtlas1);
		
		downloadImages();
		
		this.mEngine.getTextureManager().loadTextures(mBitmapTextureAtlas,mBitmapTextureAtlas_2,mBitmapTextureAtlas_h);
		
		SoundFactory.setAssetBasePath("mfx/");
		

		// If a sound fails to load, the exception is only printed, and that field and the ones
		// after it stay null.
		try {
			this.bell1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "bell_ringing.mp3");
			this.bell2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "temple-bell1.wav");
			this.crashSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "crash.mp3");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture1 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Both fonts use the same asset, each on its own atlas. The atlas goes to the texture
		// manager and the font to the font manager before any Text draws with it.
		this.mFont1 = FontFactory.createFromAsset(this.mFontTexture1, this,"COOPBL_0.TTF", 100, true,Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture1);
		this.mEngine.getFontManager().loadFont(this.mFont1);

		FontFactory.setAssetBasePath("font/");
		this.mFontTexture2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont2 = FontFactory.createFromAsset(this.mFontTexture2, this,"COOPBL_0.TTF", 30, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture2);
		this.mEngine.getFontManager().loadFont(this.mFont2);
	}
	
	
	// ===========================================================
	// Create Scene(Parent Scene)
	// ===========================================================

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		
		// prefManager must exist before gameParentScene runs, because homeScene reads the "Sound"
		// setting through it.
		prefManager = new SharedPreferenceManager(this);
	    onSetContentView();
		return gameParentScene();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A true "detach" flag means the overlay on the gameplay scene should be lifted. The flag
		// is then reset, the same work that mDetachChildScene does.
		if(sharedpreferences.getBoolean("detach", false))
		{
			mGamePlayScene.clearChildScene();
			editor.putBoolean("detach", false);
			editor.commit();
		}
		
	}

	@Override
	public void onPauseGame() {
		// Leaving the app during play freezes it under the pause menu.
		if (mParentScene.getChildScene() == mGamePlayScene) {
			mGamePlayScene.setChildScene(pauseGame(), false, true, true);
		}
	}
	
	@Override
	public void onLoadComplete() {

	}

	// ===========================================================
	// Creating Scenes(Child Scene)
	// ===========================================================

	private Scene gameParentScene() {
		// The parent scene holds no entities of its own. Each screen is swapped in as its child
		// scene, and the first one is the home screen.
		this.mParentScene = new Scene();
		this.mParentScene.setChildScene(homeScene());											// Set current scene as menu
		return mParentScene;
	}
	
	/**
	 * Builds a fresh home screen and resets hitCount, cnt and the bell counters. Resetting pattern
	 * and the hands-free counters is left to the play button.
	 */
	private Scene homeScene() {
		soundchangecounter=0;
		soundChange=false;
		this.mHomeScene = new CameraScene(this.mCamera); 					// Home Scene
		bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, bgTextureRegion);
		this.mHomeScene.attachChild(bgSprite);
		hitCount=0;
		cnt=0;
		
		
		Sprite title = new Sprite(30, 80, this.gameTitleTextureRegion);
		this.mHomeScene.attachChild(title);
		
		// x = 240 minus the hand's width puts its right edge at screen centre, and y = 625 minus
		// its height sets its bottom on the play button's top edge at 625.
		Sprite hand = new Sprite(CAMERA_WIDTH/2-handTextureRegion.getWidth(),625-handTextureRegion.getHeight(),handTextureRegion);
		this.mHomeScene.attachChild(hand);
		
		// Centred horizontally: x = 240 minus half the button's width.
		final Sprite play = new Sprite(CAMERA_WIDTH/2-btnPlayTextureRegion.getWidth()/2,
				625, btnPlayTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					// As on replay, the new game starts from the first drop pattern and bell.
					soundchangecounter=0;
					soundChange=false;
					handsFreeCatches=0;
					handsfreeduration=0;
					pattern=0;
					mParentScene.detachChildren();
					mParentScene.setChildScene(mGamePlayScene()); 

				}

				return true;
			}
		};
		this.mHomeScene.attachChild(play);
		this.mHomeScene.registerTouchArea(play);
		
		
		Sprite modak=new Sprite(150,300,handModakTextureRegion);
		this.mHomeScene.attachChild(modak);
		
		//Sequence Entity Mod:- using for scaling Scaling.
				SequenceEntityModifier killChanceseqEntityMod = new SequenceEntityModifier(
					    new ScaleModifier(0.9f,1.0f, 1.1f) ,
					    new ScaleModifier(0.9f,1.1f, 1.0f));
				
				// Grows the play button from scale 1.0 to 1.1 over 0.9 s, shrinks it back over 0.9
				// s, and repeats forever, giving a 1.8 s pulse.
				play.registerEntityModifier(new LoopEntityModifier(killChanceseqEntityMod)) ;
				
				// Placed 20 px from the right edge and 30 px above the bottom. The offsets use one
				// tile's size because the region holds two tiles side by side.
				AnimatedSprite soundAnimat=new AnimatedSprite(CAMERA_WIDTH - SoundOnOffTileTextureRegion.getTileWidth()-20,
						CAMERA_HEIGHT - (SoundOnOffTileTextureRegion.getTileHeight() + 30),
						SoundOnOffTileTextureRegion) {
					@Override
					public boolean onAreaTouched(
							final TouchEvent pSceneTouchEvent,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionUp()) {

							// Tile 0 shows sound on and tile 1 sound off; a tap flips the tile and
							// stores the matching "Sound" preference. SoundRunning itself is not
							// changed here; mGamePlayScene reads the preference again when a game
							// starts.
							if (this.getCurrentTileIndex() == 0) {
								this.setCurrentTileIndex(1);
								prefManager.connectDB();
								prefManager.setBoolean("Sound", false);
								prefManager.closeDB();
							} else if (this.getCurrentTileIndex() == 1) {
								this.setCurrentTileIndex(0);
								prefManager.connectDB();
								prefManager.setBoolean("Sound", true);
								prefManager.closeDB();
							}

						}
						return true;
					}
				};
				this.mHomeScene.attachChild(soundAnimat);
				this.mHomeScene.registerTouchArea(soundAnimat);

				// The toggle starts on the tile that matches the stored setting.
				prefManager.connectDB();
				SoundRunning = prefManager.getBoolean("Sound");
				prefManager.closeDB();

				if (SoundRunning) {
					soundAnimat.setCurrentTileIndex(0);
				} else {
					soundAnimat.setCurrentTileIndex(1);
				}
		return mHomeScene;
	}
	
	
	
	/**
	 * Builds a new gameplay scene for each game. It resets only hitCount, cnt, the drop lists and
	 * the preference copies, so callers reset pattern and the hands-free and bell counters first;
	 * the play, pause-replay and result-replay buttons all do so.
	 */
	protected  Scene mGamePlayScene() {
		this.mGamePlayScene=new CameraScene(this.mCamera);
		
		// Gravity points down the screen (+y) at standard Earth strength. A new world is made for
		// every game, and the last game's one is disposed.
		if(mPhysicsWorld!=null)
			mPhysicsWorld.dispose();
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		
		bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, bgTextureRegion);
		this.mGamePlayScene.attachChild(bgSprite);
		
		isSubmitScoreAfterLogin = false;
		isLogInShowButton = false;
		cnt=0;
		hitCount=0;
		
		// A new manager replaces the one made in onLoadScene. The sound setting and best score are
		// read again, so a toggle made on the home screen takes effect.
		prefManager = new SharedPreferenceManager(this);
		prefManager.connectDB();
		SoundRunning = prefManager.getBoolean("Sound");
		prefManager.closeDB();
		prefManager.connectDB();
		highscore = prefManager.getInt("high_score");
		prefManager.closeDB();
		this.targetLL = new LinkedList<Sprite>();
		this.targetToBeAdded = new LinkedList<Sprite>();
		
		scoreBtnSprite=new Sprite(10,10,scoreGamePlayTextureRegion); 
		this.mGamePlayScene.attachChild(scoreBtnSprite);

		// ChangeableText can only show as many characters as its starting text, so the trailing
		// spaces reserve room for longer scores. Its position is relative to the score sprite at
		// (10, 10), so it appears at screen (50, 60).
		score=new ChangeableText(40, 50, mFont2, "0            ");
		scoreBtnSprite.attachChild(score);

		// The catcher starts with its left edge at screen centre on the fixed row y = 540;
		// onSceneTouchEvent moves it only along x.
		bappaSprite = new Sprite(CAMERA_WIDTH/2, 540, this.gapatiTextureRegion);
		this.mGamePlayScene.attachChild(bappaSprite);
		
		this.mGamePlayScene.registerTouchArea(this.bappaSprite);
		createSpriteSpawnTimeHandler();
		
		this.mGamePlayScene.registerUpdateHandler(detect);
		this.mGamePlayScene.setTouchAreaBindingEnabled(true); 
		// A drag anywhere on the scene reaches onSceneTouchEvent, which moves the catcher.
		this.mGamePlayScene.setOnSceneTouchListener(this);
		this.mGamePlayScene.registerUpdateHandler(mPhysicsWorld);
		this.mGamePlayScene.setBackgroundEnabled(false);
		return this.mGamePlayScene;
	}
	
	/**
	 * Spawns one drop per tick. The first drop comes 0.4 s after the game starts, and each tick
	 * sets the next interval: 0.3 s while hitCount is at most 20, then 0.25 s. Example: at 15
	 * points about 3.3 drops arrive per second, and from 21 points on, 4 per second.
	 */
	private void createSpriteSpawnTimeHandler(){

		spriteTimerHandler = new TimerHandler(0.4f, true, new ITimerCallback() 
		{
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				if(hitCount<=20){
					spriteTimerHandler.setTimerSeconds(0.3f);
					addTarget(); 
				} else {

					spriteTimerHandler.setTimerSeconds(0.25f);
					addTarget(); 

				}
			}
		});
		this.mGamePlayScene.registerUpdateHandler(this.spriteTimerHandler);
	
	}
	
		/**
		 * The repeating spawn timer. It is registered on the gameplay scene, so it stops whenever
		 * that scene is not updated, such as under a modal overlay.
		 */
		TimerHandler spriteTimerHandler;
		
		 /**
		  * Creates one drop of a random kind from 0 to 5, both ends included, starting at a y
		  * equal to its texture height. It attaches the drop, stores the kind as user data, queues
		  * the drop in targetToBeAdded and starts its fall. Only the x position depends on
		  * pattern, and a pattern outside 0 to 3 adds nothing.
		  */
		 protected void addTarget(){
				Random rand = new Random();
				
		        int mSelection = MathUtils.random(0, 5);
		        
		        if(pattern==0){
		        	Log.e(""," ***Pattern 0*** "+handsFreeCatches);
		        	int y=ScoopLinkList.get(mSelection).getHeight();
		        	// Pattern 0 spreads drops over the full width: x is uniform in [0, 480 minus
		        	// the drop's width), so no drop sticks out past the right edge.
		        	int x = rand.nextInt((int)(mCamera.getWidth() - ScoopLinkList.get(mSelection).getWidth()) - 0) + 0;


			        Sprite gem = new Sprite(x, y,
			        		ScoopLinkList.get(mSelection));
			        
		            this.mGamePlayScene.attachChild(gem); 
		            
		            gem.setUserData(mSelection);
		            
		            this.targetToBeAdded.add(gem);
		            
		            this.modakCreation(this.hitCount,mSelection,gem); 
		        	
		        }
		        else if(pattern==1){
		        	Log.e("","**PATTERN 1 *** "+handsFreeCatches);
		        	int y=ScoopLinkList.get(mSelection).getHeight();
		        	// Pattern 1 keeps drops to the left, with x in [0, 180), since 480 - 300 =
		        	// 180.
		        	int x = rand.nextInt((int)(mCamera.getWidth() - 300) - 0) + 0;


			        Sprite gem = new Sprite(x, y,
			        		ScoopLinkList.get(mSelection));
			        
		            this.mGamePlayScene.attachChild(gem); 
		            
		            gem.setUserData(mSelection);
		            
		            this.targetToBeAdded.add(gem);
		            
		            this.modakCreation(this.hitCount,mSelection,gem);	
		        }
		        else if(pattern==2){
		        	Log.e("","**Pattern 2 *** "+handsFreeCatches);
		        	int y=ScoopLinkList.get(mSelection).getHeight();
		        	// Pattern 2 keeps drops to the right, with x in [250, 480 minus the drop's
		        	// width); for a drop 50 px wide that is [250, 430). The drop must be under 230
		        	// px wide, or nextInt gets a bound of zero or less and throws.
		        	int x = rand.nextInt((int)(mCamera.getWidth() - ScoopLinkList.get(mSelection).getWidth()) - 250) + 250;

			        Sprite gem = new Sprite(x, y,
			        		ScoopLinkList.get(mSelection));
			        
		            this.mGamePlayScene.attachChild(gem); 
		            
		            gem.setUserData(mSelection);
		            
		            this.targetToBeAdded.add(gem);
		            
		            this.modakCreation(this.hitCount,mSelection,gem);	
		        	
		        }
		       else if(pattern==3){
		        	Log.e("","**Pattern 3 *** "+handsFreeCatches);
		        	int y=ScoopLinkList.get(mSelection).getHeight();
		        	// Pattern 3 drops everything in one column at x = 210.
		        	int x = 210;


			        Sprite gem = new Sprite(x, y,
			        		ScoopLinkList.get(mSelection));
			        
		            this.mGamePlayScene.attachChild(gem); 
		            
		            gem.setUserData(mSelection);
		            
		            this.targetToBeAdded.add(gem);
		            
		            this.modakCreation(this.hitCount,mSelection,gem);	
		           
		        }
		     
		        
		}
		 
			/**
			 * Picks the fall time from the current hitCount field: 1.5 s up to 10 points, 1.4 s up
			 * to 20 and 1.3 s up to 40. After that it drops 0.1 s per ten points, down to 0.9 s
			 * for 71 to 80, and is 0.8 s above 80. Example: at 45 points a drop falls for 1.2 s.
			 */
			private void modakCreation(int hitCount2, int mSelection,
				Sprite gem) {
		
			if(hitCount<=10){
				this.modakModifier(mSelection,1.5f,gem);	
			}
			else if(hitCount>10 && hitCount<=20){
				this.modakModifier(mSelection,1.4f,gem);	
			}
			else if(hitCount>20 && hitCount<=30){
				this.modakModifier(mSelection,1.3f,gem);	
			}
			else if(hitCount>30 && hitCount<=40){
				this.modakModifier(mSelection,1.3f,gem);	
			}
			else if(hitCount>40 && hitCount<=50){
				this.modakModifier(mSelection,1.2f,gem);	
			}
			else if(hitCount>50 && hitCount<=60){
				this.modakModifier(mSelection,1.1f,gem);	
			}
			else if(hitCount>60 && hitCount<=70){
				this.modakModifier(mSelection,1.0f,gem);	
			}
			else if(hitCount>70 && hitCount<=80){
				this.modakModifier(mSelection,0.9f,gem);	
			}
			else {
				this.modakModifier(mSelection,0.8f,gem);	
			}
			
		}
			/**
			 * Every case registers the same downward move from the current y to 850, lasting
			 * duration seconds.
			 */
			private void modakModifier(int mSelection,float duration, Sprite gem) {
				
				switch (mSelection) {
				case 0:
					// The end y of 850 lies 50 px below the 800 px screen, while detect treats a
					// drop as missed once its y reaches 750, so every uncaught drop crosses 750
					// before its move ends. A drop starting at y = 50 with 1.5 s covers 800 px,
					// about 533 px per second.
					gem.registerEntityModifier(new MoveYModifier(duration, gem.getY(), 850).clone());
					break;
				case 1:
					gem.registerEntityModifier(new MoveYModifier(duration, gem.getY(), 850).clone());
					break;
				case 2:
					gem.registerEntityModifier(new MoveYModifier(duration, gem.getY(), 850).clone());
					break;
				case 3:
					gem.registerEntityModifier(new MoveYModifier(duration, gem.getY(), 850).clone());
					break;
				case 4:
					gem.registerEntityModifier(new MoveYModifier(duration, gem.getY(), 850).clone());
					break;
				default:
					gem.registerEntityModifier(new MoveYModifier(duration, gem.getY(), 850).clone());

				}

			}
			

		/**
		 * Each of these six methods removes one broken-drop sprite 0.7 s after it is called. The
		 * timer is created as repeating but unregisters itself from the engine on its first tick,
		 * so it fires once and raises cnt by one. Handler1 serves kind 0, mango_broken_scoop, and
		 * so on up to Handler6 for kind 5. They run on the engine rather than the scene, so a
		 * paused game does not hold them back.
		 */
		protected void createSpriteSpawnTimeHandler1() {
			this.spriteTimerHandler3 = new TimerHandler(0.7f, true,
					new ITimerCallback() {	
						public void onTimePassed(final TimerHandler pTimerHandler) 
						{
								// The field is read when the timer fires, so if another miss
								// replaced it in the meantime, the newer sprite is the one
								// detached.
								mango_broken_scoop.detachSelf();
								cnt++;
								getEngine().unregisterUpdateHandler(spriteTimerHandler3);
						}
					} );
			getEngine().registerUpdateHandler(this.spriteTimerHandler3);
		}
		protected void createSpriteSpawnTimeHandler2() {
			this.spriteTimerHandler4 = new TimerHandler(0.7f, true,
					new ITimerCallback() {	
						public void onTimePassed(final TimerHandler pTimerHandler) 
						{
							blackcurrent_broken_scoop.detachSelf();
							cnt++;
							getEngine().unregisterUpdateHandler(spriteTimerHandler4);
						}
					} );
			getEngine().registerUpdateHandler(this.spriteTimerHandler4);
		}
		
		protected void createSpriteSpawnTimeHandler3() {
			this.spriteTimerHandler5 = new TimerHandler(0.7f, true,
					new ITimerCallback() {	
						public void onTimePassed(final TimerHandler pTimerHandler) 
						{
							strowbery_broken_scoop.detachSelf();
							cnt++;
							getEngine().unregisterUpdateHandler(spriteTimerHandler5);
						}
					} );
			getEngine().registerUpdateHandler(this.spriteTimerHandler5);
		}
		
		protected void createSpriteSpawnTimeHandler4() {
			this.spriteTimerHandler6 = new TimerHandler(0.7f, true,
					new ITimerCallback() {	
						public void onTimePassed(final TimerHandler pTimerHandler) 
						{
							chochlate_broken_scoop.detachSelf();
							cnt++;
							getEngine().unregisterUpdateHandler(spriteTimerHandler6);
						}
					} );
			getEngine().registerUpdateHandler(this.spriteTimerHandler6);
		}
		
		protected void createSpriteSpawnTimeHandler5() {
			this.spriteTimerHandler7 = new TimerHandler(0.7f, true,
					new ITimerCallback() {	
						public void onTimePassed(final TimerHandler pTimerHandler) 
						{
							butterscotch_broken_scoop.detachSelf();
							cnt++;
							getEngine().unregisterUpdateHandler(spriteTimerHandler7);
						}
					} );
			getEngine().registerUpdateHandler(this.spriteTimerHandler7);
		}
		
		protected void createSpriteSpawnTimeHandler6() {
			this.spriteTimerHandler8 = new TimerHandler(0.7f, true,
					new ITimerCallback() {	
						public void onTimePassed(final TimerHandler pTimerHandler) 
						{
							pista_broken_scoop.detachSelf();
							cnt++;
							getEngine().unregisterUpdateHandler(spriteTimerHandler8);
						}
					} );
			getEngine().registerUpdateHandler(this.spriteTimerHandler8);
		}
		
		
			// Catch and miss detection for falling modaks
			IUpdateHandler detect=new IUpdateHandler() {
				
				@Override
				public void reset() {
					
				}
				
				// Runs on each gameplay-scene update while registered. It scores each drop that
				// overlaps the catcher and ends the game when a drop reaches y = 750 uncaught;
				// then it updates the score and pattern and finally moves newly spawned drops into
				// targetLL. Collision is checked first, so a drop that touches the catcher at or
				// below 750 still counts as caught.
				@Override
				public void onUpdate(float pSecondsElapsed) {
					Iterator<Sprite> targets = targetLL.iterator();
					 // Records whether any drop was caught in this pass. The score rises by one
					 // per pass, not per drop, so two drops caught in the same frame add one
					 // point.
					 boolean flag = false;
					 
					 while(targets.hasNext()){	
						 
						 Sprite mSprite = targets.next();
					      
						 if(bappaSprite.collidesWith(mSprite)){
							 // The bell counter advances only while sound is on. Traced from a
							 // reset: catches 1 to 4 ring bell2, catch 5 flips to bell1 for
							 // catches 5 to 14, and catch 15 flips back to bell2 for 15 to 19.
							 // From there the cycle is bell1 for 10 catches and bell2 for 5.
							 if(SoundRunning)
							 {  
								 
								 soundchangecounter++;
								 
								 if(soundchangecounter==5 && soundChange==false)
								 {
									 soundchangecounter=0;
									 soundChange=true;
								 }
								 else if(soundchangecounter==10 && soundChange==true)
								 {
									 soundchangecounter=0;
									 soundChange=false;
								 }
								 if(soundChange)
								 {
									 bell1.play();
								 }
								 else
								 {
									 bell2.play();
								 }
							 }
							 // detachSelf takes the drop off the scene, and removing it through
							 // the iterator keeps the loop from throwing
							 // ConcurrentModificationException.
							 mSprite.detachSelf();
							 targets.remove();
							 flag=true;
							 
							
							 	
						 }
 
						 else if(mSprite.getY()>=CAMERA_HEIGHT-50){
							 
							 // A miss is a y at or past 800 - 50 = 750. The broken sprite matching
							 // the stored kind is placed where the drop was, and the falling drop
							 // is removed.
							 int btnUsrData = (Integer) mSprite.getUserData();  
							 if(SoundRunning)
							 {
							 crashSound.play();
							 }
							 
							 if(btnUsrData==0)
							    {
							    	 mango_broken_scoop = new Sprite(mSprite.getX(), mSprite.getY(), mBrokenScoopRegion1);
									mGamePlayScene.attachChild(mango_broken_scoop);
									
									
									
									mSprite.detachSelf();
									targets.remove();
									
							    } 
							 else if(btnUsrData==1)
							    {
							    	blackcurrent_broken_scoop = new Sprite(mSprite.getX(), mSprite.getY(), mBrokenScoopRegion2);
									mGamePlayScene.attachChild(blackcurrent_broken_scoop);
									
									
									mSprite.detachSelf();
									targets.remove();
									
							    }
							 else if(btnUsrData==2)
							    {
							    	strowbery_broken_scoop = new Sprite(mSprite.getX(), mSprite.getY(), mBrokenScoopRegion3);
									mGamePlayScene.attachChild(strowbery_broken_scoop);
									
									
									mSprite.detachSelf();
									targets.remove();
									
							    }
							 else if(btnUsrData==3)
							    {
							    	chochlate_broken_scoop = new Sprite(mSprite.getX(), mSprite.getY(), mBrokenScoopRegion4);
									mGamePlayScene.attachChild(chochlate_broken_scoop);
									
									
									mSprite.detachSelf();
									targets.remove();
									
							    }
							 else if(btnUsrData==4)
							    {
							    	butterscotch_broken_scoop = new Sprite(mSprite.getX(), mSprite.getY(), mBrokenScoopRegion5);
									mGamePlayScene.attachChild(butterscotch_broken_scoop);
									
									
									mSprite.detachSelf();
									targets.remove();
									
							    }
							 else if(btnUsrData==5)
							    {
							    	pista_broken_scoop = new Sprite(mSprite.getX(), mSprite.getY(), mBrokenScoopRegion6);
									mGamePlayScene.attachChild(pista_broken_scoop);
									
									
									mSprite.detachSelf();
									targets.remove();
									
							    }
							 
							 // The miss ends catching, so nothing is scored or missed after it.
							 mGamePlayScene.unregisterUpdateHandler(this);
							 // Waits 0.4 s so the broken drop and crash sound show before the
							 // result screen replaces the game. The timer does not repeat and is
							 // registered on the gameplay scene.
							 spriteTimerHandler3 = new TimerHandler(0.4f, false, new ITimerCallback() {
									
									@Override
									public void onTimePassed(TimerHandler pTimerHandler) {
										// Game Over Code Here...    
										mGamePlayScene.unregisterUpdateHandler(spriteTimerHandler3);
										mParentScene.detachChildren();
										mParentScene.setChildScene(GameOver());
									}
								});
							 mGamePlayScene.registerUpdateHandler(spriteTimerHandler3);
							
						 }	
					} 
					    
					// Catches are scored only after the loop, once per pass.
					if (flag) {
						
						hitCount++;
						score.setText(String.valueOf(hitCount));
						
						
						// Patterns 0 to 2 change only when hitCount lands on a multiple of 20, and
						// handsfreeduration counts those steps. Every fifth step enters pattern 3
						// and restarts the count at 1, so pattern 3 first starts at 100, ends at
						// 120, and starts next at 200. In between, pattern 0 moves to a random 1
						// or 2, and 1 or 2 return to 0: 20 gives 1 or 2, 40 gives 0, 60 gives 1 or
						// 2, 80 gives 0.
						switch (pattern) {
						case 0:
							
							
							if(hitCount%20==0)
							{
								handsfreeduration++;
								if(handsfreeduration%5==0)
								{
									handsfreeduration=1;
									pattern=3;
								}
								else
								{
								pattern = MathUtils.random(1, 2);
								}
							}
							break;
						case 1:
							
							
							if(hitCount%20==0)
							{
								handsfreeduration++;
								if(handsfreeduration%5==0)
								{
									handsfreeduration=1;
									pattern=3;
								}
								else
								{
								pattern=0;
								}
							}
							break;
						case 2:
							
							
							if(hitCount%20==0)
							{
								handsfreeduration++;
								if(handsfreeduration%5==0)
								{
									handsfreeduration=1;
									pattern=3;
								}
								else
								{
								pattern=0;
								}
							}
							break;
						// Pattern 3 ignores the multiple-of-20 rule and ends after exactly 20
						// catches counted by handsFreeCatches. Example: entered at 100 points, it returns to
						// pattern 0 at 120.
						case 3:
							
							Log.e("","---HANDS FREE DURATION "+handsfreeduration);
							Log.e("","---PATTERN "+pattern);
							handsFreeCatches++;
							if(handsFreeCatches==20)
							{
								handsFreeCatches=0;
								pattern=0;
							}
							break;
						

						}
						
					}
					// New drops join only here, after the loop, so a drop spawned this frame is
					// first tested on the next pass and targetLL is not changed while being
					// iterated.
					targetLL.addAll(targetToBeAdded);
			          targetToBeAdded.clear();
				}
			};

			
			/**
			 * Moves the catcher's left edge to the finger's x only on drag moves, so a tap without
			 * movement leaves it in place, and y stays at 540. The event is always consumed.
			 * AndEngine's TouchEvent action codes equal MotionEvent's, so the comparison matches.
			 */
			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_MOVE){
					bappaSprite.setPosition(pSceneTouchEvent.getX(), 540);
				}
				return true;
			}
			
			// ===========================================================
			// Back Button
			// ===========================================================
			
			@Override
			public void onBackPressed() {
				// Back on the home screen exits. From results or gameplay it returns to the
				// existing home scene without rebuilding it, so its counters are not reset; Play
				// resets the drop pattern. The switch is made on the update thread. From any
				// other child scene back does nothing.
				if(mParentScene.getChildScene()==mHomeScene){
					finish();	
				} else if(mParentScene.getChildScene()==mResultScene || mParentScene.getChildScene()==mGamePlayScene){
					runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							mParentScene.clearChildScene();
							mParentScene.setChildScene(mHomeScene); 
						}
					});
				}
			}
			/**
			 * Builds an empty, transparent overlay. Set as the gameplay scene's child with modal
			 * update and touch, it stops the game from updating and takes all touches while the
			 * game is still drawn, until mDetachChildScene or onResume clears it.
			 */
			private Scene VirtualScene() {
				this.mVirtualScene = new CameraScene(this.mCamera);
				this.mVirtualScene.setBackgroundEnabled(false);
				
				return this.mVirtualScene;
			}
			
			
			
			
			
			
			/**
			 * Builds the pause overlay. As a modal child of the gameplay scene it stops spawns and
			 * catch checks while the game stays visible. The score HUD is hidden while paused, and
			 * the resume button shows it again.
			 */
			private Scene pauseGame() {
				this.mPauseScene = new CameraScene(this.mCamera);
				
				
				scoreBtnSprite.setVisible(false);
				pause_text = new Text(0, 0, this.mFont1, "Paused");
				pause_text.setPosition(115, 125);
				this.mPauseScene.attachChild(pause_text);
				
			
				
				
				
				// Resume button, using the play image forced to 100 by 100. Clearing the gameplay
				// scene's child scene lets the game update again from where it stopped.
				this.playpause= new Sprite(CAMERA_WIDTH/2-btnReplayTextureRegion.getWidth()/2,
						250, btnPlayTextureRegion) {
					@Override
					public boolean onAreaTouched(
							final TouchEvent pSceneTouchEvent,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionUp()) {

							scoreBtnSprite.setVisible(true);
							mGamePlayScene.clearChildScene();
							
						}

						return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
								pTouchAreaLocalY);
					}
				};
				this.mPauseScene.attachChild(playpause);

				this.mPauseScene.registerTouchArea(this.playpause);
				
				// setSize runs before the replay button is placed, so the replay button's y uses
				// the new height: 250 + 100 + 50 = 400.
				playpause.setSize(100, 100);
				
				this.replay= new Sprite(
						CAMERA_WIDTH/2-btnReplayTextureRegion.getWidth()/2,
						this.playpause.getY() + this.playpause.getHeight()+50,
						btnReplayTextureRegion) {
					@Override
					public boolean onAreaTouched(
							final TouchEvent pSceneTouchEvent,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionUp()) {

							// counter1 persists how many replays were started from this menu. It
							// is read again after the new scene is built, so it holds the
							// incremented value. The replay that moves it from 3 to 4 puts the
							// blank VirtualScene over the new game; later replays do not, since
							// the count keeps growing.
							counter1 =sharedpreferences.getInt("counter1", 0);
							editor.putInt("counter1", counter1+1);
							editor.commit();
							
							soundchangecounter=0;
							soundChange=false;
							handsFreeCatches=0;
							handsfreeduration=0;
							pattern=0;
							mParentScene.clearChildScene();
							mParentScene.setChildScene(mGamePlayScene());
							
							counter1 =sharedpreferences.getInt("counter1", 0);
							System.out.println("counter1 : " +counter1);
							if(counter1==4)
							{        
								mGamePlayScene.setChildScene(VirtualScene(), false, true,
										true);
							}
						}

						return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
								pTouchAreaLocalY);
					}
				};
				this.mPauseScene.attachChild(replay);

				this.mPauseScene.registerTouchArea(this.replay);
				
				// Placed 50 px below the replay button. homeScene itself resets the score and bell
				// counters, so only the pattern state is cleared here.
				this.home = new Sprite(
						CAMERA_WIDTH/2-btnReplayTextureRegion.getWidth()/2,
						replay.getY()+replay.getHeight()+50, btnHomeTextureRegion) {
					@Override
					public boolean onAreaTouched(
							final TouchEvent pSceneTouchEvent,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionUp()) {

							handsFreeCatches=0;
							handsfreeduration=0;
							pattern=0;
							mParentScene.clearChildScene();
							mParentScene.setChildScene(homeScene());
						}

						return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
								pTouchAreaLocalY);
					}
				};
				this.mPauseScene.attachChild(home);

				this.mPauseScene.registerTouchArea(this.home);
				
				this.mPauseScene.setBackgroundEnabled(false);
				return this.mPauseScene;
			}
			
			
		/**
		 * Builds the result screen. handsFreeCatches and handsfreeduration are reset here, but pattern is
		 * only reset by the replay, home and play buttons.
		 */
		protected Scene GameOver() {
		this.mResultScene = new CameraScene(this.mCamera);
		
		bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, bgTextureRegion);
		this.mResultScene.attachChild(bgSprite);
		
		handsFreeCatches=0;
		handsfreeduration=0;
		
		Sprite gameOver=new Sprite(30,90, gameOverTitleTextureRegion);
		this.mResultScene.attachChild(gameOver);
		
		// The score and best-score plates stack below the title with gaps of 50 and 40 px, and
		// both are centred using the score plate's width.
		Sprite current=new Sprite(CAMERA_WIDTH/2-currentScoreTextureRegion.getWidth()/2
				,gameOver.getY()+gameOver.getHeight()+50 , currentScoreTextureRegion);
		this.mResultScene.attachChild(current);
		
		Sprite highScore=new Sprite(CAMERA_WIDTH/2-currentScoreTextureRegion.getWidth()/2
				,current.getY()+current.getHeight()+40 , highScoreTextureRegion);
		this.mResultScene.attachChild(highScore);
		 
		// The replay button sits with its right edge at 240 - 30 = 210 and home starts at x = 270,
		// leaving a 60 px gap around the centre line.
		this.replay= new Sprite(CAMERA_WIDTH/2-btnReplayTextureRegion.getWidth()-30
				,
				highScore.getY()+highScore.getHeight()+50, btnReplayTextureRegion) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {

					soundchangecounter=0;
					soundChange=false;
					handsFreeCatches=0;
					handsfreeduration=0;
					pattern=0;
					mParentScene.clearChildScene();
					mParentScene.setChildScene(mGamePlayScene());
					
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		this.mResultScene.attachChild(replay);

		this.mResultScene.registerTouchArea(this.replay);
		
		this.home = new Sprite(
				270,
				highScore.getY()+highScore.getHeight()+50, btnHomeTextureRegion) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {

					handsFreeCatches=0;
					handsfreeduration=0;
					pattern=0;
					mParentScene.clearChildScene();
					mParentScene.setChildScene(homeScene());
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		this.mResultScene.attachChild(home);

		this.mResultScene.registerTouchArea(this.home);
		
		// A new record is written before display, and the value is then read back from the
		// preferences in either case, so highscoreText shows the stored best. Example: with a best
		// of 30, a final score of 42 stores and shows 42, while a final score of 25 shows 30.
		if(hitCount > highscore)
		{
			prefManager.connectDB();
			prefManager.setInt("high_score", hitCount);
			highscore = prefManager.getInt("high_score");
			prefManager.closeDB();
		}
		
		prefManager.connectDB();
		highscore = prefManager.getInt("high_score");
		prefManager.closeDB();
		
		
		
		// Both branches draw the score the same way, 80 px right and 57 px down from the plate's
		// corner.
		if (hitCount < 100) {
			scoreText=new Text(current.getX()+80, current.getY()+57, this.mFont2, ""+hitCount);
			this.mResultScene.attachChild(scoreText);
		} else {
			scoreText=new Text(current.getX()+80, current.getY()+57, this.mFont2, ""+hitCount);
			this.mResultScene.attachChild(scoreText);
		}
		
		// The best score uses the same offsets on the high-score plate.
		highscoreText=new Text(highScore.getX()+80, highScore.getY()+57, this.mFont2, ""+highscore);
		this.mResultScene.attachChild(highscoreText);
		
		
		this.mResultScene.setBackgroundEnabled(false);
		return this.mResultScene;
	}
	
		/**
		 * Creates every texture region from image files in dirStructureGame, each at a fixed
		 * offset in its atlas, and fills ScoopLinkList with the six drop regions in order. Regions
		 * in one atlas must not overlap, so a larger image means checking its neighbours' offsets.
		 */
		public void downloadImages(){

			imageFile = new File(dirStructureGame + "/Screen.jpg");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
		    bgTextureRegion = TextureRegionFactory.createFromSource(
		    		backgroundBitmapTextureAtlas, fileTextureSource, 0, 0, false);
		
			imageFile = new File(dirStructureGame + "/Modak_50x50.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			// The six drop regions and six broken regions all come from one image, stacked in
			// column x = 0 of mBitmapTextureAtlas every 60 px from y = 183 to 843. The home button
			// follows at 903 = 843 + 60, so each slot fits an image up to 60 px tall.
			mScoop1TextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 183, false);
			
			imageFile = new File(dirStructureGame + "/Modak_50x50.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			mScoop2TextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 243, false);
		 
			imageFile = new File(dirStructureGame + "/Modak_50x50.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			mScoop3TextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 303, false);
			
			imageFile = new File(dirStructureGame + "/Modak_50x50.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			mScoop4TextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 363, false);
			
			imageFile = new File(dirStructureGame + "/Modak_50x50.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			mScoop5TextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 423, false);
			
			imageFile = new File(dirStructureGame + "/Modak_50x50.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			mScoop6TextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 483, false);
			
			// Order matters: list index i is the kind number that addTarget stores, and detect
			// maps it back to broken region i + 1.
			ScoopLinkList.add(mScoop1TextureRegion); 
			ScoopLinkList.add(mScoop2TextureRegion);
			ScoopLinkList.add(mScoop3TextureRegion);
			ScoopLinkList.add(mScoop4TextureRegion);
			ScoopLinkList.add(mScoop5TextureRegion);
			ScoopLinkList.add(mScoop6TextureRegion);

			imageFile = new File(dirStructureGame + "/Modak_50x50.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			mBrokenScoopRegion1 = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 543, false);

		
			// The broken regions reuse the last file source, which still points at the drop image.
			mBrokenScoopRegion2 = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 603, false);
			
			mBrokenScoopRegion3 = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 663, false);

			mBrokenScoopRegion4 = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 723, false);
			
			mBrokenScoopRegion5 = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 783, false);

			mBrokenScoopRegion6 = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 843, false);
		

			imageFile = new File(dirStructureGame + "/home_button.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			btnHomeTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 0, 903, false);

			imageFile = new File(dirStructureGame + "/play_button.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			// Along the top row of mBitmapTextureAtlas the buttons sit at x = 120, 290, 400, 570
			// and 730, so each image must fit in the gap before the next one.
			btnPlayTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 120, 0, false);

			imageFile = new File(dirStructureGame + "/hand.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			// The hand and hand_modak images share mBitmapTextureAtlas_h, at x = 0 and x = 125.
			handTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas_h, fileTextureSource, 0, 0, false);
			
			imageFile = new File(dirStructureGame + "/hand_modak.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			handModakTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas_h, fileTextureSource, 125, 0, false);


			imageFile = new File(dirStructureGame + "/replay_button.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			btnReplayTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 290, 0, false);

			imageFile = new File(dirStructureGame + "/sound_on_off_button.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			// Sliced into 2 columns and 1 row: tile 0 is sound on and tile 1 is sound off, as the
			// home-screen toggle uses them.
			SoundOnOffTileTextureRegion = TextureRegionFactory.createTiledFromSource(
					mBitmapTextureAtlas, fileTextureSource, 400,0, 2, 1, false);

			imageFile = new File(dirStructureGame + "/score_button.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			scoreGamePlayTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 570, 0, false);

			imageFile = new File(dirStructureGame + "/your_score_button.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			currentScoreTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas, fileTextureSource, 730, 0, false);
			
			imageFile = new File(dirStructureGame + "/high_score_button.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			// mBitmapTextureAtlas_2 stacks the high-score plate, title, game-over title and
			// catcher at y = 0, 130, 351 and 450 in column x = 0.
			highScoreTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas_2, fileTextureSource, 0, 0, false);


			imageFile = new File(dirStructureGame + "/catcher_title.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			gameTitleTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas_2, fileTextureSource, 0, 130, false);

			imageFile = new File(dirStructureGame + "/gameOverName_420x84.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			gameOverTitleTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas_2, fileTextureSource, 0, 351, false);
		
				
			imageFile = new File(dirStructureGame + "/bappa_163x130.png");
			fileTextureSource = new FileBitmapTextureAtlasSource(imageFile);
			gapatiTextureRegion = TextureRegionFactory.createFromSource(mBitmapTextureAtlas_2, fileTextureSource, 0, 450, false);
			
		
		
		}

		/**
		 * Returns false, so it never consumes an area touch; the buttons handle their own touches
		 * in their onAreaTouched overrides.
		 */
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			return false;
		}

		/**
		 * Lifts whatever child scene sits on the gameplay scene, such as the pause menu or
		 * VirtualScene, and clears the "detach" flag; this is the same work onResume does when the
		 * flag is set.
		 */
		@Override
		public void mDetachChildScene() {
			mGamePlayScene.clearChildScene();
			editor.putBoolean("detach", false);
			editor.commit();
		}

}
