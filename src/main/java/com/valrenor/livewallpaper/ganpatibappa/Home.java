/*
 * An AndEngine live wallpaper that draws a two-tile background and frame, a row of touchable
 * buttons, a looping animated sprite and three smoke particle streams, and plays a looping music
 * track and a bell sound. The engine calls onLoadEngine, onLoadResources, onLoadScene and
 * onLoadComplete in that order, and each step uses fields set by the one before it: regions,
 * sounds and prefManager from onLoadResources, and mScene from onLoadScene. Touch handlers set the
 * shared flags isDark, isFlowers, countFlowers and isAarti. The flower timer and the aarti path
 * callback clear them again. The "music" preference (0 means play, any other value means muted) is
 * read and written through prefManager, and every access is wrapped in a connectDB/closeDB pair.
 */
package com.valrenor.livewallpaper.ganpatibappa;

import android.content.Intent;
import android.opengl.GLES10;

import com.valrenor.livewallpaper.ganpatibappa.ganapatiGames.SharedPreferenceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.PathModifier.IPathModifierListener;
import org.anddev.andengine.entity.modifier.PathModifier.Path;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

/**
 * Scene objects live in fields so that the touch, timer and path callbacks created later can reach
 * them after the load methods return.
 */
public class Home extends BaseLiveWallpaperService{

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 480;
	/**
	 * Every position in this class is in this fixed 480 by 800 space; RatioResolutionPolicy scales
	 * it to the screen and keeps the 3:5 ratio.
	 */
	private static final int CAMERA_HEIGHT = 800;
	public static final String SHARED_PREFS_NAME = "livewallpapertemplatesettings";
	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;
	private Scene mScene;
	/**
	 * A repeating 0.5 s timer, registered once, that drives the flower shower for the life of the
	 * engine.
	 */
	private TimerHandler spriteTimerHandler = null;
	/**
	 * Each atlas is 1024 by 1024 and regions are placed at fixed pixel offsets, so each source
	 * image must fit before the next offset or images overlap in the texture.
	 */
	private BitmapTextureAtlas mBitmapTextureAtlas,mBitmapTextureAtlas1,mBitmapTextureAtlas2,mBitmapTextureAtlas3;
	/**
	 * Two tiles side by side: tile 0 is used when lit, tile 1 when dark.
	 */
	private TiledTextureRegion backTexterRegion;
	/**
	 * Two tiles stacked; the bulb uses the opposite tile of the background.
	 */
	private TiledTextureRegion bulbTexterRegion;
	private TextureRegion mFlowerTextureRegion,mFlowerBtnTextureRegion,mDiyaTextureRegion,mBellTextureRegion,mIncenseTextureRegion,mSmokeTextureRegion,mAartiTextureRegion,mPlayGameButtonTextureRegion;
	private TiledTextureRegion muteTextureRegion,mouseTextureRegion;

	private Sound bellSound;
	/**
	 * Holds the sprites of the current shower so the next shower can detach them first.
	 */
	private ArrayList<Sprite> flowerList=new ArrayList<Sprite>();
	/**
	 * -1 means no shower has started; a tap on the flower button sets it to 0, each timer tick
	 * adds one flower, and it stops at 15 until the next tap.
	 */
	private int countFlowers = -1;
	private AnimatedSprite back;
	private AnimatedSprite bulb,frame,mouse,muteSprite;
	private Sprite diya;
	private Sprite bell;
	private Sprite flowerBtn;
	private Sprite incenseSticks,playGame;
	/**
	 * isDark false means the lit tiles; isAarti blocks a new aarti while one runs; isFlowers
	 * blocks a new shower until all 15 flowers have spawned.
	 */
	private boolean isDark = false, isAarti=false,isFlowers=false;
	private Music backgroundMusic;
	private SharedPreferenceManager prefManager;
	private TiledTextureRegion frameTexterRegion;
	/**
	 * Counts the laps done in the current aarti run.
	 */
	private int counter=0;
	/**
	 * Set by onPause only when it found music playing, and onResume acts only when it is set.
	 */
	private boolean isPause = false;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Sound and music must be enabled here for getSoundManager and getMusicManager to be
		// usable in onLoadResources.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true).setNeedsMusic(true);
		// Touch events are delivered on the update thread, so the handlers can attach, detach and
		// retile scene children without racing the update loop.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		try {

