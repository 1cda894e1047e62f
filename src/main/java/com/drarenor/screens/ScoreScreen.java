/*
 * Shows the end-of-round results as a standalone activity and banks the round's coins.
 * onCreateScene reads the round data from the launching Intent, derives two bonuses, draws the
 * score board, and adds score plus bonuses to the coin count kept in the default
 * SharedPreferences. The Facebook and next buttons are AnimatedSprites whose tags onAreaTouched
 * passes to onClick. The coin save runs every time the scene is created, so each creation credits
 * the round again.
 */
package com.drarenor.screens;

import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.drarenor.FBSharingActivity;
import com.drarenor.util.TextureLoader;
import com.drarenor.util.Utils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Tapping a button shows tile 1 while pressed and tile 0 after release, so the button textures
 * must have two tiles.
 */
public class ScoreScreen extends SimpleBaseGameActivity implements IOnAreaTouchListener{

	
	private static final int BUTTON_FACEBOOK = 0;
	private static final int BUTTON_NEXT = 1;
	private static final int BUTTON_SHOP = 2;
	
	
	private Scene scene;
	private float preX;
	private float preY;
	/**
	 * Bonus on a 0–10 scale, computed in onCreateScene.
	 */
	private int fireBonus;
	private int pplBonus;
	/**
	 * Score plus both bonuses; sent to the sharing activity as the "score" extra.
	 */
	private int totalScore;
	

	
	/**
	 * Gets the tag of the released button, as set in onCreateScene. Any other tag does nothing.
	 */
	public void onClick(int pos) {
		switch(pos) {
		case BUTTON_FACEBOOK:
			Intent intent = new Intent(this, FBSharingActivity.class);
			intent.putExtra("score", totalScore);
			// Request code 1; onActivityResult checks only the result code.
			startActivityForResult(intent, 1);
			
			break;
			
		case BUTTON_NEXT: 
			finish();
			break;
			
		case BUTTON_SHOP:
			Intent intent2 = new Intent(this, Shop.class);
			startActivity(intent2);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// A result code of 1 from the sharing activity means it reported success.
		if (resultCode == 1) {
			Toast.makeText(this, "shared successfully", Toast.LENGTH_LONG).show();
		} 
		super.onActivityResult(requestCode, resultCode, data); 
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Utils.startBackgroundMusic(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Utils.stopBackgroundMusic(this);
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		Camera mCamera = new Camera(0, 0, Utils.CAMERA_WIDTH, Utils.CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(Utils.CAMERA_WIDTH, Utils.CAMERA_HEIGHT), mCamera);

		// With multi-touch on, more than one pointer can reach onAreaTouched at once.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);

		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
	}

	@Override
	protected Scene onCreateScene() {
		scene = new Scene();
		
		final VertexBufferObjectManager vbom=this.getVertexBufferObjectManager();
		TextureLoader tl = new TextureLoader(this);
		// Textures above this point load from "layout/". The path is reset to the root below so
		// later loaders are not affected.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("layout/");
		TextureRegion bg = tl.getTR("score_bg.png", 1280, 800);
		TextureRegion scoreBG=tl.getTR("score_board_bg.png", 836, 475);
		TiledTextureRegion coin=tl.getTTR("coin.png",76, 152, 1, 2);
		TextureRegion coins=tl.getTR("coin_icon.png", 55, 67);
		TiledTextureRegion fbButton=tl.getTTR("button_facebook.png",218, 100, 2, 1);
		TiledTextureRegion nextButton=tl.getTTR("next.png",428, 114, 2, 1);
		
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, Utils.CAMERA_WIDTH, Utils.CAMERA_HEIGHT, bg, vbom)));
		
		Sprite screenTitle = new Sprite(Utils.CAMERA_WIDTH * 0.5f, 10, tl.getTR("score_text.png", 199, 73), vbom);
		screenTitle.setPosition((Utils.CAMERA_WIDTH - screenTitle.getWidth()) * 0.5f, screenTitle.getY());
		scene.attachChild(screenTitle);
		
		Sprite scoreBoard=new Sprite((Utils.CAMERA_WIDTH-836)*0.5f, 225, scoreBG, vbom);
		scene.attachChild(scoreBoard);
		
		AnimatedSprite fb=new AnimatedSprite(10,Utils.CAMERA_HEIGHT-120, fbButton, vbom);
		fb.setTag(BUTTON_FACEBOOK);
		scene.registerTouchArea(fb);
		scene.attachChild(fb);

		AnimatedSprite next=new AnimatedSprite(Utils.CAMERA_WIDTH-nextButton.getWidth(),
				Utils.CAMERA_HEIGHT-120, nextButton, vbom);
		next.setTag(BUTTON_NEXT);
		scene.registerTouchArea(next);
		scene.attachChild(next);
		
		// The font is read through getAssets(), so this base path has no effect on it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");	
		
