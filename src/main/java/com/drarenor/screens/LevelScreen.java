/*
 * Shows a level-select page for one city: three rows, each with an icon, three coins and a
 * translucent tap rectangle, for levels curLevel+1 to curLevel+3. The left and right arrows move
 * curLevel in steps of 3, from 0 up to 12. Each redraw reads the city's highest unlocked level
 * from the shared preferences in Utils.SP. Per row, it then either clears the lock overlay and
 * lights the earned coins, or shows the overlay with no coins lit. Tapping an unlocked row stores
 * its level and calls game.setSceneOnGame for the equipment scene, while the back button calls
 * game.setSceneOnBack.
 */
package com.drarenor.screens;

import android.annotation.SuppressLint;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drarenor.MainActivity;
import com.drarenor.util.TextureLoader;
import com.drarenor.util.Utils;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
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
import org.andengine.util.color.Color;

public class LevelScreen extends MyBaseScene implements IOnAreaTouchListener {
	private static final int BUTTON_TAG_BACK = 10;
	private static final int BUTTON_TAG_LEFT = 11;

	private static final int BUTTON_TAG_RIGHT = 12;
	/**
	 * Row tags, added to curLevel to get the level: row 1 shows 1, 4, 7, 10 or 13 as curLevel runs
	 * 0 to 12.
	 */
	private static final int LEVEL_1471013 = 1;
	private static final int LEVEL_2581114 = 2;
	private static final int LEVEL_3691215 = 3;
	/**
	 * Last level accepted by setLevelStartGame; stays 0 until a row is chosen.
	 */
	private int level;
	private Text textCoin;

	private int curLevel = 0; // 0, 3, 6, 9 or 12
	private String strCity = Utils.CITIES[0];

	/**
	 * Highest unlocked level of strCity, default 1; refreshed on each redraw and used by
	 * setLevelStartGame to refuse locked rows.
	 */
	private int maxLevel;
	private ArrayList<AnimatedSprite> iconSprites = new ArrayList<AnimatedSprite>();
	private ArrayList<ArrayList<AnimatedSprite>> starLists = new ArrayList<ArrayList<AnimatedSprite>>();
	/**
	 * Scene coordinates of the last ACTION_DOWN on a button, kept for the drag check in
	 * onAreaTouched.
	 */
	private float preX;
	private float preY;

	public LevelScreen(MainActivity game) {
		super(game);
		if (Utils.SP == null)
			Utils.SP = PreferenceManager.getDefaultSharedPreferences(game);
		attachButton();
	}