			// Asset names below resolve under assets/gfx/.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			this.mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
			this.mBitmapTextureAtlas1 = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
			this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
			this.mBitmapTextureAtlas3 = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
			// Splits the image into 2 columns and 1 row.
			this.backTexterRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas,this, "bapps.jpg",0, 0,2,1);
			this.bulbTexterRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas1,this, "bulb.png",0,65,1,2);
			// In this atlas, images stack in the column at x 0 at y 0, 65, 335, 465, 600, 750 and
			// 850, with further images at x 150, 300 and 400 on the top row.
			this.mFlowerTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas1,this, "flowers.png",0,0);
			this.mFlowerBtnTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas1,this, "flower_btn.png",0,335);
			this.mBellTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas1,this, "bell.png",0,465);

			this.mDiyaTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas1,this, "diya.png",0,600);
			this.mIncenseTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas1,this, "agarbatti.png",150,0);
			this.mSmokeTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas1,this, "particle_fire.png",0,750);
			this.mAartiTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas1,this, "aarti.png", 0,850);

			this.muteTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas1,this, "speakers.png",300, 0,1,2);
			this.mPlayGameButtonTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas1,this, "play.png", 400,0);

			// 6 columns by 4 rows gives 24 animation frames on an atlas of their own.
			this.mouseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas3,this, "img_mouse.png",0, 0,6,4);
			this.frameTexterRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2,this, "frame.png",0,0,2,1);

			//DB connection
			prefManager = new SharedPreferenceManager(this);

		} catch (Exception e) {
			// A failure is only printed, so loading carries on with whatever fields were set
			// before it.
			System.out.println("onLoadResources"+e.getMessage());
		} 
		// Sounds and music resolve under assets/mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// Loaded once and replayed on every bell press.
			this.bellSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "bell.mp3");            
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		MusicFactory.setAssetBasePath("mfx/");
		try {
			backgroundMusic =MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "ganesh.mp3");
			// Looping makes the track restart at its end; it is started in onLoadScene only when
			// the setting allows.
			backgroundMusic.setLooping(true);
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		// Regions are only drawable once their atlases are loaded here, so any new atlas must also
		// be added to this call.
		this.getEngine().getTextureManager().loadTextures(this.mBitmapTextureAtlas, this.mBitmapTextureAtlas1,this.mBitmapTextureAtlas2, this.mBitmapTextureAtlas3);
	}

	@Override
	public Scene onLoadScene() {
		try {
			// Logs the frame rate periodically.
			this.mEngine.registerUpdateHandler(new FPSLogger());
			this.mScene = new Scene();

			this.back = new AnimatedSprite(0,0,this.backTexterRegion);
			// The frame is attached after the background, so it draws above it.
			this.frame = new AnimatedSprite(0,0,this.frameTexterRegion);
			// Tile 1 for dark and tile 0 for lit, the same pairing the bulb handler uses on back
			// and frame.
			if(isDark){
				this.back.setCurrentTileIndex(1);
				this.frame.setCurrentTileIndex(1);
			}
			else {
				this.back.setCurrentTileIndex(0);
				this.frame.setCurrentTileIndex(0);
			}
			// A black clear colour behind all sprites.
			this.mScene.setBackground(new ColorBackground(0.0f, 0.0f, 0.0f));

			this.mScene.attachChild(this.back);
			this.mScene.attachChild(this.frame);
			// The timer starts before any touch but does nothing until the flower button sets
			// countFlowers to 0.
			createSpriteSpawnTimeHandler();

			//DB Connect
			prefManager.connectDB();
			// 0 means music on; the isPlaying check keeps an already running track from
			// restarting.
			if(prefManager.getInt("music")==0){
				if((!backgroundMusic.isPlaying()))
					backgroundMusic.play();
			}	

			prefManager.closeDB();

		} catch (Exception e) {
			// On failure the returned scene may be only partly built.
			System.out.println("OnLoadScene" + e.getMessage());
		}
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		try {

			// The flower button sits at y equal to its own height minus 20; diya, bell and bulb
			// share that y, so with a 480 wide camera the row sits at x 0, 120, 255 and 375.
			this.flowerBtn = new Sprite(0, mFlowerBtnTextureRegion.getHeight()-20, this.mFlowerBtnTextureRegion){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					// This runs on every touch event of the button, not only action-down; the
					// isFlowers guard keeps a running shower from restarting, and a new shower
					// first detaches the previous flowers.
					if(!isFlowers){
						isFlowers=true;
						if(flowerList!=null){
							for(int i=0;i<flowerList.size();i++){
								mScene.detachChild(flowerList.get(i));
							}
						}
						flowerList=new ArrayList<Sprite>();
						countFlowers=0;
					}
					return true;
				}
			};
			this.diya = new Sprite(this.mCamera.getWidth()/4, flowerBtn.getY(), this.mDiyaTextureRegion){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					System.out.println("diya");
					// aarti() only sets up a path, and the path runs on the update thread like
					// this handler, so isAarti is set before the path can finish and clear it.
					if(!isAarti){

						aarti();
						isAarti=true;
					}
					return true;
				}
			};
			this.bell = new Sprite(this.mCamera.getWidth()/2+15, flowerBtn.getY(), this.mBellTextureRegion){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					// Only action-down plays, so one tap chimes once instead of twice.
					if(!pSceneTouchEvent.isActionDown())
						return true;
					System.out.println("Bell");
					bellSound.play();

					return true;
				}
			};
			this.bulb = new AnimatedSprite(this.mCamera.getWidth()/2+this.mCamera.getWidth()/4+15, flowerBtn.getY(), this.bulbTexterRegion){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					// The bulb tile is the inverse of the background tile: the bulb shows tile 0
					// when dark and tile 1 when lit. It must stay in step with the check at the
					// end of onLoadComplete.
					// Only action-down switches, as for the speaker, so the up event of the same tap
					// does not switch back.
					if(!pSceneTouchEvent.isActionDown())
						return isDark;
					if(isDark){ 

						back.setCurrentTileIndex(0);
						frame.setCurrentTileIndex(0);
						bulb.setCurrentTileIndex(1);
						isDark=false;
					}
					else {
						back.setCurrentTileIndex(1);
						frame.setCurrentTileIndex(1);
						bulb.setCurrentTileIndex(0);
						isDark=true;
					}
					return isDark;
				}

			};

			// DB connect and get music setting here
			prefManager.connectDB();
			// Read once, only to set the speaker's first tile below.
			int musicState = prefManager.getInt("music");
			prefManager.closeDB();
			// Placed 15 px right of the flower button and 10 px below it.
			this.muteSprite = new AnimatedSprite(flowerBtn.getX()+15, flowerBtn.getY()+flowerBtn.getHeight()+10, this.muteTextureRegion){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						System.out.println("mute");

						//DB connect
						prefManager.connectDB();
						// Read again on each press, since earlier presses may have changed it.
						int musicState = prefManager.getInt("music");
						prefManager.closeDB();

						if(backgroundMusic != null){
							// Setting 0 with music playing pauses, shows tile 1 and stores 1; a
							// non-zero setting with music stopped resumes, shows tile 0 and stores
							// 0; if setting and playback disagree, e.g. 0 but stopped, the press
							// changes nothing.
							if(musicState==0){
								if(backgroundMusic.isPlaying()){
									backgroundMusic.pause();
									muteSprite.setCurrentTileIndex(1);
									//DB 
									prefManager.connectDB();
									prefManager.setInt("music",1); //music state
									prefManager.closeDB();
								}
							}
							else {
								if(!backgroundMusic.isPlaying()){
									backgroundMusic.resume();
									muteSprite.setCurrentTileIndex(0);
									//DB 
									prefManager.connectDB();
									prefManager.setInt("music",0); //music state
									prefManager.closeDB();
								}
							}
						}
					} 
					return true;
				}

			};

			// Tile 0 means music on and tile 1 muted, as in the handler.
			if(musicState==0){
				this.muteSprite.setCurrentTileIndex(0);
			}
			else {
				this.muteSprite.setCurrentTileIndex(1);
			}
			
			// Play Game
			this.playGame = new Sprite(this.mCamera.getWidth()-(mPlayGameButtonTextureRegion.getWidth()+15), bulb.getY()+bulb.getHeight()+10, this.mPlayGameButtonTextureRegion){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(!pSceneTouchEvent.isActionDown())
						return true;
					// Looks up the launcher entry of this same package and starts it; the button
					// is right-aligned 15 px from the edge, under the bulb.
					Intent LaunchIntent = Home.this.getPackageManager().getLaunchIntentForPackage("com.valrenor.livewallpaper.ganpatibappa");
					startActivity(LaunchIntent);
					return true;
				}

			};


			// Attached before the buttons, so it draws beneath them.
			mouse = new AnimatedSprite(320, 590, mouseTextureRegion);
			this.mScene.attachChild(mouse);
			// Cycles all 24 frames at 100 ms each, one loop every 2.4 s.
			mouse.animate(100);
			// Incense at x 70, with its bottom 30 px above the bottom of the camera.
			this.incenseSticks = new Sprite(70, this.mCamera.getHeight()-(this.mIncenseTextureRegion.getHeight()+30), this.mIncenseTextureRegion);
			// Emits from a point a tenth of the incense height above its top, at 2 to 3 particles
			// per second with at most 20 alive; the three systems sit at 0, 1/3 and 2/3 of the
			// incense width.
			ParticleSystem particleSystem = new ParticleSystem(new PointParticleEmitter(this.incenseSticks.getX(),this.incenseSticks.getY() - incenseSticks.getHeight()/10), 2, 3, 20, this.mSmokeTextureRegion);
			// Additive blending, so overlapping smoke particles brighten.
			particleSystem.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			// Particles start moving right at 55 to 65 px/s and up at 0 to 10 px/s, while the
			// acceleration pulls them left and up, bending the plume.
			particleSystem.addParticleInitializer(new VelocityInitializer(55.0f, 65.0f, 0.0f, -10f));
			particleSystem.addParticleInitializer(new AccelerationInitializer(-5.0f, -11.0f));
			particleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
			particleSystem.addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f));
			// Grows from 0.5 to 1.5 over the first 5 s; alpha falls from 1 to 0 between 2.5 s and
			// 6.5 s, so each particle is fully clear when it expires at 6.5 s.
			particleSystem.addParticleModifier(new ScaleModifier(0.5f, 1.5f, 0, 5));
			particleSystem.addParticleModifier(new ExpireModifier(6.5f));
			particleSystem.addParticleModifier(new ColorModifier(1.0f, 1.0f, 1.0f,1.0f, 1.0f, 1.0f,2.5f,5.5f));
			particleSystem.addParticleModifier(new AlphaModifier(1, 0, 2.5f, 6.5f));

			// Attached before the incense sprite, so the smoke draws beneath the sticks.
			this.mScene.attachChild(particleSystem);

			// Same settings as the first system, one third along the incense.
			ParticleSystem particleSystem1 = new ParticleSystem(new PointParticleEmitter(this.incenseSticks.getX() + this.incenseSticks.getWidth()/3 ,this.incenseSticks.getY() - incenseSticks.getHeight()/10), 2, 3, 20, this.mSmokeTextureRegion);
			particleSystem1.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			particleSystem1.addParticleInitializer(new VelocityInitializer(55.0f, 65.0f, 0.0f, -10f));
			particleSystem1.addParticleInitializer(new AccelerationInitializer(-5.0f, -11.0f));
			particleSystem1.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
			particleSystem1.addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f));
			particleSystem1.addParticleModifier(new ScaleModifier(0.5f, 1.5f, 0, 5));
			particleSystem1.addParticleModifier(new ExpireModifier(6.5f));
			particleSystem1.addParticleModifier(new ColorModifier(1.0f, 1.0f, 1.0f,1.0f, 1.0f, 1.0f,2.5f,5.5f));
			particleSystem1.addParticleModifier(new AlphaModifier(1, 0, 2.5f, 6.5f));

			this.mScene.attachChild(particleSystem1);


			// The cast is needed because dividing by 1.5 gives a double.
			ParticleSystem particleSystem2 = new ParticleSystem(new PointParticleEmitter(this.incenseSticks.getX() + (float)(this.incenseSticks.getWidth()/1.5),this.incenseSticks.getY() - incenseSticks.getHeight()/10), 2, 3, 20, this.mSmokeTextureRegion);

			particleSystem2.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
			particleSystem2.addParticleInitializer(new VelocityInitializer(55.0f, 65.0f, 0.0f, -10f));
			particleSystem2.addParticleInitializer(new AccelerationInitializer(-5.0f, -11.0f));
			particleSystem2.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
			particleSystem2.addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f));
			particleSystem2.addParticleModifier(new ScaleModifier(0.5f, 1.5f, 0, 5));
			particleSystem2.addParticleModifier(new ExpireModifier(6.5f));
			particleSystem2.addParticleModifier(new ColorModifier(1.0f, 1.0f, 1.0f,1.0f, 1.0f, 1.0f,2.5f,5.5f));
			particleSystem2.addParticleModifier(new AlphaModifier(1, 0, 2.5f, 6.5f));

			this.mScene.attachChild(particleSystem2);

			// Set here because the bulb is built before this point; it shows the tile opposite the
			// background's.
			if(isDark)
				bulb.setCurrentTileIndex(0);
			else 
				bulb.setCurrentTileIndex(1);

			// Only sprites registered as touch areas receive onAreaTouched.
			this.mScene.registerTouchArea(this.flowerBtn);
			this.mScene.registerTouchArea(this.diya);
			this.mScene.registerTouchArea(this.bell);
			this.mScene.registerTouchArea(this.bulb);
			this.mScene.registerTouchArea(this.muteSprite);
			this.mScene.registerTouchArea(this.playGame);

			// Attach order sets draw order: the speaker is drawn first and the play button last,
			// on top.
			this.mScene.attachChild(this.muteSprite);
			this.mScene.attachChild(this.flowerBtn);
			this.mScene.attachChild(this.diya);
			this.mScene.attachChild(this.bell);
			this.mScene.attachChild(this.bulb);
			this.mScene.attachChild(this.incenseSticks);
			this.mScene.attachChild(this.playGame);

		} catch (Exception e) {
			// On failure, any sprites not yet registered or attached stay off the scene.
			System.out.println("In Load Completed" + e.getMessage());
		}
	}

	@Override
	public void onUnloadResources() {
	}

	@Override
	public void onResumeGame() {

	}

	@Override
	public void onPauseGame() {

	}
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("in pause..");
		// Pauses only when music is playing and the setting is 0, but isPause is set whenever
		// music was playing.
		if(this.backgroundMusic != null){
			if(this.backgroundMusic.isPlaying()){

				//get Setting 
				prefManager.connectDB();
				int musicState = prefManager.getInt("music");
				if(musicState==0)
					this.backgroundMusic.pause();

				prefManager.closeDB();
				isPause = true;
			}
		}

	}
	@Override
	protected void onResume() {
		System.out.println("in onresume..");
		// Acts only after a pause that found music playing, resumes only for setting 0, and leaves
		// isPause set if the music is already playing.
		if(this.isPause){
			if(this.backgroundMusic != null){
				if((!this.backgroundMusic.isPlaying())){

					//get Setting 
					prefManager.connectDB();
					int musicState = prefManager.getInt("music");
					if(musicState==0)
						this.backgroundMusic.resume();

					prefManager.closeDB();
					isPause = false;
				}
			}
		}
		// The base class resume runs after the music check.
		super.onResume();
	}
	// ===========================================================
