/*
 * Runs a modak-throwing game on AndEngine, in which one root scene swaps its child scene between
 * the home, play and game-over screens. At startup the images are read from a folder on external
 * storage into five 1024x1024 texture atlases, and two fonts are built from assets. During play a
 * repeating timer spawns figures that cross from left to right in one of two lanes. A touch to the
 * left of the resting modak launches it as a kinematic Box2D body toward the touch. A hit scores a
 * point and speeds up spawning, scrolling and throwing, while a figure reaching the right edge or
 * a modak leaving the screen ends the round. Changes to the scene graph made from inside entity
 * updates are deferred with runOnUpdateThread, and the best score is kept through
 * SharedPreferenceManager.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganapatiGames;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.flurry.android.FlurryAgent;
import com.zabuzalabs.basegameutils.MBaseGameActivity;

import java.io.File;
import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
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
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.util.MathUtils;

public class GanpatiModakMunchActivity extends MBaseGameActivity implements Scene.IOnSceneTouchListener, DetachSceneInterface {
	// ============================================================================
	// Constants
	// ============================================================================
	private static final int CAMERA_WIDTH  = 800;

	private static final int CAMERA_HEIGHT = 480;

	// ============================================================================
	// Fields
	// ============================================================================
	private Camera mCamera;
	private HUD mHud;
	/**
	 * Holds the spawn timer so that ganpatiBappaArrive can shorten its interval while the round
	 * runs.
	 */
	private TimerHandler stumpArriveTime;

	private float ganpatiBappa_Y_position;

	// Declaring ArrayListTextures of ganpatiBappa
	private ArrayList<TextureRegion> GanpatiBappaTextureArrayList;
	/**
	 * Seconds between spawns: 1 at the start of a round, lowered step by step down to 0.27 as the
	 * score rises.
	 */
	private float GANPATI_BAPPA_ARRIVE_TIME;
	/**
	 * Scroll speed of the background; multiplied by mParallaxFactor it gives pixels per second,
	 * for example 6 * 50 = 300 px/s at the start, and the same product sets how fast the figures
	 * move.
	 */
	private float mParallaxChangePerSecond;
	private float mParallaxFactor;
	private AutoParallaxBackground autoParallaxBackground;
	private boolean isLogInShowButton;

	// Time
	private float lastTime;
	private float currentTime;

	// Score counts
	private int currentModakGain;
	private int highestModakGain;
	private int toastCounter;
	// Sound
	private boolean SoundRunning;

	// SharedPreference
	private SharedPreferenceManager prefManager;

	// Texture atlases
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mBitmapTextureAtlas_1;
	private BitmapTextureAtlas mBitmapTextureAtlas_2;
	private BitmapTextureAtlas mBitmapTextureAtlas_3;
	private BitmapTextureAtlas mBitmapTextureAtlas_4;

	/**
	 * Extra distance added to each figure's travel; at 0 a figure stops exactly at the right
	 * camera edge.
	 */
	private final int modifierAdjustFactor  = 0;
	// Physics
	public static FixtureDef FIXTURE_DEF    = PhysicsFactory.createFixtureDef(1, 0.0f, 1.0f);
	private Body ballBody;
	private PhysicsConnector ballPhysicsConnector;
	private Sprite modakSprite;
	/**
	 * Static, so the world outlives a single round; mGamePlayScene disposes the old world before
	 * creating a new one.
	 */
	private static PhysicsWorld mPhysicsWorld;
	/**
	 * True from a launch until the modak is recycled, so only one throw can be in flight at a
	 * time.
	 */
	private boolean isSceneTouch;
	/**
	 * Magnitude of the launch velocity in physics-world units: 43 at the start of a round, plus 1
	 * at each speed-up step.
	 */
	private int launchSpeed;

	// File structure
	File dirStructureMunch;
	File imageFile;
	FileBitmapTextureAtlasSource fileTextureSource;

	// TextureRegion for homeScene
	private TextureRegion backgroundTextureRegion;
	private TextureRegion gameTitleTextureRegion;
	private TextureRegion GanpatiBappa_1_TextureRegion;
	private TextureRegion GanpatiBappa_2_TextureRegion;
	private TextureRegion GanpatiBappa_3_TextureRegion;
	private TextureRegion btnPlayTextureRegion;
	private TiledTextureRegion SoundOnOffTileTextureRegion;
	private TextureRegion modakTextureRegion;
	private TextureRegion currentScoreTextureRegion;
	private TextureRegion highScoreTextureRegion;
	private Sprite scoreSprite;
	private TextureRegion scoreTextureRegion;
	int counter1;
	// GameOverScene TextureRegion
	private TextureRegion btnHomeTextureRegion;
	private TextureRegion btnReplayTextureRegion;
	private TextureRegion gameOverTitleTextureRegion;
	private TextureRegion leaderboard_submitScoreTextureRegion;
	private TextureRegion bg_Home_GameOver_TextureRegion;

	// Font
	private BitmapTextureAtlas mFontBitmapTextureAtlas_Text_Line_1;
	private BitmapTextureAtlas mFontBitmapTextureAtlas_Text_Line_2;
	private Font mFont_ScoreText;
	private Font mFont;
	private Font mFont_GameOverScoreText;

	// Camera Scene
	private Scene mParentScene;
	private Scene mGamePlayScene;
	private CameraScene mHomeScene;
	private CameraScene mGameOverScene;
	private CameraScene mVirtualScene;

	private ChangeableText ScoreChangeableText;
	private int tapCount;
	// Progress Dialog
	ProgressDialog progressDialogForInternet;
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor;

	@Override
	public Engine onLoadEngine() {

		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mHud = new HUD();

		this.mCamera.setHUD(this.mHud);

		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera)
				.setNeedsMusic(true).setNeedsSound(true);
		// Touch events are delivered on the update thread, so touch handlers change entities on
		// the same thread that updates them.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		// Resets the stored detach flag that onResume and mDetachChildScene check.
		sharedpreferences   = getSharedPreferences("download", Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
		editor.putBoolean("detach", false);
		editor.commit();
		
		return new Engine(engineOptions);
	}
	@Override
	public void onLoadResources() {
		// downloadImages reads every image from this folder, so it must be set before that call.
		dirStructureMunch   = new File(Environment.getExternalStorageDirectory() + "/.GanapatiApp/.ModakMunchGame/");
		this.GanpatiBappaTextureArrayList = new ArrayList<TextureRegion>();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		SoundFactory.setAssetBasePath("mfx/");

		this.mBitmapTextureAtlas= new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBitmapTextureAtlas_1= new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBitmapTextureAtlas_2= new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBitmapTextureAtlas_3= new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBitmapTextureAtlas_4= new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Must run after all five atlases exist and after the list has been created, because it
		// places regions into both; the atlases are then uploaded further down.
		this.downloadImages();
		this.mFontBitmapTextureAtlas_Text_Line_1 = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);

		this.mFont_ScoreText = FontFactory.createFromAsset(this.mFontBitmapTextureAtlas_Text_Line_1, this, "COOPBL_0.TTF", 30, true, Color.BLACK);

		this.mFontBitmapTextureAtlas_Text_Line_2 = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);

		this.mFont = FontFactory.createFromAsset(this.mFontBitmapTextureAtlas_Text_Line_2, this, "COOPBL_0.TTF", 20, true, Color.BLACK);

		// Loads the 30 px font (scores) and the 20 px font; both draw in black.
		mEngine.getFontManager().loadFonts(this.mFont_ScoreText, this.mFont);

		this.mEngine.getTextureManager().loadTextures(this.mBitmapTextureAtlas, this.mBitmapTextureAtlas_1, this.mBitmapTextureAtlas_2,
				this.mBitmapTextureAtlas_3, this.mBitmapTextureAtlas_4,this.mFontBitmapTextureAtlas_Text_Line_1, this.mFontBitmapTextureAtlas_Text_Line_2);

		MusicFactory.setAssetBasePath("mfx/");

	}
	
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		prefManager = new SharedPreferenceManager(this);
		// The root scene starts with the home screen as its child.
		return gameparentScene();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sharedpreferences.getBoolean("detach", false)) {
			mGamePlayScene.clearChildScene();
			editor.putBoolean("detach", false);
			editor.commit();
		}
	}
	
	@Override
	public void onLoadComplete() {
	}

	private Scene gameparentScene() {
		mParentScene = new Scene();
		// Every screen change swaps this root scene's child scene; the root itself stays set on
		// the engine.
		mParentScene.setChildScene(homeScene());
		return mParentScene;

	}

	private Scene homeScene() {
		mHomeScene = new CameraScene(mCamera);
		Sprite homeBackground = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, bg_Home_GameOver_TextureRegion);
		mHomeScene.attachChild(homeBackground);
		Sprite gametitle = new Sprite(80, CAMERA_HEIGHT / 2 - (gameTitleTextureRegion.getHeight() / 2), gameTitleTextureRegion);
		mHomeScene.attachChild(gametitle);

		// The Play button sits at x 500 and is centred vertically; on touch-up it replaces the
		// home screen with a freshly built round.
		Sprite playBtn = new Sprite(500, CAMERA_HEIGHT / 2 - (btnPlayTextureRegion.getHeight() / 2), btnPlayTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					mParentScene.detachChildren();
					mParentScene.setChildScene(mGamePlayScene());
				}
				return true;
			};
		};

		mHomeScene.attachChild(playBtn);
		mHomeScene.registerTouchArea(playBtn);

		// Pulses the Play button from scale 1 to 1.1 and back over 0.9 s each way, giving a 1.8 s
		// loop that repeats forever.
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(new ScaleModifier(0.9f, 1f, 1.1f), new ScaleModifier(0.9f, 1.1f,
				1f));
		playBtn.registerEntityModifier(new LoopEntityModifier(sequenceEntityModifier));
		return mHomeScene;
	}

	/**
	 * Builds a fresh round: a new physics world with downward gravity, the last round's one
	 * disposed, and all speed, spawn and score values reset to their starting values. Called
	 * again on every replay.
	 */
	protected Scene mGamePlayScene() {
		mGamePlayScene = new Scene();
		if (mPhysicsWorld != null) {
			mPhysicsWorld.dispose();
		}
		// Gravity points along +y, which is downward on screen, but the modak's body is kinematic
		// and ignores gravity, so a throw flies in a straight line at constant speed.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		ganpatiBappa_Y_position = 0;
		currentModakGain = 0;
		mParallaxChangePerSecond = 6;
		mParallaxFactor = 50;
		GANPATI_BAPPA_ARRIVE_TIME = 1;
		launchSpeed = 43;
		isSceneTouch = false;
		isLogInShowButton = false;

		// The background scrolls at mParallaxChangePerSecond * 50 px/s; the figures' duration
		// formula uses the same product, so figures keep pace with the ground.
		this.autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, mParallaxChangePerSecond);
		this.autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(mParallaxFactor, new Sprite(0, CAMERA_HEIGHT
				- this.backgroundTextureRegion.getHeight(), this.backgroundTextureRegion)));

		mGamePlayScene.setBackground(this.autoParallaxBackground);
		createModak();
		GanpatiBappaTimeHandler();
		// The HUD draws above the scene; the score items are removed again on game over or on
		// back, so each round adds a fresh pair.
		scoreSprite   = new Sprite(10, CAMERA_HEIGHT - (scoreTextureRegion.getHeight() + 10), scoreTextureRegion);
		mHud.attachChild(scoreSprite);
		// The padded start text sets how many characters the ChangeableText can show later (18
		// here). The -90 rotation turns the number to match the rotated score art.
		ScoreChangeableText   = new ChangeableText(60, 395, mFont_ScoreText, "0                 ");
		mHud.attachChild(ScoreChangeableText);
		ScoreChangeableText.setRotation(-90);

		mGamePlayScene.setOnSceneTouchListener(this);
		// Registered as an update handler, the world steps once per frame, which moves the
		// launched modak through its connector.
		mGamePlayScene.registerUpdateHandler(mPhysicsWorld);
		return mGamePlayScene;
	}

	private void createModak() {
		// Rests at x = 800 - 2 * width, vertically centred; for a 40x40 region that is (720, 220).
		modakSprite   = new Sprite(CAMERA_WIDTH - (modakTextureRegion.getWidth() * 2), CAMERA_HEIGHT / 2 - (modakTextureRegion.getHeight() / 2), modakTextureRegion){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);

				// Triggers only once the sprite lies wholly outside the 800x480 camera, which in
				// practice means a launched modak that missed every figure.
				if (getX()+getWidth() < 0 || getX() > CAMERA_WIDTH || getY()+getHeight() < 0 || getY() > CAMERA_HEIGHT) {
					detached_Modak(this);
					runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							mHud.detachChild(scoreSprite);
							mHud.detachChild(ScoreChangeableText);
						}
					});
					// Losing a throw ends the round: the play scene is swapped for a newly built
					// game-over scene.
					mParentScene.clearChildScene();
					mParentScene.setChildScene(GameOver());
				}
			}
		};
		mGamePlayScene.attachChild(modakSprite);
	}


	private void GanpatiBappaTimeHandler() {
		// Repeats every GANPATI_BAPPA_ARRIVE_TIME seconds; each tick spawns one figure.
		stumpArriveTime = new TimerHandler(GANPATI_BAPPA_ARRIVE_TIME, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				GanpatiBappaArrive();
			}
		});
		mGamePlayScene.registerUpdateHandler(stumpArriveTime);
	}

	@SuppressWarnings("deprecation")
	protected void GanpatiBappaArrive() {
		
		// Pick the upper or lower lane at random
		if (MathUtils.random(0, 1) == 0) {
			ganpatiBappa_Y_position = 120f - (GanpatiBappa_1_TextureRegion.getHeight() / 2);
		} else {
			ganpatiBappa_Y_position = 360f - (GanpatiBappa_1_TextureRegion.getHeight() / 2);
		}
		
		// Picks one of the three figure images at random, using the list order set in
		// downloadImages.
		int tiledId = MathUtils.random(0, this.GanpatiBappaTextureArrayList.size() - 1);
		// For GanpatiBappa
		final Sprite Ganpatibappa   = new Sprite(-GanpatiBappa_1_TextureRegion.getWidth(), ganpatiBappa_Y_position,
							GanpatiBappaTextureArrayList.get(tiledId)) {
			
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				// A figure that reaches the right edge without being hit ends the round.
				if (getX() >= CAMERA_WIDTH) {
					detached_GanpatiBappa(this);
					mParentScene.clearChildScene();
					mParentScene.setChildScene(GameOver());
				} else if (this.collidesWith(modakSprite) && modakSprite.getX() <= getX() + ((this.getWidth() / 2) - modakTextureRegion.getWidth() / 2)) {
					currentModakGain++;
					ScoreChangeableText.setText(currentModakGain + "");
					// Speeds up at scores 5, 10, 15, 20 and 25 with intervals 0.9 to 0.5 s. From
					// 30 it speeds up every 10 points: 30 gives 0.4, 40 gives 0.3, 50 gives 0.29,
					// 60 gives 0.28, and 70, 80 and so on give 0.27.
					if (currentModakGain < 30 && currentModakGain % 5 == 0) {
						switch (currentModakGain) {
						case 5:
							ganpatiBappaArrive(0.9f);
							break;

						case 10:
							ganpatiBappaArrive(0.8f);
							break;
						case 15:
							ganpatiBappaArrive(0.7f);
							break;
						case 20:
							ganpatiBappaArrive(0.6f);
							break;
						case 25:
							ganpatiBappaArrive(0.5f);
							break;

						}
					}else if (currentModakGain >= 30 && currentModakGain % 10 == 0) {
						switch (currentModakGain) {
						case 30:
							ganpatiBappaArrive(0.4f);
							break;
						case 40:
							ganpatiBappaArrive(0.3f);
							break;
						case 50:
							ganpatiBappaArrive(0.29f);
							break;
						case 60:
							ganpatiBappaArrive(0.28f);
							break;
						default :
							ganpatiBappaArrive(0.27f);
							break;
						
						}
					}

					// A hit removes the figure and recycles the modak; both removals happen on the
					// next update-thread pass.
					detached_GanpatiBappa(this);
					detached_Modak(modakSprite);
				}
			}
		};

		mGamePlayScene.attachChild(Ganpatibappa);

		// Travel time = distance / pixel speed, measured at spawn time. A 130 px figure at the
		// start covers 800 + 130 = 930 px at 300 px/s, taking 3.1 s; after the first speed-up the
		// speed is 7 * 50 = 350 px/s.
		float duration = (CAMERA_WIDTH + Ganpatibappa.getWidth() + modifierAdjustFactor) / (mParallaxChangePerSecond * mParallaxFactor);
		Ganpatibappa.registerEntityModifier(new MoveXModifier(duration, Ganpatibappa.getX(), CAMERA_WIDTH));

	}

	/**
	 * Applies one difficulty step: sets the new spawn interval on the running timer and adds 1 to
	 * the background speed (+50 px/s) and to the launch speed. Figures already on screen keep
	 * their original duration.
	 */
	private void ganpatiBappaArrive(float arriveTime) {

		GANPATI_BAPPA_ARRIVE_TIME = arriveTime;
		mParallaxChangePerSecond  += 1;
		launchSpeed++;
		autoParallaxBackground.setParallaxChangePerSecond(mParallaxChangePerSecond);
		stumpArriveTime.setTimerSeconds(GANPATI_BAPPA_ARRIVE_TIME);
	}

	protected void detached_Modak(final Sprite currentSprite) {
		// Detaching and recreating happen later on the update thread, because this is called from
		// inside an entity's onManagedUpdate while the scene is iterating its children. The
		// launched modak's body and connector leave the world there too.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Clears the in-flight flag so the new modak can be thrown.
				isSceneTouch = false;
				// A body and connector exist only after createBallBody ran; setting the connector
				// to null marks them as already removed.
				if (ballPhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(ballPhysicsConnector);
					mPhysicsWorld.destroyBody(ballBody);
					ballPhysicsConnector = null;
				}
				mGamePlayScene.detachChild(currentSprite);
				// A new resting modak replaces the old one at the starting position, which is why
				// both out-of-bounds and hit paths end here.
				createModak();
			}
		});
	}

	protected void detached_GanpatiBappa(final Sprite currentSprite) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mGamePlayScene.detachChild(currentSprite);
			}
		});
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent pSceneTouchEvent) {
		// Only a touch-down strictly to the left of the resting modak starts a throw, and only
		// while no throw is in flight; every touch is reported as handled.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && pSceneTouchEvent.getX() < modakSprite.getX() && !isSceneTouch) {
			isSceneTouch = true;
			createBallBody(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		}
		return true;
	}

	private void moveBall(float pSceneTouchEventX, float pSceneTouchEventY) {
	}

	private void createBallBody(float pSceneTouchEventX, float pSceneTouchEventY) {
		// The box body takes the sprite's size and position; the connector then copies the body's
		// position and rotation back onto the sprite every step.
		ballBody = PhysicsFactory.createBoxBody(mPhysicsWorld, modakSprite, BodyDef.BodyType.KinematicBody, FIXTURE_DEF);
		ballPhysicsConnector = new PhysicsConnector(modakSprite, ballBody, true, true);
		mPhysicsWorld.registerPhysicsConnector(ballPhysicsConnector);

		// Launch the modak towards the touched point
		int xMouse = (int) (pSceneTouchEventX - modakSprite.getX());
		int yMouse = (int) (modakSprite.getY() - pSceneTouchEventY);
		double thetaAngle = Math.atan2(yMouse, xMouse);

		double k = launchSpeed ;
		double xDist = k * Math.cos(thetaAngle);
		double yDist = k * Math.sin(thetaAngle);
		// y is negated back to screen direction. Example: modak at (720, 220) and a touch at (420,
		// 20) give offsets (-300, 200), an angle of about 146 degrees, and a velocity of about
		// (-35.8, -23.9) at speed 43, which is up and to the left.
		ballBody.setLinearVelocity((float)xDist, (float)-yDist);
	}

	protected Scene GameOver() {
		// A new game-over scene is built for every loss; mGameOverScene keeps the latest one for
		// onBackPressed.
		this.mGameOverScene = new CameraScene(this.mCamera);
		
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mHud.detachChild(scoreSprite);
				mHud.detachChild(ScoreChangeableText);
			}
		});

		Sprite homeBackground = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, bg_Home_GameOver_TextureRegion);
		mGameOverScene.attachChild(homeBackground);

		// Sends an analytics event whose name includes the score, such as "score57", only for
		// scores above 50.
		if (currentModakGain > 50) {
			FlurryAgent.logEvent("score" + currentModakGain);
		}

		Sprite gameOverTitleSprite = new Sprite(100, 30, gameOverTitleTextureRegion);
		mGameOverScene.attachChild(gameOverTitleSprite);

		// Lays the panels out from left to right: the title at x 100, then the current-score panel
		// 50 px after it, the high-score panel 40 px after that, and the Replay and Home buttons
		// 50 px further.
		Sprite currentScore   = new Sprite((gameOverTitleSprite.getX() + gameOverTitleSprite.getWidth()) + 50, (CAMERA_HEIGHT / 2)
												- (currentScoreTextureRegion.getHeight() / 2), currentScoreTextureRegion);
		mGameOverScene.attachChild(currentScore);

		Sprite highScore   = new Sprite((currentScore.getX() + currentScore.getWidth()) + 40, (CAMERA_HEIGHT / 2)- (currentScoreTextureRegion.getHeight() / 2),
										highScoreTextureRegion);
		mGameOverScene.attachChild(highScore);

		Sprite replay = new Sprite((highScore.getX() + highScore.getWidth()) + 50, 270,
								btnReplayTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					mParentScene.clearChildScene();
					// Replay builds a whole new round, which disposes the old physics world and
					// resets speed and score.
					mParentScene.setChildScene(mGamePlayScene());
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			};
		};
		this.mGameOverScene.attachChild(replay);
		this.mGameOverScene.registerTouchArea(replay);

		Sprite goToHome = new Sprite((highScore.getX() + highScore.getWidth()) + 50, CAMERA_HEIGHT / 2 - btnHomeTextureRegion.getHeight() - 30,
				btnHomeTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					mParentScene.clearChildScene();
					mParentScene.setChildScene(homeScene());
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		mGameOverScene.attachChild(goToHome);
		mGameOverScene.registerTouchArea(goToHome);
		
		highestModakGain = prefManager.getInt("high_score1");
		// Writes the stored best only when this round beat it, then reads it back so that the
		// displayed value comes from storage.
		if (currentModakGain > highestModakGain) {
			prefManager.connectDB();
			prefManager.setInt("high_score1", currentModakGain);
			prefManager.closeDB();
		}
		prefManager.connectDB();
		highestModakGain = prefManager.getInt("high_score1");
		prefManager.closeDB();
		// Both numbers are placed 65 px and 85 px into their panels and rotated -90 like the HUD
		// score.
		Text currentScoreText = new Text(currentScore.getX() + 65, currentScore.getY() + 85, mFont_ScoreText, currentModakGain + "");
		mGameOverScene.attachChild(currentScoreText);
		currentScoreText.setRotation(-90);
		Text highScoreText = new Text(highScore.getX() + 65, highScore.getY() + 85, mFont_ScoreText, highestModakGain + "");
		mGameOverScene.attachChild(highScoreText);
		highScoreText.setRotation(-90);
		mGameOverScene.setBackgroundEnabled(false);
		return mGameOverScene;

	}

	@Override
	public void onPauseGame() {
	}

	@Override
	public void onResumeGame() {
		// Reads the stored sound setting each time the game resumes.
		prefManager.connectDB();
		SoundRunning = prefManager.getBoolean("Sound");
		prefManager.closeDB();
	}

	private boolean isInternetConnected() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows a blocking progress dialog on the UI thread while the network state is
				// checked.
				progressDialogForInternet = ProgressDialog.show(GanpatiModakMunchActivity.this, "Internet Connection", "Please wait, checking...", true);
			}
		});
		boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();

			// Reports true only when an active network exists and is both available and connected;
			// a missing network gives false.
			if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected())
				result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(GanpatiModakMunchActivity.this, "Problem in internet connection", Toast.LENGTH_LONG).show();
				}
			});
			return false;
		} finally {
			// Dismissal is posted in every case, after the show request, so the dialog closes
			// whether the check succeeded or threw.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialogForInternet.dismiss();
				}
			});
		}

		return result;
	}

	@Override
	public void onBackPressed() {

		// Back acts by screen: in play it closes an overlay child scene if one is open, otherwise
		// it returns home; game over returns home; home finishes the activity.
		if (mParentScene.getChildScene() == mGamePlayScene) {
			if (mGamePlayScene.hasChildScene()) {
				mGamePlayScene.clearChildScene();
			} else {
				// The HUD and scene swaps run on the update thread, so the scene graph is not
				// changed while the engine iterates it.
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
		} else {
			if (mParentScene.getChildScene() == mGameOverScene) {
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						mParentScene.clearChildScene();
						mParentScene.setChildScene(homeScene());
					}
				});
			} else {
				if (mParentScene.getChildScene() == mHomeScene) {
					finish();
				}
			}
		}
	}

	/**
	 * Exits only on two presses within 3000 ms. For example, presses at 0 ms and 2000 ms finish
	 * the activity; presses at 0 ms and 4000 ms restart the window at 4000 ms and show the toast
	 * again, with tapCount at 1 so the next press is checked against that time.
	 */
	private void exitGameMethod() {
		tapCount++;
		if (tapCount == 1) {
			currentTime = System.currentTimeMillis();
			Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
		} else if (tapCount == 2) {
			lastTime = System.currentTimeMillis();
			if (lastTime - currentTime < 3000) {
				tapCount = 1;
				finish();
			} else {
				currentTime = System.currentTimeMillis();
				tapCount = 1;
				Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout  = new FrameLayout(this);

		final FrameLayout.LayoutParams frameLayoutLayoutParams  =
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		final FrameLayout.LayoutParams adViewLayoutParams  =
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);

		// The engine renders into this surface view, which fills the frame layout.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);

		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams  =
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session runs from onStart to onStop, covering the activity's visible
		// lifetime.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);

	}

	private Scene VirtualScene() {
		mVirtualScene = new CameraScene(mCamera);
		// With its background disabled, the scene draws only its children over whatever lies
		// beneath.
		mVirtualScene.setBackgroundEnabled(false);
		return mVirtualScene;
	}

	/**
	 * Loads all images required by the game from the "GanapatiApp" external storage path.
	 */
	public void downloadImages() {
		imageFile						= new File(dirStructureMunch + "/munch_game_play_screen_800x480.jpg");
		fileTextureSource 				= new FileBitmapTextureAtlasSource(imageFile);
		// Regions are packed at fixed atlas offsets and must not overlap: the 800x480 background
		// sits at (0, 0) and the Play button at y 490, just below it.
		this.backgroundTextureRegion 	= TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas, fileTextureSource, 0, 0,false);

		imageFile						= new File(dirStructureMunch + "/play_button_munch.png");
		fileTextureSource 				= new FileBitmapTextureAtlasSource(imageFile);
		this.btnPlayTextureRegion 		= TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas, fileTextureSource, 0, 490,false);

		imageFile				   = new File(dirStructureMunch + "/modak_40x40.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		// The modak sits at (0, 0) of atlas 1, and the figures and score panels are stacked
		// further down the same atlas at y 202, 290, 380, 470 and 680.
		this.modakTextureRegion 	= TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_1, fileTextureSource, 0, 0,false);

		imageFile				   = new File(dirStructureMunch + "/Ganesh_130x80.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		this.GanpatiBappa_1_TextureRegion = TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_1, fileTextureSource, 0,
				202, false);

		imageFile				   = new File(dirStructureMunch + "/Ganesh_2_130x80.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		this.GanpatiBappa_2_TextureRegion = TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_1, fileTextureSource, 0,
				290, false);

		imageFile				   = new File(dirStructureMunch + "/Ganesh_3_130x70.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		this.GanpatiBappa_3_TextureRegion = TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_1, fileTextureSource, 0,
				380, false);
		
		imageFile				   = new File(dirStructureMunch + "/your_score_munch_button.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		this.currentScoreTextureRegion = TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_1, fileTextureSource, 0,
				470, false);


		imageFile				   = new File(dirStructureMunch + "/high_score_munch_button.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		this.highScoreTextureRegion = TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_1, fileTextureSource, 0,
				680, false);

		// Ganpati Bappa
		this.GanpatiBappaTextureArrayList.add(GanpatiBappa_1_TextureRegion);
		this.GanpatiBappaTextureArrayList.add(GanpatiBappa_2_TextureRegion);
		this.GanpatiBappaTextureArrayList.add(GanpatiBappa_3_TextureRegion);

		imageFile				   = new File(dirStructureMunch + "/home_sreen_bg_800x480.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		this.bg_Home_GameOver_TextureRegion = TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_2, fileTextureSource, 0,
				0 , false);

		imageFile				   = new File(dirStructureMunch + "/Gameover_title_100x420.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		this.gameOverTitleTextureRegion = TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_2, fileTextureSource, 0,
				490, false);

		imageFile				   = new File(dirStructureMunch + "/home_munch_button.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		// The Home and Replay buttons sit to the right of the 800 px background in atlas 2, at x
		// 810 and x 921.
		this.btnHomeTextureRegion = TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_2, fileTextureSource, 810,
				0 , false);

		imageFile				   = new File(dirStructureMunch + "/replay_munch_button.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		this.btnReplayTextureRegion = TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_2, fileTextureSource, 921,
				0 , false);
		
		imageFile				   = new File(dirStructureMunch + "/munch_title.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		this.gameTitleTextureRegion = TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_4, fileTextureSource, 0,
				0 , false);
		
		imageFile				   = new File(dirStructureMunch + "/score_munch_button.png");
		fileTextureSource 			= new FileBitmapTextureAtlasSource(imageFile);
		this.scoreTextureRegion = TextureRegionFactory.createFromSource(this.mBitmapTextureAtlas_4, fileTextureSource, 0,
				500 , false);
	}

	@Override
	public void mDetachChildScene() {
		// Closes any overlay child scene on the play scene and clears the stored detach flag.
		mGamePlayScene.clearChildScene();
		editor.putBoolean("detach", false);
		editor.commit();
	}
	@Override
	public void onSignInFailed() {
	}
	@Override
	public void onSignInSucceeded() {
	}
}