		//load font
		Font font = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 256,
				256, TextureOptions.BILINEAR, getAssets(), "fonts/impact.ttf", 60, true, Color.WHITE);
		font.load();
		
		String score=getIntent().getStringExtra("score");
		int medal=getIntent().getIntExtra("medals", 0);
		// Integer division truncates toward zero. For example, fire 3 and maxfire 5 give 3*10/5 =
		// 6. If both extras are missing, the 1/1 defaults give 10.
		fireBonus= getIntent().getIntExtra("fire", 1)*10/getIntent().getIntExtra("maxfire", 1);
		pplBonus= getIntent().getIntExtra("ppl", 1)*10/getIntent().getIntExtra("maxppl", 1);
		
		Text textMsg=new Text(0, 150, font, getIntent().getExtras().getString("medalinfo", ""), vbom);
		// Text is built at x 0 first because its width is only known after layout. It is then
		// centred.
		textMsg.setPosition((Utils.CAMERA_WIDTH - textMsg.getWidth()) * 0.5f, 150);
		scene.attachChild(textMsg);
		
		// Each coin is 76 px wide (the 76x152 sheet holds two tiles stacked) with a 4 px gap, so
		// 80 px per coin. Starting medal*40 left of centre centres the row. For example, 3 medals
		// span 240 px starting 120 px left of centre.
		int px=(int)(Utils.CAMERA_WIDTH*0.5f-medal*40);
		AnimatedSprite medals;
		
		for(int i=0;i<medal;i++){
			// deepCopy gives each sprite its own region, so changing the tile on one does not
			// change the others.
			medals=new AnimatedSprite(px, 85, coin.deepCopy(), vbom);
			px+=(4+medals.getWidth());
			medals.setCurrentTileIndex(1);
			scene.attachChild(medals);
		}
		
		// Rows are 79 px apart starting at y 274: score, people bonus, fire bonus, bonus sum,
		// total.
		int posX=(int)(Utils.CAMERA_WIDTH*0.52f);
		int posY=274;
		int gapY=79;
		scene.attachChild(new Text(posX, posY, font, ""+score, vbom));
		posY+=gapY;
		scene.attachChild(new Text(posX, posY, font, ""+pplBonus, vbom));
		posY+=gapY;
		scene.attachChild(new Text(posX, posY, font, ""+fireBonus, vbom));
		posY+=gapY;
		scene.attachChild(new Text(posX, posY, font, ""+(pplBonus+fireBonus), vbom));
		posY+=gapY;
		
		// The "score" extra must be a decimal integer string because it is parsed here.
		totalScore=(pplBonus+fireBonus+Integer.parseInt(score));
		scene.attachChild(new Text(posX, posY, font, ""+totalScore, vbom));
		
		//save coins
		if(Utils.SP==null)
			Utils.SP=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// Adds score and both bonuses to the stored total, with 0 if the key is absent. This must
		// happen before textCoins below reads the total, so the new total is shown.
		Utils.SP.edit().putInt(Utils.DB_COIN,Utils.SP.getInt(Utils.DB_COIN, 0)
				+Integer.parseInt(score)+pplBonus+fireBonus).commit();
		
		//coin show
		Text textCoin=new Text(Utils.CAMERA_WIDTH-100, 10, font, ""+Utils.getAllCItyCoin(), vbom);
		// The position is relative to the parent text, so the icon sits 80 px left of the number.
		AnimatedSprite coinIcon = new AnimatedSprite(-80, 0, coin, vbom);
		coinIcon.setCurrentTileIndex(1);
		textCoin.attachChild(coinIcon);
		scene.attachChild(textCoin);
		
		//coins show
		Text textCoins=new Text(70, 10, font, ""+Utils.SP.getInt(Utils.DB_COIN, 0),vbom);
		Sprite sprite = new Sprite(-60, 5, coins, vbom);
		textCoins.attachChild(sprite);
		scene.attachChild(textCoins);
				
		
		scene.setOnAreaTouchListener(this);
		
		return scene;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,ITouchArea pTouchArea, float pTouchAreaLocalX,float pTouchAreaLocalY) {
		
		// Shows tile 1 on press. If the finger moves more than 13 px from where it went down, tile
		// 0 is restored. On release the button acts by its tag.
		if (pTouchArea instanceof AnimatedSprite) {
			AnimatedSprite sprite = (AnimatedSprite) pTouchArea;
			switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				preX=pSceneTouchEvent.getX();
				preY=pSceneTouchEvent.getY();
				sprite.setCurrentTileIndex(1);
				break;
			case TouchEvent.ACTION_UP:
				sprite.setCurrentTileIndex(0);
				// This runs on any release inside the sprite, even after a move past 13 px.
				onClick(sprite.getTag());
				break;
			case TouchEvent.ACTION_MOVE:
				float dx = preX-pSceneTouchEvent.getX();
				float dy = preY-pSceneTouchEvent.getY();
				if ((float) Math.sqrt(dx*dx+dy*dy) > 13) {
					sprite.setCurrentTileIndex(0);
				}
				break;
			}
		} 
		
		// Returns false, so the touch is not marked as consumed.
		return false;
	}


}