// Methods
// ===========================================================

//--------------------------------------------------------------
// Flowers Methods Started
//--------------------------------------------------------------

	private void addFlowers()
	{

		Random r = new Random();
		// x lies in 0 to camera width minus flower width minus 1, so the flower stays on screen;
		// for an 80 px flower that is 0 to 399. nextInt throws if the flower is as wide as the
		// camera.
		int x = r.nextInt((int)this.mCamera.getWidth()-mFlowerTextureRegion.getWidth());
		Sprite flower=new Sprite(x, 0, this.mFlowerTextureRegion);
		this.mScene.attachChild(flower);
		// Recorded so the next shower can detach it.
		flowerList.add(flower);
		// The timer stops spawning once this reaches 15.
		countFlowers++;
		//Y Modifier
		MoveYModifier mod = new MoveYModifier(4, 0, this.mCamera.getHeight()-flower.getHeight()){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
			}
		};

		flower.registerEntityModifier(mod);
		//Rotation Modifier
		RotationModifier flowerRotationModifier = new RotationModifier(4, 0, 360);
		flower.registerEntityModifier(flowerRotationModifier);
	}

	private void  createSpriteSpawnTimeHandler() {
		// At one flower per 0.5 s, a shower of 15 takes about 7.5 s.
		float mEffectSpawnDelay=(float) 0.5;
		this.spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() 
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				// Counts 0 to 14 spawn and -1 is idle. After a tap sets 0, the 15th tick raises
				// the count from 14 to 15, and the same tick clears isFlowers to allow the next
				// tap.
				if(countFlowers<15 && countFlowers>=0){
					addFlowers();
				}
				if(countFlowers==15)
					isFlowers=false;
			}
		});
		// Registered on the engine, not the scene, so it ticks for the life of the engine.
		this.getEngine().registerUpdateHandler(this.spriteTimerHandler);

	}