	private void attachButton() {

		TextureLoader textureLoader = new TextureLoader(game);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("layout/");
		VertexBufferObjectManager vbom = game.getVertexBufferObjectManager();
		TextureRegion bg = textureLoader.getTR("score_bg.png", 1280, 800);
		TiledTextureRegion leftarrow = textureLoader.getTTR("leftarrow.png",
				228, 115, 2, 1);
		TiledTextureRegion back = textureLoader.getTTR("back.png", 514, 114, 2,
				1);

		this.setBackground(new SpriteBackground(new Sprite(0, 0, Utils.CAMERA_WIDTH,
				Utils.CAMERA_HEIGHT, bg, vbom)));
		Sprite titleLevel = new Sprite(0, 0, textureLoader.getTR("level_titile.png",
				216, 72), vbom);
		attachChild(titleLevel);
		// Left arrow half a tile width from the left edge, vertically centred. The right arrow
		// below mirrors it, 1.5 widths from the right edge and flipped horizontally.
		AnimatedSprite button = new AnimatedSprite(leftarrow.getWidth(0) * 0.5f,
				(Utils.CAMERA_HEIGHT - leftarrow.getHeight(0)) * 0.5f, leftarrow, vbom);
		button.setTag(BUTTON_TAG_LEFT);
		registerTouchArea(button);
		this.attachChild(button);

		button = new AnimatedSprite(Utils.CAMERA_WIDTH - (leftarrow.getWidth() * 1.5f),(Utils.CAMERA_HEIGHT - leftarrow.getHeight(0)) * 0.5f, leftarrow, vbom);
		button.setFlippedHorizontal(true);
		button.setTag(BUTTON_TAG_RIGHT);
		registerTouchArea(button);
		this.attachChild(button);

		button = new AnimatedSprite(0, Utils.CAMERA_HEIGHT - back.getHeight(), back, vbom);
		button.setTag(BUTTON_TAG_BACK);
		registerTouchArea(button);
		attachChild(button);

		TextureRegion tex = textureLoader.getTR("levels_main_bg.png", 836, 630);
		TiledTextureRegion coinTexture = textureLoader.getTTR("coin.png", 76, 152, 1, 2);
		TextureRegion disableLevelTex = textureLoader.getTR("disable_level.png", 279, 276);
		// Panel centred horizontally and placed a quarter of the spare height down. The rows are
		// its children, so their positions below are relative to it.
		Sprite sprite = new Sprite((Utils.CAMERA_WIDTH - tex.getWidth()) * 0.5f,(Utils.CAMERA_HEIGHT - tex.getHeight()) * 0.25f, tex, vbom);
		attachChild(sprite);
		TiledTextureRegion buttonTex = textureLoader.getTTR("level1.png", 1375, 275, 5, 1);
		// Rows sit at y 75, 260 and 445 inside the panel, 185 apart, and each icon is drawn at 130
		// by 130. The level image has five tiles, one per page.
		AnimatedSprite levelSprite = new AnimatedSprite(60, 75, 130, 130, buttonTex.deepCopy(), vbom);
		Sprite disableButtonSprite = new Sprite(0, 0, 130, 130, disableLevelTex.deepCopy(), vbom);
		disableButtonSprite.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		disableButtonSprite.setAlpha(1f);
		// The overlay must stay child 0 of the icon, because displayLevel and displayLevelDisabled
		// reach it through getChildByIndex(0). It therefore has to be attached before addStars
		// adds the coins.
		levelSprite.attachChild(disableButtonSprite);

		sprite.attachChild(levelSprite);
		// iconSprites and starLists are both indexed by row 0..2, so each row must be appended to
		// both in the same order.
		iconSprites.add(levelSprite);

		// Follows iconSprites.add, so starLists receives this row's coins at the same index.
		addStars(levelSprite,coinTexture.deepCopy(),vbom);

		// Tap target spanning the row from the icon's corner across 0.85 of the panel width. Its
		// tag, not its position, tells onAreaTouched which row was hit.
		Rectangle r = new Rectangle(levelSprite.getX(),levelSprite.getY(),tex.getWidth() * 0.85f,levelSprite.getHeight(), vbom);
		r.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		r.setAlpha(0.2f);
		r.setTag(LEVEL_1471013);
		registerTouchArea(r);
		sprite.attachChild(r);

		buttonTex = textureLoader.getTTR("level2.png", 1375, 275, 5, 1);
		levelSprite = new AnimatedSprite(60, 260, 130, 130, buttonTex.deepCopy(), vbom);
		sprite.attachChild(levelSprite);
		
		disableButtonSprite = new Sprite(0, 0, 130, 130, disableLevelTex.deepCopy(), vbom);
		disableButtonSprite.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		disableButtonSprite.setAlpha(1f);
		levelSprite.attachChild(disableButtonSprite);
		
		
		iconSprites.add(levelSprite);

		addStars(levelSprite,coinTexture.deepCopy(), vbom);

		r = new Rectangle(levelSprite.getX(), levelSprite.getY(), tex.getWidth() * 0.85f, levelSprite.getHeight(), vbom);
		r.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		r.setAlpha(0.2f);
		r.setTag(LEVEL_2581114);
		registerTouchArea(r);
		sprite.attachChild(r);

		buttonTex = textureLoader.getTTR("level3.png", 1375, 275, 5, 1);
		levelSprite = new AnimatedSprite(60, 445, 130, 130, buttonTex.deepCopy(), vbom);
		sprite.attachChild(levelSprite);
		
		disableButtonSprite = new Sprite(0, 0, 130, 130, disableLevelTex.deepCopy(), vbom);
		disableButtonSprite.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		disableButtonSprite.setAlpha(1f);
		levelSprite.attachChild(disableButtonSprite);
		
		
		iconSprites.add(levelSprite);

		addStars(levelSprite,coinTexture.deepCopy(), vbom);

		r = new Rectangle(levelSprite.getX(), levelSprite.getY(), tex.getWidth() * 0.85f, levelSprite.getHeight(), vbom);
		r.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		r.setAlpha(0.2f);
		r.setTag(LEVEL_3691215);
		registerTouchArea(r);
		sprite.attachChild(r);

		setOnAreaTouchListener(this);

		// Runs only once all three rows are in both lists, since it reaches them by index 0 to 2.
		setMyLevels();
				
		
		// Resets the static base path set at the top, so later loads elsewhere are not resolved
		// under layout/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		Font font = FontFactory.createFromAsset(game.getFontManager(),game.getTextureManager(), 256, 256,TextureOptions.BILINEAR, game.getAssets(),"fonts/impact.ttf", 60, true,Color.WHITE_ABGR_PACKED_INT);
		font.load();
		// Room for 10 digits, so the total can grow while the screen is kept.
		textCoin = new Text(Utils.CAMERA_WIDTH - 100,10 ,font,""+Utils.getAllCItyCoin(), 10, vbom);
		// Coin icon 80 units left of the count, as a child of the text, showing tile 1, the earned
		// look.
		AnimatedSprite coinsprite =  new AnimatedSprite(-80,0,coinTexture,vbom);
		coinsprite.setCurrentTileIndex(1);
		textCoin.attachChild(coinsprite);
		
		
		attachChild(textCoin);
	}

