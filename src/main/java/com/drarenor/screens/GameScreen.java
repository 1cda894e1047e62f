/*
 * Runs one level of a fire-and-rescue game as an AndEngine activity. onCreateResources loads
 * textures, the font and sounds from assets. onCreateScene builds the scene and reads the level's
 * counts and house layout from level.lvl, then a per-frame scene update spawns fires in windows,
 * people at grills, and power-ups until the level's quotas are reached. Touch drives a water spray
 * that drains a water meter, plus a draggable net. Fires and people leave play through recycleFire
 * and recyclePeople: a positive score argument adds 5 points, otherwise it costs part of a heart.
 * Both then call checkLevelOver, which awards a medal and opens ScoreScreen once every planned
 * fire and person has been recycled.
 */
package com.drarenor.screens;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.drarenor.customsprites.Fire;
import com.drarenor.customsprites.People;
import com.drarenor.customsprites.RainDrop;
import com.drarenor.pool.FirePool;
import com.drarenor.pool.PeoplePool;
import com.drarenor.pool.RainDropPool;
import com.drarenor.util.TextureLoader;
import com.drarenor.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.SAXUtils;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.andengine.util.modifier.IModifier;
import org.xml.sax.Attributes;

public class GameScreen extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, ButtonSprite.OnClickListener,
		IEntityModifier.IEntityModifierListener, MenuScene.IOnMenuItemClickListener {
	// ===========================================================
	// Constants
	// ===========================================================
	// CAMERA
	public static int camWidth = 1450;
	public static int camHeight = 900;

	// ===========================================================
	// Fields
	// ===========================================================
	private Camera mCamera;

	// TextureRegion
	// BItmap - Background layer
	private TextureRegion tRegionBg;
		
	// BITMAP - Sprite layer
	private TextureRegion tRegionRoad,tRegionScoreBg,tRegionWLayer,tRegionHelicopter,tRegionWaterDrop;
	
	// BITMAP - Buttons
	private TextureRegion tRegionRefresh,tRegionRefreshP,tRegionRefilling;	
	private TextureRegion tRegionPause,tRegionPauseP;
	
	// Tiled
	private TiledTextureRegion tRegionWater;
	private TextureRegion tRegionHydrant;
	/**
	 * One heart per sprite, 5 tiles wide; each hit advances a heart's tile, and the heart is
	 * removed on reaching tile 3.
	 */
	private TiledTextureRegion tRegionLife;
	private TiledTextureRegion tRegionFire;
	private TiledTextureRegion tRegionNet;
	private TiledTextureRegion tRegionNetPeople;
	private TiledTextureRegion tRegionNetDog;
	private TiledTextureRegion tRegionpowerWater;
	private TextureRegion tRegionPowerup1; // water drop
	private TextureRegion tRegionPowerup2; // Helicopter
	private TextureRegion tRegionPowerup3; // water tank

	// Bitmap - House - Top(6),Window(12),Bottom(10),Grill(6)
	private ArrayList<TextureRegion> alTTop;
	private ArrayList<TextureRegion> alTGrill;
	private ArrayList<TextureRegion> alTBottom;
	private ArrayList<TextureRegion> alTWindow;
	
	// People Array
	private ArrayList<TiledTextureRegion> alTPpl;

	// ===========================================================
	// Variables
	// ===========================================================
	// Sprites
	private Scene scene;
	private RainDropPool rdpool;
	
	// Temp
	private AnimatedSprite waterSprite;
	private Sprite Hydrant;
	private ButtonSprite btnRefresh,btnPause;
	private AnimatedSprite powerWater;

	// ArrayList<>
	private ArrayList<AnimatedSprite> alLife;
	/**
	 * alWindows holds the intact window sprites that fires attach to; alGrills holds the grills
	 * that people are placed at.
	 */
	private ArrayList<Sprite> alWindows, alGrills;
	/**
	 * Three power-up sprites. The sprite at index k applies effect k + 1 in generatepowerup when
	 * the spray touches it; the handler picks the one to show by the value of powerup.
	 */
	private ArrayList<Sprite> alPowerup;

	// Power Up
	private Sprite helicopter;
	
	// Sprite
	private Sprite wLayer;
	private Sprite refilling;
	private Sprite bottom;
	private Sprite top;
	
	// TxtView
	private Text score;
	
	// Pools
	private FirePool firePool;
	private PeoplePool pplPool;
	
	// Rand
	private Random r;
	
	// Music
	private Music sndfirebg,sndwatersplash, sndrain,sndFall,sndfireBurn,sndhelicopter,sndRescued,sndwinbreak,sndScream,sndHydrant;
	
	// PauseMenu
	private MenuScene pausedMenuScene;
	
	// Font
	private Font font;
	
	// variables 
	private float firesecondsElapsed = 0;
	private float pplsecondselapsed = 0;
	private float powerupsecondsElapsed = 0;
	/**
	 * noPpl and noFire count recycled people and fires, while noPplAdd and noFireAdd count spawned
	 * ones against maxPpl and maxFire.
	 */
	private int noPpl = 0;
	private int noPplAdd = 0;
	private int noFire = 0;
	private int noFireAdd = 0;
	/**
	 * Successes only, counted when a recycle call carries a positive score; checkLevelOver
	 * compares them with maxFire and maxPpl to choose the medal.
	 */
	private int pplRescued = 0;
	private int fireEstingushed = 0;
	/**
	 * noPup counts power-ups shown so far, capped by maxPup from the level file; timePup is the
	 * number of seconds between them.
	 */
	private int noPup = 0;
	private int timePup = 0;
	private int maxPup = 0;
	/**
	 * Zero means no power-up is pending or running. A nonzero value blocks new picks until the
	 * effect ends or the shown sprite expires.
	 */
	private int powerup = 0;
	/**
	 * On-screen time of the current power-up sprite; one counter is shared by all three sprites.
	 */
	private float pUPvisibleTime = 0;
	/**
	 * Replaced in onCreateResources by the city name from the launching Intent; it is passed to
	 * Utils.openNextLevel when a medal is won.
	 */
	private String strCity = Utils.CITIES[0];
	private int levelNo;
	private int maxPpl;
	private int timePpl;
	private int maxFire;
	private int timeFire;
	private int maxFireTogather;
	
	/**
	 * Set by the loader for this level's tag and cleared by any other tag, so house entities are
	 * attached only while it is true.
	 */
	private boolean levelLoad = false;
	
	/**
	 * A Toast must be shown from the UI thread. runOnUiThread posts it there, so engine callbacks
	 * such as generatepowerup can call this directly.
	 */
	private void toast(String msg){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GameScreen.this,
						msg, Toast.LENGTH_SHORT).show();
				Log.i("TAG", msg);
			}
		});
		
	}

	
	/**
	 * Remaining water, also used as the pixel height of the water bar. It starts at the capacity
	 * setting times 200, so a capacity of 2 gives 400.
	 */
	private float waterMetre;

	/**
	 * Message codes: 1 starts the refill spinner, 3 shows the chosen power-up, 10 recycles a
	 * person (obj = People, arg1 = score). The work runs on the engine's update thread, which owns
	 * the scene, from a copy of the message, since the looper recycles it once this returns.
	 */
	public Handler handler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message message) {
			final Message msg = Message.obtain(message);
			runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
			switch (msg.what) {
			case 1: // Refill water tank
				{
					Log.i("TAG","water tank empty.. filling again");
					refilling.setVisible(true);
					refilling.setZIndex(25);
					// Loop count is 4 minus the refill-duration setting, each loop being one
					// 1-second turn; a setting of 1 gives 3 turns. When the loop ends,
					// onModifierFinished refills the tank and hides the spinner.
					refilling.registerEntityModifier(
							new LoopEntityModifier(new RotationByModifier(1,360), (4 - Utils.SP.getInt(Utils.STRREFILLDURATION, 0)),GameScreen.this));
				}						
				break;
			
			case 3:	//power Up 
				alPowerup.get(powerup).setVisible(true);
				alPowerup.get(powerup).setIgnoreUpdate(false);
				// Random placement inside the camera, keeping the sprite at least 100 units from
				// the right edge and 300 from the bottom.
				alPowerup.get(powerup).setPosition(r.nextInt(camWidth - 100), r.nextInt(camHeight - 300));
				alPowerup.get(powerup).setZIndex(60);
				scene.sortChildren();
				// Counted when shown, not when collected, so expired power-ups also use up the
				// level's maxPup.
				noPup = noPup + 1;
				Log.i("TAG","power up" + noPup);
				break;
			case 10:
				// People are recycled here, from message 10 queued by recyclePeople, so the
				// recycle runs before a later update instead of inside the caller.
				recyclePeopleHandle((People)msg.obj,msg.arg1);
				break;
			}
			}
			});
		}
	};
	/**
	 * While true, the spray keeps running without draining waterMetre; cleared when the full-tank
	 * delay ends in onModifierFinished.
	 */
	private boolean fullTank = false;
	
	/**
	 * Background music follows activity visibility: it starts here and stops in onStop.
	 */
	protected void onStart() {
		super.onStart();
		Utils.startBackgroundMusic(this);
	}
	
	protected void onStop() {
		super.onStop();
		Utils.stopBackgroundMusic(this);
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// A fixed 1450 by 900 camera with RatioResolutionPolicy keeps that aspect ratio on any
		// screen, so touch coordinates arrive in camera units.
		mCamera = new Camera(0, 0, camWidth, camHeight);
		final EngineOptions engineOptions = new EngineOptions(true,ScreenOrientation.LANDSCAPE_FIXED,new RatioResolutionPolicy(camWidth, camHeight), mCamera);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		
		// The multi-touch checks only inform the player; the engine options are the same in every
		// branch.
		if(MultiTouch.isSupported(this)) {
			if(MultiTouch.isSupportedDistinct(this)) {
				Toast.makeText(this, "MultiTouch detected ", Toast.LENGTH_SHORT).show();
			} else {
				toast("MultiTouch detected, but your device has problems distinguishing between fingers.\n\n" +
						"Controls are placed at different vertical locations.");
			}
		} else {
			toast("Sorry your device does NOT support MultiTouch!\n\n" +
					"(Falling back to SingleTouch.)\n\n" +
					"Controls are placed at different vertical locations.");
		}

		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		// Utils.SP is set here, before onCreateScene, the handler and vibrate read settings from
		// it.
		Utils.SP = PreferenceManager.getDefaultSharedPreferences(this);
		// City and level come from the launching Intent, with the level defaulting to 1;
		// restarting reuses this same Intent, so it replays the same level.
		strCity = getIntent().getStringExtra(Utils.EXTRA_CITY_NAME);
		levelNo = getIntent().getIntExtra(Utils.EXTRA_LEVEL,1);
		
		// Every TextureLoader load below resolves under house/ until the path is reset to empty
		// further down.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("house/");
		TextureLoader tl = new TextureLoader(this);
		
		
		alTTop = new ArrayList<TextureRegion>();
		alTBottom = new ArrayList<TextureRegion>();
		alTWindow = new ArrayList<TextureRegion>();
		alTGrill = new ArrayList<TextureRegion>();
		alTPpl = new ArrayList<TiledTextureRegion>();
		// TOP HOUSE 0->5
		alTTop.add(tl.getTR("top_house_1.png", 453, 161));
		alTTop.add(tl.getTR("top_house_2.png", 305, 84));
		alTTop.add(tl.getTR("top_house_3.png", 551, 160));
		alTTop.add(tl.getTR("top_house_4.png", 270, 105));
		alTTop.add(tl.getTR("top_house_5.png", 498, 153));
		alTTop.add(tl.getTR("top_house_6.png", 400, 68));
		// Bottom HOUSE 0->9
		alTBottom.add(tl.getTR("bottom_house_1.png", 455, 73));
		alTBottom.add(tl.getTR("bottom_house_2.png", 403, 81));
		alTBottom.add(tl.getTR("bottom_house_3.png", 508, 68));
		alTBottom.add(tl.getTR("bottom_house_4.png", 353, 60));
		alTBottom.add(tl.getTR("bottom_house_5.png", 479, 79));
		alTBottom.add(tl.getTR("bottom_house_6.png", 271, 67));
		// Indices 6 to 9 are upper stories that attachHouse stacks on bottoms 1 to 4 through index
		// no + 5.
		alTBottom.add(tl.getTR("bottom_house_top_2.png", 403, 73));
		alTBottom.add(tl.getTR("bottom_house_top_3.png", 508, 407));
		alTBottom.add(tl.getTR("bottom_house_top_4.png", 361, 89));
		alTBottom.add(tl.getTR("bottom_house_top_5.png", 471, 99));
		//Window HOUSE 0->5
		alTWindow.add(tl.getTR("window_house_1.png", 136, 136));
		alTWindow.add(tl.getTR("window_house_2.png", 136, 136));
		alTWindow.add(tl.getTR("window_house_3.png", 136, 136));
		alTWindow.add(tl.getTR("window_house_4.png", 136, 136));
		alTWindow.add(tl.getTR("window_house_5.png", 136, 136));
		alTWindow.add(tl.getTR("window_house_6.png", 136, 136));
		//Damage Window 6->11
		alTWindow.add(tl.getTR("damaged_window_house_1.png", 136, 136));
		alTWindow.add(tl.getTR("damaged_window_house_2.png", 136, 136));
		alTWindow.add(tl.getTR("damaged_window_house_3.png", 136, 136));
		alTWindow.add(tl.getTR("damaged_window_house_4.png", 136, 136));
		alTWindow.add(tl.getTR("damaged_window_house_5.png", 136, 136));
		alTWindow.add(tl.getTR("damaged_window_house_6.png", 136, 136));
		// Grill 0->5
		alTGrill.add(tl.getTR("grill_house_1.png", 399, 35));
		alTGrill.add(tl.getTR("grill_house_2.png", 267, 36));
		alTGrill.add(tl.getTR("grill_house_3.png", 399, 51));
		alTGrill
				.add(tl.getTR("grill_house_4.png", 267, 36));
		alTGrill.add(tl.getTR("grill_house_5.png", 401, 36));
		alTGrill.add(tl.getTR("grill_house_6.png", 271, 45));

		tRegionWater = tl.getTTR("water.png", 670, 580, 2, 2);
		tRegionHydrant = tl.getTR("water_hydrant.png", 125, 658);
		tRegionWLayer = tl.getTR("water_layer.png",400,400);
		

		//BITMAP - Buttons
		BitmapTextureAtlas btnAtlas = new BitmapTextureAtlas(
				getTextureManager(), 700, 700);
		// Refresh
		tRegionRefresh = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btnAtlas, this, "button_refill.png", 0, 0);
		tRegionRefreshP = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btnAtlas, this, "button_pressed_refill.png",
						150, 150);
		tRegionRefilling = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btnAtlas, this, "refill_loading.png", 300, 300);
			tRegionPause = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(btnAtlas, this, "pause_button.png",
							500, 500);
			tRegionPauseP = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(btnAtlas, this, "button_pressed_pause.png",
							600, 600);
		btnAtlas.load();
		
		// Loads sprite_1.png through sprite_8.png, each a 3-frame strip.
		for (int i = 1; i < 9; i++) {
			alTPpl.add(tl.getTTR("sprite_" + i + ".png", 200,
							92, 3, 1));
		}

		tRegionFire = tl.getTTR("sprite_fire.png", 700,
				400, 7, 4);
		tRegionLife = tl.getTTR("life_sprite.png", 220,
				45, 5, 1);
		tRegionNet = tl.getTTR("sprite_net_1.png", 300,
				750, 1, 5);
		tRegionNetDog = tl.getTTR("sprite_dog.png", 453,
				138, 3, 1);
		tRegionNetPeople = tl.getTTR("sprite_fireman.png",
				264, 208, 2, 1);
		
		
		// Power Up 
		tRegionWaterDrop = tl.getTR("power_ups_1.png", 20, 53);
		tRegionHelicopter = tl.getTR("power_ups_3.png", 1280, 231);
		tRegionpowerWater = tl.getTTR("power_ups_2.png", 543, 658,3,1);
		
		tRegionPowerup1 = tl.getTR("powerups_1.png",100, 100); // water drop
		tRegionPowerup2 = tl.getTR("powerups_3.png",100, 100); // Helicopter
		tRegionPowerup3 = tl.getTR("powerups_2.png",100, 100); // water tank
	    
		// Picks one of three backgrounds, main_bg0 to main_bg2, at random for each launch.
		int indexBG = (int) (Math.random() *3f) ;
		Log.i("TAG", "indexBG : "+indexBG);
		
		tRegionBg = tl.getTR("main_bg"+indexBG+".jpg", 1280, 800);
		tRegionScoreBg = tl.getTR("score_bg.png", 550, 181);
		tRegionRoad = tl.getTR("road.png", 1280, 120);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		font = FontFactory.createFromAsset(getFontManager(),getTextureManager(), 256, 256, TextureOptions.BILINEAR,getAssets(), "fonts/impact.ttf", 40, true, Color.WHITE);
		font.load();
		// The background track and the effects are loaded under separate settings, so either group
		// may stay null; most later uses check for null first.
		try {
			if(Utils.SP.getBoolean(Utils.STRSOUND, true))
			sndfirebg = MusicFactory.createMusicFromAsset(getMusicManager(),getApplicationContext(), "sound/bg.mp3");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
			 
		try {
			if(Utils.SP.getBoolean(Utils.STRMUSIC, true)){
			sndwatersplash = MusicFactory.createMusicFromAsset(getMusicManager(),getApplicationContext(), "sound/Water Splash.mp3");
		    sndrain = MusicFactory.createMusicFromAsset(getMusicManager(),getApplicationContext(), "sound/Rain.mp3");
			sndFall = MusicFactory.createMusicFromAsset(getMusicManager(),getApplicationContext(), "sound/Harpoon.mp3");
			sndfireBurn = MusicFactory.createMusicFromAsset(getMusicManager(),getApplicationContext(), "sound/Fire_Burning.mp3");
			sndhelicopter = MusicFactory.createMusicFromAsset(getMusicManager(),getApplicationContext(), "sound/Helicopter.mp3");
			sndHydrant = MusicFactory.createMusicFromAsset(getMusicManager(),getApplicationContext(), "sound/hydrant.mp3");
		    sndRescued = MusicFactory.createMusicFromAsset(getMusicManager(),getApplicationContext(), "sound/rescued.mp3");
			sndScream = MusicFactory.createMusicFromAsset(getMusicManager(),getApplicationContext(), "sound/Child Scream.mp3");
		    sndwinbreak = MusicFactory.createMusicFromAsset(getMusicManager(),getApplicationContext(), "sound/Smashing.mp3");
			}
		    
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}

	
	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.r = new Random();

		// Spawning runs in the scene's own update, before its children update, so timers advance
		// once per frame by the engine's elapsed seconds.
		scene = new Scene(){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// Attach FIRE to perticular window
				{
					firesecondsElapsed = firesecondsElapsed + pSecondsElapsed;
					// A burst of fires starts when the quota is not yet reached and either
					// timeFire seconds have passed or no fire is in play. The loop bound is
					// re-drawn on every pass, and the quota is checked only before the burst, so
					// one burst can push noFireAdd past maxFire.
					if (noFireAdd < maxFire
							&& (firesecondsElapsed >= timeFire || firePool
									.getUnrecycledItemCount() == 0)) {						
						for (int f = 0; f < r.nextInt(maxFireTogather) + 1; f++) {
							attachFire();
						}		
					}
					}
					// For generating people..
					pplsecondselapsed = pplsecondselapsed + pSecondsElapsed;
					// People follow the same rule as fires but arrive one at a time.
					if (noPplAdd < maxPpl
							&& (pplsecondselapsed >= timePpl || pplPool
									.getUnrecycledItemCount() == 0))
						attachPeople();
				
					// For power up
					if (noPup >= maxPup) {
						powerupsecondsElapsed = 0;
					} else {						
						powerupsecondsElapsed = powerupsecondsElapsed + pSecondsElapsed;
					}

					// A new power-up is picked only when none is pending or running. Showing it
					// happens through message 3 on the handler.
					if (powerupsecondsElapsed >= timePup) {
						powerupsecondsElapsed = 0;
						if (powerup == 0 && noPup < maxPup) {
							powerup = r.nextInt(Utils.TOTALPOWERUPS);
							// Showing the sprite goes through the handler, so it runs before the
							// next update rather than inside this one.
							handler.sendEmptyMessage(3);
						}
					}
				// An exception from a child's update is logged and the frame continues; children
				// after the failing one miss this frame's update.
				try {
					super.onManagedUpdate(pSecondsElapsed);
				} catch (Exception e) {
					Log.i("TAG", "index outof bounds...scene mng update");
				}
			}
		};
		
		// Builds the pause menu; it switches the texture asset path to layout/.
		createMenuScene();

		// The background is stretched to the full camera. The score panel is its child, drawn at
		// half size from its own top-left corner.
		Sprite sprite = new Sprite(0, 0, camWidth,camHeight, tRegionBg,this.getVertexBufferObjectManager());
		Sprite spriteScoreBg = new Sprite(10, 10, tRegionScoreBg,this.getVertexBufferObjectManager());
		spriteScoreBg.setScaleCenter(0, 0);
		spriteScoreBg.setScale(0.5f);
		sprite.attachChild(spriteScoreBg);
		this.scene.setBackground(new SpriteBackground(sprite));



		// The water-pressure setting multiplies the base fire decrease: a setting of 1 gives twice
		// the base. The spray's drain per frame below uses the same factor.
		Utils.FIRE_SCALE_DECREASE = Utils.FIRE_SCALE_DECREASE_MAIN
				* (Utils.SP.getInt(Utils.STRWPRESSURE, 1) + 1);
		// Full tank is the capacity setting times 200, the same formula the refill and the bar
		// height use.
		waterMetre = Utils.SP.getInt(Utils.STRWPCAPACITY, 1) * 200;

		waterSprite = new AnimatedSprite(10, 10, tRegionWater,this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (isVisible() && !fullTank) {
					// Drains a fixed amount per frame, not per second, while the spray is shown
					// and no full-tank power-up is running.
					waterMetre = waterMetre
							- (Utils.WATER_METRE_DECREASE * Utils.FIRE_SCALE_DECREASE);
					//scale down waterSpray on water decrese
					setScale(getScaleX() - 0.001f > 0 ? getScaleX() - 0.00001f
							: -getScaleX() - 0);
					// The bar's top moves down as water drops, while its bottom stays at the
					// hydrant's bottom: with a 658-high hydrant and 400 water, y becomes 258.
					wLayer.setHeight(waterMetre);
					wLayer.setY(Hydrant.getHeight() - waterMetre);
					// Below 20 units of water, the spray hides itself even while the touch is
					// still held.
					if (waterMetre <= 20f) {
						mVisible = false;
					}
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};


		waterSprite.setVisible(false);
		// The water-area setting, from 1 to 4, sets the spray's size through setscale.
		setscale(waterSprite, Utils.SP.getInt(Utils.STRWAREA, 1));
		waterSprite.setZIndex(25);
		scene.setOnSceneTouchListener(this);
		scene.attachChild(waterSprite);

		// The net starts at the horizontal center, near the bottom of the screen. Dragging centers
		// it on the finger's x, and the clamp stops its center from passing the right edge;
		// returning true keeps the drag on the net.
		netSprite = new AnimatedSprite(camWidth / 2, camHeight - (tRegionNet.getHeight() *  0.75f), tRegionNet,this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					netSprite.setX(pSceneTouchEvent.getX() - netSprite.getWidth()/ 2);
					if (netSprite.getX() + netSprite.getWidth() / 2> camWidth) {
						netSprite.setX(camWidth - netSprite.getWidth() / 2);
					}
				}
				return true;
			}
		};
		setscale(netSprite, Utils.SP.getInt(Utils.STRLIFENETSIZE, 1));
		// Fireman and dog are children of the net, placed just outside its left and right edges,
		// so they move with it.
		AnimatedSprite fireman = new AnimatedSprite(-tRegionNetPeople.getWidth()* 0.85f, -tRegionNetPeople.getHeight()* 0.375f,tRegionNetPeople,this.getVertexBufferObjectManager());
		fireman.animate(200);
		AnimatedSprite dog = new AnimatedSprite(netSprite.getWidth()* 0.85f, -tRegionNetDog.getHeight()* 0.07f,tRegionNetDog,this.getVertexBufferObjectManager());
		dog.animate(200);
		netSprite.attachChild(fireman);
		netSprite.attachChild(dog);

		scene.registerTouchArea(netSprite);

		// Binding on ACTION_DOWN keeps delivering MOVE events to the net after the finger slides
		// off it. Touches the net handles never reach onSceneTouchEvent, so dragging the net does
		// not start the spray.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		scene.setOnAreaTouchTraversalFrontToBack();
		
		// Refill button goes at the bottom-right and pause at the bottom-left; the hydrant sits
		// directly above the refill button.
		btnRefresh = new ButtonSprite(camWidth - tRegionRefresh.getWidth(),camHeight - tRegionRefresh.getHeight(), tRegionRefresh, tRegionRefreshP, this.getVertexBufferObjectManager());
		btnPause = new ButtonSprite(0,camHeight - tRegionPause.getHeight(), tRegionPause, tRegionPauseP, this.getVertexBufferObjectManager());

		Hydrant = new Sprite(camWidth - tRegionHydrant.getWidth(),
				camHeight - tRegionHydrant.getHeight()
						- btnRefresh.getHeight(), tRegionHydrant,
				this.getVertexBufferObjectManager());
		// The water bar is a child of the hydrant, so its y is measured from the hydrant's top.
		wLayer = new Sprite(50, Hydrant.getHeight() - waterMetre, tRegionWLayer,this.getVertexBufferObjectManager());
		wLayer.setHeight(Utils.SP.getInt(Utils.STRWPCAPACITY, 1) * 200);
		refilling = new Sprite(camWidth / 2 - tRegionRefilling.getWidth(),camHeight / 2 - tRegionRefilling.getHeight(), tRegionRefilling,this.getVertexBufferObjectManager());
		
		refilling.setVisible(false);

		// Score text starts at "0" and holds at most 5 characters; the recycle methods parse it
		// back to an int to add points.
		score = new Text(150, 10,font, "0",5, this.getVertexBufferObjectManager());

		alLife = new ArrayList<AnimatedSprite>();
		// Hearts are spaced 40 units apart from x = 20, so with 4 lives they sit at 20, 60, 100
		// and 140.
		for (int i = 1, px = 20, lives = (Utils.SP.getInt(Utils.STREXTRAHEART, 0) + Utils.DEFAULTLIVES); i <= lives; i++, px += 40) {
			AnimatedSprite life = new AnimatedSprite(px, 60,tRegionLife,this.getVertexBufferObjectManager());
			alLife.add(life);
			scene.attachChild(life);
		}
		
		
		
		// Must run after the spray exists, since the power-up sprites test collisions against it,
		// and before FirePool, which receives the helicopter built there.
		createpowerups();
		scene.attachChild(score);
		Hydrant.attachChild(wLayer);		
		scene.attachChild(Hydrant);
		scene.attachChild(btnRefresh);
		scene.registerTouchArea(btnRefresh);
		scene.registerTouchArea(btnPause);
		btnRefresh.setOnClickListener(this);
		btnPause.setOnClickListener(this);

		// pools
		firePool = new FirePool(this, tRegionFire, waterSprite, helicopter);
		pplPool = new PeoplePool(this, alTPpl, netSprite);

		// Both lists must exist before loadLevel, whose house entities fill them.
		alWindows = new ArrayList<Sprite>();
		alGrills = new ArrayList<Sprite>();
		mEngine.enableVibrator(this);

		// Sets the spawn quotas and timers the scene update relies on, and attaches every house.
		loadLevel();
		
		// After the houses' sort, the last child has the highest z-index. Each grill and the
		// refill spinner take that value, so they draw above the windows.
		for(int k=0;k<=alGrills.size()-1;k++){
			int zindex =scene.getChildByIndex(scene.getChildCount()-1).getZIndex();
			alGrills.get(k).setZIndex(zindex);
		}
		refilling.setZIndex(scene.getChildByIndex(scene.getChildCount()-1).getZIndex());
		scene.sortChildren();
	
		
		// The net, spinner and pause button are attached after the sort. The road's z-index of -1
		// puts it under every child.
		scene.attachChild(netSprite);
		scene.attachChild(refilling);
		scene.attachChild(btnPause);
		Sprite road = new Sprite(0, camHeight - tRegionRoad.getHeight(), camWidth,tRegionRoad.getHeight(), tRegionRoad,
				this.getVertexBufferObjectManager());
		road.setZIndex(-1);
		scene.attachChild(road);
		scene.sortChildren();
		toast("loaded level "+levelNo);
		
		
		// Looping is set only under the same setting that loaded these four effects.
		if(Utils.SP.getBoolean(Utils.STRMUSIC, true)){
			sndwatersplash.setLooping(true);
			sndrain.setLooping(true);
			sndHydrant.setLooping(true);
			sndfireBurn.setLooping(true);
			
		}

		if(Utils.SP.getBoolean(Utils.STRSOUND, true)){
			try{
				sndfirebg.setLooping(true);
				sndfirebg.play();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this.scene;
	}
	
	/**
	 * Reads level.lvl, in which each level has its own tag. The default loader clears levelLoad
	 * for any unregistered tag, so only entity tags that follow the level<levelNo> tag, before
	 * some other tag, attach houses.
	 */
	private void loadLevel() {
		final LevelLoader levelLoader = new LevelLoader();
		levelLoader.setAssetBasePath("level/");

		levelLoader.setDefaultEntityLoader(new IEntityLoader() {
			@Override
			public IEntity onLoadEntity(final String pEntityName,
					final Attributes pAttributes) {
				levelLoad = false;
				Log.i("TAG", "loaded default " + pEntityName);
				return null;
			}
		});
		Log.d("TAG","home for level : "+levelNo);
		levelLoader.registerEntityLoader("level" + levelNo, new IEntityLoader() {
			@Override
			public IEntity onLoadEntity(final String pEntityName,final Attributes pAttributes) {
				levelLoad = true;
				Log.i("TAG", "level entity name=" + pEntityName);
					maxPpl = SAXUtils.getIntAttributeOrThrow(pAttributes,"ppln");
					timePpl = SAXUtils.getIntAttributeOrThrow(pAttributes,"pplt");
					// The score attribute is read and discarded, but it must still be present,
					// since the getter throws when it is missing.
					SAXUtils.getIntAttributeOrThrow(pAttributes,"score");
					maxFire = SAXUtils.getIntAttributeOrThrow(pAttributes,"firen");
					maxFireTogather = SAXUtils.getIntAttributeOrThrow(pAttributes,"fired");
					timeFire = SAXUtils.getIntAttributeOrThrow(pAttributes,"firet");
					maxPup = SAXUtils.getIntAttributeOrThrow(pAttributes,"powerupn");
					timePup = SAXUtils.getIntAttributeOrThrow(pAttributes,"powerupt");
					
					// Log
					{
					Log.i("TAG", "maxPpl : "+ maxPpl);					
					Log.i("TAG", "timePpl : "+ timePpl);
					Log.i("TAG", "maxFire : "+ maxFire);
					Log.i("TAG", "timeFire : "+ timeFire);
					Log.i("TAG", "maxPup : "+ maxPup);
					Log.i("TAG", "timePup : "+ timePup);
					}
					
				return null;
			}
		});

		levelLoader.registerEntityLoader("entity", new IEntityLoader() {
			@Override
			public IEntity onLoadEntity(final String pEntityName,final Attributes pAttributes) {
				if (levelLoad) {
					Log.i("TAG", "entity entity name=" + pEntityName);
					int x = SAXUtils.getIntAttributeOrThrow(pAttributes, "x");
					int y = SAXUtils.getIntAttributeOrThrow(pAttributes, "y");

					// The name attribute is a house number that indexes the house texture lists,
					// valid from 0 to 5.
					int no = SAXUtils.getIntAttributeOrThrow(pAttributes,"name");

					Log.i("TAG", "attach en:" + no + " x= " + x + " y=" + y);
					attachHouse(no, x, y);
				}
				return null;
			}
		});

		try {
			levelLoader.loadLevelFromAsset(getAssets(), "level.lvl");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Settings 1 to 4 map to scales 0.5, 0.65, 0.85 and 1; any other value leaves the sprite's
	 * scale unchanged.
	 */
	private void setscale(AnimatedSprite sprite, int scaleBase) {
		Log.i("TAG", scaleBase + "...scale");
		switch (scaleBase) {
		case 1:
			sprite.setScale(0.5f);
			break;
		case 2:
			sprite.setScale(0.65f);
			break;
		case 3:
			sprite.setScale(0.85f);
			break;
		case 4:
			sprite.setScale(1);
			break;
		}
		Log.i("TAG", waterSprite.getScaleX() + "...ws scale");
	}

	/**
	 * Each of the three sprites, when hit by the visible spray, sets powerup to its effect, runs
	 * it through generatepowerup, and hides itself. If it is not hit, it expires after 15 seconds
	 * on screen.
	 */
	private void createpowerups() {
		alPowerup = new ArrayList<Sprite>();
		alPowerup.add(new Sprite(0, 0,tRegionPowerup1,this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate( float pSecondsElapsed) {
				if (collidesWith(waterSprite)&& waterSprite.isVisible()) {
					powerup = 1;
					generatepowerup();
					setVisible(false);
					setIgnoreUpdate(true);
					pUPvisibleTime = 0;
				}
				if (this.isVisible()) {
					// pUPvisibleTime is shared by all three sprites. After more than 15 s on
					// screen the sprite hides, counted toward maxPup once when shown, and
					// clearing powerup lets the next one be picked.
					pUPvisibleTime = pUPvisibleTime + pSecondsElapsed;
					if (pUPvisibleTime > 15) {
						setVisible(false);
						setIgnoreUpdate(true);
						pUPvisibleTime = 0;
						powerup = 0;
					}
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		});
		alPowerup.add(new Sprite(0, 0,tRegionPowerup2,this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (collidesWith(waterSprite)&& waterSprite.isVisible()) {
					powerup = 2;
					generatepowerup();
					setVisible(false);
					setIgnoreUpdate(true);
					pUPvisibleTime = 0;
				}
				if (this.isVisible()) {
					pUPvisibleTime = pUPvisibleTime + pSecondsElapsed;
					if (pUPvisibleTime > 15) {
						setVisible(false);
						setIgnoreUpdate(true);
						pUPvisibleTime = 0;
						powerup = 0;
					}
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		});
		alPowerup.add(new Sprite(0, 0,tRegionPowerup3,this.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (collidesWith(waterSprite)&& waterSprite.isVisible()) {
					powerup = 3;
					generatepowerup();
					setVisible(false);
					setIgnoreUpdate(true);
					pUPvisibleTime = 0;
				}
				
				if (this.isVisible()) {
					pUPvisibleTime = pUPvisibleTime + pSecondsElapsed;
					if (pUPvisibleTime > 15) {
						setVisible(false);
						setIgnoreUpdate(true);
						pUPvisibleTime = 0;
						powerup = 0;
					}
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		});
		alPowerup.get(0).setVisible(false);
		alPowerup.get(0).setIgnoreUpdate(true);
		scene.attachChild(alPowerup.get(0));
		alPowerup.get(1).setVisible(false);
		alPowerup.get(1).setIgnoreUpdate(true);
		scene.attachChild(alPowerup.get(1));
		alPowerup.get(2).setVisible(false);
		alPowerup.get(2).setIgnoreUpdate(true);
		scene.attachChild(alPowerup.get(2));
		
		// The hydrant animation is attached to the hydrant only when the full-tank effect runs.
		powerWater= new AnimatedSprite(0, 0,tRegionpowerWater,this.getVertexBufferObjectManager());  
		helicopter = new Sprite(0, 0,tRegionHelicopter,this.getVertexBufferObjectManager());
		scene.attachChild(helicopter);
		helicopter.setVisible(false);
		
		// Raindrops are obtained 50 at a time by the rain power-up and returned through
		// recycleRainDrop.
		rdpool = new RainDropPool(this, tRegionWaterDrop, scene);
	}
	

	/**
	 * Builds one house around (xR, yR): a bottom piece, three rows of windows going upward with a
	 * grill under each row, then a roof. Pieces are added to the scene, and windows and grills to
	 * the lists used for spawning.
	 */
	private void attachHouse(int no, float xR, float yR) {
		float x = xR;
		float y = yR;
		float fSpacing = 0f;
		// ////////////Bottom
		bottom = new Sprite(x, y, alTBottom.get(no),this.getVertexBufferObjectManager());
		Sprite bottom2 = null;
		// Houses 1 to 4 get an upper story centered above the bottom. House 2 attaches it only
		// after the window loop, so the window rows come first.
		if (no > 0 && no < 5) {
			// position relative to the bottom sprite it is attached to
			float myX = 0.5f * (bottom.getWidth() - alTBottom.get(no + 5).getWidth());
			float myY = 0f - alTBottom.get(no + 5).getHeight();
			bottom2 = new Sprite(myX, myY, alTBottom.get(no + 5),this.getVertexBufferObjectManager());
			if (no != 2)
				bottom.attachChild(bottom2);
		}
		scene.attachChild(bottom);

		// ////////////Top Window HouseNo(0-5)
		y = y - alTWindow.get(no).getHeight();
		Sprite tempWindow = null;
		
		// Rows run from the bottom up: the first row's bottom edge meets the bottom piece's top,
		// and each later row goes one window height higher.
		for (int row = 2; row >= 0; row--) {
			// each row starts again at the left edge of the house
			x = xR;
			 int nof = 2;
			// 2 - for all structure
			// 1 - for structure no = 3/1
			if ((no == 3 || no == 1)) {
				nof = 1;
			}
			for (int i = nof; i >= 0; i--) {
				tempWindow = new Sprite(x, y, alTWindow.get(no),this.getVertexBufferObjectManager());
				alWindows.add(tempWindow);
				
				// Attach for Damage Window
				{
					// The damaged window is attached before the intact one at the same spot, so
					// the intact window covers it.
					Sprite damageWindow = new Sprite(x,y,alTWindow.get(no+6),this.getVertexBufferObjectManager());
					scene.attachChild(damageWindow);
				}
				
				scene.attachChild(tempWindow);
				x = x + tempWindow.getWidth() + fSpacing;
			}
			y = y - alTWindow.get(no).getHeight();

			// The grill is bottom-aligned with the last window of the row and starts at the
			// house's left edge.
			float gy = tempWindow.getY() + tempWindow.getHeight()
					- (alTGrill.get(no).getHeight());
			Sprite grill = new Sprite(xR, gy, alTGrill.get(no),this.getVertexBufferObjectManager());
			scene.attachChild(grill);
			alGrills.add(grill);
		}
		if (no == 2 && bottom2 != null)
			bottom.attachChild(bottom2);
		// x now holds the right end of the window row, so the bottom is centered under it; a row
		// 408 wide over a bottom 455 wide moves the bottom 23.5 units left.
		bottom.setPosition(
				bottom.getX()
						+ ((x - xR - alTBottom.get(no).getWidth()) * 0.5f),
				bottom.getY());

		// /////////////Top Structre
		y = y + alTWindow.get(0).getHeight() - alTTop.get(no).getHeight();
		x = xR + ((x - xR - alTTop.get(no).getWidth()) * 0.5f);
		top = new Sprite(x, y, alTTop.get(no),this.getVertexBufferObjectManager());
		scene.attachChild(top);
		if(no == 0)
			top.setPosition(top.getX(), top.getY() + 10);
		scene.sortChildren();
		

	}

	

	/**
	 * DOWN shows the spray if there is water and no refill is running, placing its bottom-center
	 * at the finger. UP hides it and parks it at the origin. MOVE follows the finger, and turns
	 * the spray off once its top edge goes below y = 600.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			if (waterMetre > 0 && !refilling.isVisible()) {
				waterSprite.setVisible(true);
				try {
					if (sndwatersplash != null)
						sndwatersplash.play();
				}catch (Exception e) {
				}
				
				waterSprite.animate(5);
				waterSprite.setPosition(pSceneTouchEvent.getX()- (waterSprite.getWidth() / 2),pSceneTouchEvent.getY() - waterSprite.getHeight());
			}
			break;
		case TouchEvent.ACTION_UP:
			try {
				if (sndwatersplash != null)
					sndwatersplash.pause();
			}catch (Exception e) {
			}
			waterSprite.setVisible(false);
			waterSprite.stopAnimation();
			waterSprite.setPosition(0, 0);
			break;
		case TouchEvent.ACTION_MOVE:
			if (waterMetre > 0 && !refilling.isVisible()) {
				waterSprite.setPosition(pSceneTouchEvent.getX()- (waterSprite.getWidth() / 2),pSceneTouchEvent.getY() - waterSprite.getHeight());
			}
			if(waterSprite.getY() > 600){
				if (sndwatersplash != null)
					sndwatersplash.pause();
			
			waterSprite.setVisible(false);
			waterSprite.stopAnimation();
			waterSprite.setPosition(0, 0);
			}
			break;
		}

		return false;
	}
	
	/**
	 * Back closes an open child scene. Otherwise it opens the pause menu, which blocks the game's
	 * updates and touches while it is shown.
	 */
	@Override
	public void onBackPressed() {
		if (this.scene.hasChildScene()) {
			this.scene.back();
		} else {
			this.scene.setChildScene(this.pausedMenuScene, false, true, true);
		}
	}

	
	
	/**
	 * Refresh starts a refill through message 1. Pause checks only the splash sound, because all
	 * effects are loaded or left null together.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,float pTouchAreaLocalY) {
		if (pButtonSprite.equals(btnRefresh)) {
			Log.i("TAG", "refill");
			handler.sendEmptyMessage(1);
		}else if (pButtonSprite.equals(btnPause)) {
			
			if (sndwatersplash != null)
				pauseSounds();
			this.scene.setChildScene(this.pausedMenuScene, false, true, true);
			
		}

	}

	// ===========================================================
	// Pause Menu
	// ===========================================================
	protected void createMenuScene() {
		TextureLoader tl = new TextureLoader(this);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("layout/");
		
		// Menu Textures
		TextureRegion mainMenuRegion = tl.getTR("menu_mainmenu.png", 516,119);
		TextureRegion restartRegion = tl.getTR("menu_restart.png", 516, 119);
		TextureRegion resumeRegion = tl.getTR("menu_resume.png", 516, 119);
		
		this.pausedMenuScene = new MenuScene(this.mCamera);
		
		SpriteMenuItem restartMenuItem = new SpriteMenuItem(0,restartRegion, this.getVertexBufferObjectManager());
		this.pausedMenuScene.addMenuItem(restartMenuItem);

		SpriteMenuItem resumeMenuItem = new SpriteMenuItem(1, resumeRegion,this.getVertexBufferObjectManager());
		this.pausedMenuScene.addMenuItem(resumeMenuItem);

		SpriteMenuItem mainMenuMenuItem = new SpriteMenuItem(2,mainMenuRegion,		this.getVertexBufferObjectManager());
		this.pausedMenuScene.addMenuItem(mainMenuMenuItem);
		
		this.pausedMenuScene.buildAnimations(); 
		this.pausedMenuScene.setBackgroundEnabled(false); 		
		this.pausedMenuScene.setOnMenuItemClickListener(this);
	}

	/**
	 * Restart relaunches this screen with the same Intent and finishes this one. Resume closes the
	 * menu, so scene updates run again.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,	final IMenuItem pMenuItem, final float pMenuItemLocalX,	final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case 0: //restart
				if(rdpool.getUnrecycledItemCount() != 0)
				if(sndrain!=null){
					sndrain.play();
				}
				
				if(firePool.getUnrecycledItemCount() != 0)
				if(sndfireBurn!=null){
					sndfireBurn.play();
				}
				// The level starts again in a new screen, from the same Intent.
				startActivity(getIntent());
				finish();
				return true;
			case 1:	//resume
				this.scene.back();
				return true;
			case 2:	//main menu
			finish();
			
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * Pauses each effect that is playing; every call requires all nine effects to have been
	 * loaded.
	 */
	private void pauseSounds() {
	
		if (sndFall.isPlaying()	){
			sndFall.pause();
			
		}
		if(sndfireBurn.isPlaying()){
			sndfireBurn.pause();
		}
		if(sndhelicopter.isPlaying()){
			sndhelicopter.pause();
		}
		if(sndHydrant.isPlaying()){
			sndHydrant.pause();
		}
		if(sndrain.isPlaying()){
			sndrain.pause();
		}
		if(sndRescued.isPlaying()){
			sndRescued.pause();
		}
		if(sndScream.isPlaying()){
			sndScream.pause();
		}
		if(sndwatersplash.isPlaying()){
			sndwatersplash.pause();
		}
		if(sndwinbreak.isPlaying()){
			sndwinbreak.pause();
		}
		
	}

	// ===========================================================
	// Fire
	// ===========================================================
	private void attachFire() {
		int index = 0;
		do {
			index = r.nextInt(alWindows.size());
		} while (alWindows.get(index).getChildCount() != 0 || alWindows.get(index).getAlpha() == 0);//check if window have no child/children already
		// Check if alpha >0 // brocken window
		alWindows.get(index).attachChild(firePool.obtainPoolItem());
		firesecondsElapsed = 0;
		noFireAdd++;
		if(sndfireBurn!=null  && !sndfireBurn.isPlaying()){
			Log.i("TAG", "play fire");
			sndfireBurn.play();
		}
		
	}

	// ===========================================================
	// People
	// ===========================================================
	protected void attachPeople() {
		int index=0;
		do {
			index = r.nextInt(alGrills.size());
				} while (alGrills.get(index).getChildCount() != 0);
		
		
		People p = pplPool.obtainPoolItem();
		p.setZIndex(alGrills.get(index).getZIndex()-1);
		scene.attachChild(p);
		scene.sortChildren();

		p.setParentWidth(alGrills.get(index).getWidth(), alGrills.get(index));
		p.setX(alGrills.get(index).getX());
		float y = alGrills.get(index).getY();
		y = y + alGrills.get(index).getHeight() - p.getHeight();
		p.setY(y);
		p.registerModifier(levelNo);

		pplsecondselapsed = 0;
		noPplAdd++;
	}
	// ===========================================================
	// Pool override
	// ===========================================================
	public void recycleFire(Fire fire,int sc) {

		if (sc > 0){
			score.setText(Integer.parseInt((String) score.getText())+ 5 + "");
			fireEstingushed++;
		}else {
			if(sndwinbreak!=null && sndwinbreak.isPlaying()){
				sndwinbreak.pause();
				sndwinbreak.seekTo(0);
		}
			if(sndwinbreak!=null)
			sndwinbreak.play();
			
			vibrate(100);
			if (alLife.size() > 0) {
				AnimatedSprite l = alLife.get(alLife.size() - 1);
				l.setCurrentTileIndex(l.getCurrentTileIndex() + 1);
				if (l.getCurrentTileIndex()==3) {
					alLife.remove(alLife.size() - 1);
				}
			}
			// A hit after the game is over, such as a second fire burning out in the same update,
			// opens nothing more.
			if (alLife.size() == 0 && !isFinishing()) {
				Intent intent = new Intent(this, ScoreScreen.class);
				intent.putExtra("score", score.getText());
				startActivity(intent);
				finish();
			}
		
		}
		
		// Every recycled fire counts toward noFire, whether it was put out or not.
		noFire++;
		
		// The burning loop pauses once the last active fire is recycled, and then the end of the
		// level is checked.
		firePool.recyclePoolItem(fire);
		if(firePool.getUnrecycledItemCount() == 0 && sndfireBurn!=null)
			 sndfireBurn.pause();
		checkLevelOver();
	}

	/**
	 * Gold needs every fire and person; silver needs at least half of either; bronze needs any
	 * hearts left. With maxFire 10, maxPpl 4, 6 fires and 1 rescue: 6 is at least 5, so silver; fp
	 * 60 beats pp 25, but not all fires are out and not all people are rescued, so the text is the
	 * half-and-half line.
	 */
	private void checkLevelOver() {
		Log.i("TAG", "mf = "+maxFire + " nf = "+noFire);
		Log.d("TAG", "mp = "+maxPpl + " np = "+noPpl);
		Log.d("TAG", "pplPool = "+pplPool.getUnrecycledItemCount() + " firePool = "+firePool.getUnrecycledItemCount());
		
		// Ends the level once every planned fire and person has been recycled and neither pool has
		// any left in play, unless a lost game already closes the screen. noFire and noPpl count
		// recycled items, not spawned ones.
		if (!isFinishing() && noFire >= maxFire && noPpl >= maxPpl	&& (firePool.getUnrecycledItemCount() == 0) && (pplPool.getUnrecycledItemCount() == 0)) {
			int medal = 0;
			String medalInfo = "";
			Log.i("TAG", "maxFire : "+ maxFire);
			Log.i("TAG", "fireEstingushed : "+ fireEstingushed);
			
			Log.i("TAG", "maxPpl : "+ maxPpl);
			Log.i("TAG", "pplRescued : "+ pplRescued);
			
			if (fireEstingushed >= maxFire && pplRescued >= maxPpl) { // gold
				medalInfo = "All fire Estinguished : All people Rescued";
				medal = 3;
			} else if (fireEstingushed >= maxFire*0.5F || pplRescued >= maxPpl*0.5F) {	// silver
				// check fire
				float fp = ((fireEstingushed*100f) / maxFire);
				float pp = ((pplRescued*100f)/maxPpl);
				// check ppl
				if (fp > pp && maxFire == fireEstingushed) {
					medalInfo = "All fire Estinguished";
				} else if (maxPpl == pplRescued) {
					medalInfo = "All people Rescued";
				} else {
					medalInfo = "More then half fire Estinguished & people Rescued";
				}
				medal = 2;
			} else if (alLife.size() >= 1) {	// bronze
				medal = 1;
			}

			// Only a medal of 1 or more unlocks the next level; the results screen opens either
			// way.
			if(medal>0){
			// Unlock next city and level no
				Utils.openNextLevel(getApplicationContext(), strCity, levelNo,medal);
			}

			Log.i("TAG", "medal : " + medal);
			Intent intent = new Intent(this, ScoreScreen.class);
			intent.putExtra("score", score.getText());
			intent.putExtra("medals", medal);
			intent.putExtra("fire", fireEstingushed);
			intent.putExtra("ppl", pplRescued);
			intent.putExtra("maxfire", maxFire);
			intent.putExtra("maxppl", maxPpl);
			intent.putExtra("medalinfo", medalInfo);
			startActivity(intent);
			if(sndFall!=null)
				releaseSonds();
		    finish();
			
		}
	}
	
	/**
	 * Called only when sndFall is non-null, which implies the other effects were loaded with it.
	 */
	private void releaseSonds() {
		sndFall.release();
		if(sndfirebg!=null)
		sndfirebg.release();
		sndfireBurn.release();
		sndhelicopter.release();
		sndHydrant.release();
		sndrain.release();
		sndRescued.release();
		sndScream.release();
		sndwatersplash.release();
		sndwinbreak.release();
		
	}

	/**
	 * Queues message 10. The Handler was created with the activity, so it runs on the main looper
	 * and then posts the recycle onto the update thread.
	 */
	public void recyclePeople(People ppl,int sc) {
		Log.i("TAG", "recyclePeople ___ ___ ___ Score : "+sc);
		Message message = new Message();
        message.what = 10;
        message.arg1 = sc;
        message.obj = ppl;
        handler.sendMessage(message);
		
	}
	
	/**
	 * Every recycled person counts toward noPpl. A positive score adds 5 points and a rescue;
	 * otherwise a heart advances one tile, as in recycleFire.
	 */
	public void recyclePeopleHandle(People ppl,int sc) {
		noPpl++;
		pplPool.recyclePoolItem(ppl);
		Log.i("TAG", "recyclePeopleHandle ___ ___ ___ Score : "+sc);
		if (sc > 0) {
			if(sndRescued!=null)
				sndRescued.play();
			score.setText(Integer.parseInt((String) score.getText()) + 5 + "");
			pplRescued++;
		} else {
			if(sndFall!=null)
					sndFall.play();
			if (alLife.size() > 0) {
				AnimatedSprite l = alLife.get(alLife.size() - 1);
				l.setCurrentTileIndex(l.getCurrentTileIndex() + 1);
				if (l.getCurrentTileIndex() == 3) {
					alLife.remove(alLife.size() - 1);
				}
			}
			if (alLife.size() == 0 && !isFinishing()) {
				Intent intent = new Intent(this, ScoreScreen.class);
				intent.putExtra("score", score.getText());
				startActivity(intent);
				finish();
			}
		}
		checkLevelOver();
	}
	/**
	 * Plays the scream effect when effects are loaded.
	 */
	public void scream(){
		
		if(sndScream!=null)
			sndScream.play();
	}
	
	/**
	 * Vibrates only when the vibration setting, which defaults to on, is enabled.
	 */
	public void vibrate(long milli){
		if(Utils.SP.getBoolean(Utils.STRVIBRATION , true))
		{
			mEngine.vibrate(milli);
		}
		
	}

	/**
	 * The refill loop's end restores the full tank, the bar and the spray's size, undoing the
	 * per-frame shrink. The helicopter's drop ends by hiding it, rewinding its sound and clearing
	 * powerup, so another power-up can be picked.
	 */
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		if(pItem.equals(refilling)){
			waterMetre = Utils.SP.getInt(Utils.STRWPCAPACITY, 1) * 200;
			setscale(waterSprite, Utils.SP.getInt(Utils.STRWAREA, 1));
			wLayer.setY(Hydrant.getHeight() - waterMetre);
			wLayer.setHeight(waterMetre);
			refilling.setVisible(false);
		}else if(pItem.equals(helicopter)){
			helicopter.setVisible(false); 
			if(sndhelicopter!=null){
				sndhelicopter.pause();
				sndhelicopter.seekTo(0);
			}
			powerup = 0;
		}else if(pItem.equals(powerWater)){
			// Draining resumes when the 20 s full-tank delay ends, and the next power-up can be
			// picked.
			fullTank = false;
			powerup = 0;
			if(sndHydrant!=null)
				sndHydrant.pause();
			powerWater.stopAnimation();
			powerWater.detachSelf();			
		}
		
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
		
	}
	
	/**
	 * Effect 1 spawns 50 raindrops and clears powerup at once, since it has no ending callback.
	 * Effect 2 drops the helicopter from y 0 to the camera's bottom over 1 second. Effect 3
	 * attaches the hydrant animation once and stops the drain until its delay modifier ends.
	 */
	private void generatepowerup() {
		Log.i("TAG", "power up");
		switch (powerup) {
		case 1:
			
			if(sndrain != null){
				sndrain.play();
			}
			Log.i("TAG", "reain play");
			
			for(int i=0;i<50;i++){
				rdpool.obtainPoolItem();
				if(i>=49)Log.i("TAG", "rain play stop");
			}
			powerup = 0;			
			break;
		case 2:
			toast("powerup : helicopter");
			if(sndhelicopter != null){
				sndhelicopter.play();
			}
			helicopter.setPosition(0,0);
			helicopter.setVisible(true);			
			helicopter.registerEntityModifier(new MoveYModifier(1,0,camHeight,this));
			break;
		case 3:
			if(!powerWater.hasParent())
				Hydrant.attachChild(powerWater);
			
			powerWater.animate(100);
				
			if(sndHydrant != null){
				sndHydrant.play();
			}
			toast("powerup : full tank");
			fullTank = true;
			powerWater.registerEntityModifier(new DelayModifier(Utils.FULLTANKDURATION,this));
			break;
		}
		
	}

	/**
	 * The rain sound stops when the last raindrop in play is recycled.
	 */
	public void recycleRainDrop(RainDrop rainDrop) {
		rdpool.recyclePoolItem(rainDrop);
		if(rdpool.getUnrecycledItemCount()==0)	
			if(sndrain != null){
				sndrain.pause();
		}
	}

	/**
	 * Result code 1 resumes scene updates and restarts the rain and fire loops if any are in play;
	 * result code 3 closes this screen.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(resultCode) {
			case 1: //restart
				{
					scene.setIgnoreUpdate(false);
					if(rdpool.getUnrecycledItemCount() != 0)
					if(sndrain!=null){
						sndrain.play();
					}
					
					if(firePool.getUnrecycledItemCount() != 0)
					if(sndfireBurn!=null){
						sndfireBurn.play();
					}
						
					
				}
				break;
			case 3:	//main menu
			finish();
				break;
		}
	}
	
	
	/**
	 * Assigned in onCreateScene before PeoplePool receives it; the net's drag handler reads it
	 * through this field.
	 */
	private AnimatedSprite netSprite;
	
}