//--------------------------------------------------------------
// Flowers Methods Ended
//--------------------------------------------------------------

//--------------------------------------------------------------
// Aarti Methods Started
//--------------------------------------------------------------	

	/** Moves the sprite around in a circle. */
	private void  aarti(){
		// The circle is centred at half the camera width.
		float centerX = 240;
		float centerY = 500;
		float radius = 120;
		
		ArrayList<Float> xArrayList = new ArrayList<Float>();
		ArrayList<Float> yArrayList = new ArrayList<Float>();
		ArrayList<Float> yArrayListDown = new ArrayList<Float>();
		
		int x;
		// The step is 240 / 20 = 12, so x runs 120, 132, ... 360, giving 21 samples; the path
		// below needs at least 20.
		int temp = (int)(radius+radius)/20;
		for(x = (int) (centerX-radius); x <= (centerX+radius); x+=temp) {
		    // Upper and lower halves come from y = centerY ∓ sqrt(r² − dx²); at x 120 both give
		    // 500, and at x 240 they give 380 and 620.
		    float y = (float) (centerY - Math.sqrt(radius*radius - (x-centerX)*(x-centerX))); //upper
		    float y1 = (float) (centerY + Math.sqrt(radius*radius - (x-centerX)*(x-centerX))); //lower
		    // Both halves share this x, shifted left by a quarter of the aarti image width.
		    xArrayList.add((float)x - mAartiTextureRegion.getWidth()/4);
		    yArrayList.add(y);
		    yArrayListDown.add(y1);
		}
		// The sprite starts at the first waypoint.
		final Sprite aarti=new Sprite(xArrayList.get(0),yArrayList.get(0),this.mAartiTextureRegion);
		 this.mScene.attachChild(aarti);
	
		// 40 waypoints: samples 0 to 19 left to right along the top, then 19 back to 0 along the
		// bottom. The turn is at x 348, where the path drops from about y 448 to 552; it ends at y
		// 500, the same point where it began.
		Path path=new Path(40).to(xArrayList.get(0),yArrayList.get(0)).to(xArrayList.get(1),yArrayList.get(1))
							  .to(xArrayList.get(2),yArrayList.get(2)).to(xArrayList.get(3),yArrayList.get(3))
							  .to(xArrayList.get(4),yArrayList.get(4)).to(xArrayList.get(5),yArrayList.get(5))
							  .to(xArrayList.get(6),yArrayList.get(6)).to(xArrayList.get(7),yArrayList.get(7))
							  .to(xArrayList.get(8),yArrayList.get(8)).to(xArrayList.get(9),yArrayList.get(9))
							  .to(xArrayList.get(10),yArrayList.get(10)).to(xArrayList.get(11),yArrayList.get(11))
							  .to(xArrayList.get(12),yArrayList.get(12)).to(xArrayList.get(13),yArrayList.get(13))
							  .to(xArrayList.get(14),yArrayList.get(14)).to(xArrayList.get(15),yArrayList.get(15))
							  .to(xArrayList.get(16),yArrayList.get(16)).to(xArrayList.get(17),yArrayList.get(17))
							  .to(xArrayList.get(18),yArrayList.get(18)).to(xArrayList.get(19),yArrayList.get(19))

							  .to(xArrayList.get(19),yArrayListDown.get(19)).to(xArrayList.get(18),yArrayListDown.get(18))
							  .to(xArrayList.get(17),yArrayListDown.get(17)).to(xArrayList.get(16),yArrayListDown.get(16))
							  .to(xArrayList.get(15),yArrayListDown.get(15)).to(xArrayList.get(14),yArrayListDown.get(14))
							  .to(xArrayList.get(13),yArrayListDown.get(13)).to(xArrayList.get(12),yArrayListDown.get(12))
							  .to(xArrayList.get(11),yArrayListDown.get(11)).to(xArrayList.get(10),yArrayListDown.get(10))
							  .to(xArrayList.get(9),yArrayListDown.get(9)).to(xArrayList.get(8),yArrayListDown.get(8))
							  .to(xArrayList.get(7),yArrayListDown.get(7)).to(xArrayList.get(6),yArrayListDown.get(6))
							  .to(xArrayList.get(5),yArrayListDown.get(5)).to(xArrayList.get(4),yArrayListDown.get(4))
							  .to(xArrayList.get(3),yArrayListDown.get(3)).to(xArrayList.get(2),yArrayListDown.get(2))
							  .to(xArrayList.get(1),yArrayListDown.get(1)).to(xArrayList.get(0),yArrayListDown.get(0));
		
		// Each lap takes 3 s with sine ease-in-out, slow at the start and end; no entity-modifier
		// listener is passed.
		aarti.registerEntityModifier( new PathModifier(3.0f, path, null, new IPathModifierListener() {
			@Override
            public void onPathStarted(final PathModifier pPathModifier,final IEntity pEntity) {
				 // These three callbacks only write debug logs.
				 Debug.d("onPathStarted");
            }

            @Override
            public void onPathWaypointStarted(final PathModifier pPathModifier, final IEntity pEntity, final int pWaypointIndex) {
                    Debug.d("onPathWaypointStarted:  " + pWaypointIndex);
            }

            @Override
            public void onPathWaypointFinished(PathModifier pPathModifier,final IEntity pEntity, final int pWaypointIndex) {
            	Debug.d("onPathWaypointFinished: " + pWaypointIndex);
            }

            // This callback restarts aarti() once, so one tap on the diya gives two laps. Each lap
            // creates and attaches a new sprite; the previous one is hidden, then detached on the
            // update thread, outside the scene's loop over its children. After the second
            // lap, counter returns to 0 and isAarti is cleared so the diya can be tapped again.
            @Override
            public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
            	  aarti.setVisible(false);
            	  getEngine().runOnUpdateThread(new Runnable() {
            		  @Override
            		  public void run() {
            			  aarti.detachSelf();
            		  }
            	  });
            	  counter++;
            	  if(counter<2)
            		  aarti();
            	  else {
            		  counter=0;
            		  isAarti=false;
            	  }
            }

		}, EaseSineInOut.getInstance()));
	}
}