	/**
	 * Adds three coins to the icon at local x 230, 330 and 430, y 20, and records them as one row
	 * list. Tile 1 marks an earned coin and tile 0 an unearned one.
	 */
	private void addStars(AnimatedSprite sprite,TiledTextureRegion coinTexture, VertexBufferObjectManager vbom) {
		float x = 230;
		ArrayList<AnimatedSprite> list = new ArrayList<AnimatedSprite>();
		for (int i = 0; i < 3; i++) {
			AnimatedSprite star = new AnimatedSprite(x, 20, coinTexture, vbom);
			list.add(star);
			x = x + 100;
			sprite.attachChild(star);
		}
		starLists.add(list);
	}

	private void setMyLevels() {
		// Re-reads preferences on each call, so setSelectedCity picks up the stored progress of
		// the new city.
		Utils.SP = PreferenceManager.getDefaultSharedPreferences(game);
		maxLevel = Utils.SP.getInt(strCity + Utils.MAX_LEVEL, 1);
		for (int i = 1; i <= 3; i++) {
			// Example: curLevel 3 with maxLevel 5 shows levels 4 and 5 unlocked and level 6
			// locked.
			if (curLevel + i <= maxLevel) {
				displayLevel(curLevel + i, i - 1);
			} else {
				displayLevelDisabled(curLevel + i, i - 1);
			}
		}
	}

	@SuppressLint("NewApi")
	private void displayLevelDisabled(int pCurLevel, int pIndex) {
		// curLevel / 3 picks this page's tile in the row's five-tile image; curLevel 6 gives tile
		// 2. The overlay at child 0 is then made opaque to mark the row locked.
		iconSprites.get(pIndex).setCurrentTileIndex(curLevel / 3);
		iconSprites.get(pIndex).getChildByIndex(0).setAlpha(1f);

		for (int i = 0; i < 3; i++) {
			starLists.get(pIndex).get(i).setCurrentTileIndex(0);
		}
	}

	@SuppressLint("NewApi")
	private void displayLevel(int pCurLevel, int pIndex) {
		iconSprites.get(pIndex).setCurrentTileIndex(curLevel / 3);
		iconSprites.get(pIndex).getChildByIndex(0).setAlpha(0f);
		// Stored coin count for this city and level, 0 if never saved. A value of 2 lights coins 0
		// and 1 and leaves coin 2 unlit, and any value of 3 or more lights all three.
		int stars = Utils.SP.getInt(strCity + pCurLevel + Utils.LEVEL_COIN, 0);
		for (int i = 0; i < 3; i++) {
			if (i < stars) {
				starLists.get(pIndex).get(i).setCurrentTileIndex(1);
			} else {
				starLists.get(pIndex).get(i).setCurrentTileIndex(0);
			}
		}
	}

	public void onClick(int tag) {

		switch (tag) {
		case BUTTON_TAG_LEFT:
			myBackLevel();
			break;
		case BUTTON_TAG_RIGHT:
			myNextLevel();
			break;
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pTouchArea instanceof Rectangle) {
			Rectangle rect = (Rectangle) pTouchArea;
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_UP:
				// Row tag plus page offset gives the level: curLevel 3 and tag 2 select level 5.
				setLevelStartGame(curLevel + rect.getTag());
				break;
			}
		} else if (pTouchArea instanceof AnimatedSprite) {
			AnimatedSprite button = (AnimatedSprite) pTouchArea;
			switch (pSceneTouchEvent.getAction()) {

			case TouchEvent.ACTION_DOWN:
				preX = pSceneTouchEvent.getX();
				preY = pSceneTouchEvent.getY();
				button.setCurrentTileIndex(1);
				break;
			case TouchEvent.ACTION_UP:
				button.setCurrentTileIndex(0);
				if(BUTTON_TAG_BACK != button.getTag())
					onClick(button.getTag());
				else {
					game.setSceneOnBack(Utils.SCENE_TAG_LEVEL);
				}
				break;
			case TouchEvent.ACTION_MOVE:
				float dx = preX - pSceneTouchEvent.getX();
				float dy = preY - pSceneTouchEvent.getY();
				float length = (float) Math.sqrt(dx * dx + dy * dy);
				// A drag of more than 13 units from the press point drops the pressed look; the
				// release still runs the button's action.
				if (length > 13) {
					button.setCurrentTileIndex(0);
				}
				break;
			}
		}
		// Never consumes the touch, so AndEngine keeps offering it to other areas and to the
		// scene.
		return false;
	}

	private void myBackLevel() {
		// Stops at the first page. Like myNextLevel, it re-reads maxLevel so that progress saved
		// since the last redraw shows.
		if (curLevel > 0) {
			curLevel -= 3;
			maxLevel = Utils.SP.getInt(strCity + Utils.MAX_LEVEL, 1);
			for (int i = 1; i <= 3; i++) {
				if (curLevel + i <= maxLevel) {
					displayLevel(curLevel + i, i - 1);
				} else {
					displayLevelDisabled(curLevel + i, i - 1);
				}
			}
		}
	}

	private void myNextLevel() {
		// 12 is the last page offset, which shows levels 13 to 15.
		if (curLevel < 12) {
			maxLevel = Utils.SP.getInt(strCity + Utils.MAX_LEVEL, 1);
			curLevel += 3;
			for (int i = 1; i <= 3; i++) {
				if (curLevel + i <= maxLevel) {
					displayLevel(curLevel + i, i - 1);
				} else {
					displayLevelDisabled(curLevel + i, i - 1);
				}
			}
		}
	}

	public String getSelectedCity() {
		return strCity;
	}

	public int getSelectedLevel() {
		return level;
	}

	private void setLevelStartGame(int pLevel) {
		Log.i("TAG", "setLevelStartGame : " + pLevel);
		// Locked levels are ignored, and level keeps its previous value.
		if (pLevel <= maxLevel) {
			this.level = pLevel;
			game.setSceneOnGame(Utils.SCENE_TAG_EQUIPMENTS);
		}
	}

	public void setSelectedCity(String strCity) {
		// Redraws the rows for the new city on the current page; curLevel is not reset.
		this.strCity = strCity;
		setMyLevels();
	}

	public void onResume() {
		try{
			// Refreshes the total, which the constructor read only once; any exception from the
			// update is ignored.
			textCoin.setText(""+Utils.getAllCItyCoin());
		}catch(Exception e){
			
		}
	}
}
