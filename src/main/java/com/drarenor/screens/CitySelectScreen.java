/*
 * Builds a city picker: a background, a title, a centred city sprite whose tile shows the current
 * city, left and right arrows, a back button and a coin total. Touches on the registered sprites
 * go to onAreaTouched, which shows the pressed look and, on release, passes the sprite's tag to
 * onClick. The arrows step currCity and the city tile together. Tapping the first city stores its
 * name for getSelectedCity and switches to the level scene.
 */
package com.drarenor.screens;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.drarenor.MainActivity;
import com.drarenor.util.TextureLoader;
import com.drarenor.util.Utils;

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

public class CitySelectScreen extends MyBaseScene implements
		IOnAreaTouchListener {

	private AnimatedSprite city;
	private Text textCoin;

	private static final int BUTTON_TAG_CITY = 2;
	private static final int BUTTON_TAG_LEFT = 0;
	private static final int BUTTON_TAG_RIGHT = 1;
	private static final int BUTTON_TAG_BACK = 3;
	/**
	 * Stays null until the first city is tapped; getSelectedCity returns it as it is.
	 */
	private String strCity;
	/**
	 * Scene position at the last ACTION_DOWN, which ACTION_MOVE uses to measure how far the finger
	 * has moved.
	 */
	private float preX, preY;

	public CitySelectScreen(MainActivity game) {
		super(game);
		// One preferences handle is shared through Utils; it is created here only if it has not
		// been set yet, before the code below uses it.
		if (Utils.SP == null)
			Utils.SP = PreferenceManager.getDefaultSharedPreferences(game);
		attachButton();

	}

	/**
	 * Index of the city shown, kept equal to the city sprite's tile index; onNext and onPrevious
	 * hold it between 0 and Utils.NO_OF_CITY - 1.
	 */
	private int currCity = 0;

	private void attachButton() {

		TextureLoader loader = new TextureLoader(game);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("layout/");
		VertexBufferObjectManager v = game.getVertexBufferObjectManager();
		TextureRegion CitySelBgReg = loader.getTR("score_bg.png", 1280, 800);
		TiledTextureRegion cityReg = loader.getTTR("city.png", 1044, 700, 3, 2);
		TiledTextureRegion leftReg = loader.getTTR("leftarrow.png", 228, 115, 2,
				1);
		TiledTextureRegion backReg = loader.getTTR("back.png", 514, 114, 2, 1);

		TiledTextureRegion coinReg = loader.getTTR("coin.png", 76, 152, 1, 2);
		SpriteBackground background = new SpriteBackground(new Sprite(0, 0,
				Utils.CAMERA_WIDTH, Utils.CAMERA_HEIGHT, CitySelBgReg, v));
		setBackground(background);

		Sprite titleLevel = new Sprite(Utils.CAMERA_WIDTH * 0.5f, 10,
				loader.getTR("level_titile.png", 216, 72), v);
		titleLevel.setPosition(
				(Utils.CAMERA_WIDTH - titleLevel.getWidth()) * 0.5f,
				titleLevel.getY());
		attachChild(titleLevel);

		city = new AnimatedSprite(
				(Utils.CAMERA_WIDTH - cityReg.getWidth(0)) * 0.5f,
				(Utils.CAMERA_HEIGHT - cityReg.getHeight(0)) * 0.5f, cityReg,
				v);
		// Tile 0 is the first city, and from here on the tile index always equals currCity.
		city.setCurrentTileIndex(0);
		city.setTag(BUTTON_TAG_CITY);
		registerTouchArea(city);
		attachChild(city);

		AnimatedSprite left = new AnimatedSprite(leftReg.getWidth(0),
				(Utils.CAMERA_HEIGHT - leftReg.getHeight(0)) * 0.5f, leftReg, v);
		left.setTag(BUTTON_TAG_LEFT);
		registerTouchArea(left);
		attachChild(left);

		// getWidth() is a single tile's width here, so the right arrow ends one tile width from
		// the right edge, mirroring the left arrow's one-tile gap.
		AnimatedSprite right = new AnimatedSprite(Utils.CAMERA_WIDTH
				- leftReg.getWidth() * 2, (Utils.CAMERA_HEIGHT - leftReg
				.getHeight(0)) * 0.5f, leftReg, v);
		right.setFlippedHorizontal(true);
		right.setTag(BUTTON_TAG_RIGHT);
		registerTouchArea(right);
		attachChild(right);

		AnimatedSprite back = new AnimatedSprite(backReg.getWidth() * 0.2f,
				Utils.CAMERA_HEIGHT - backReg.getHeight() * 1.25f, backReg, v);
		back.setTag(BUTTON_TAG_BACK);
		registerTouchArea(back);
		attachChild(back);
		setOnAreaTouchListener(this);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		Font mFont = FontFactory
				.createFromAsset(game.getFontManager(),
						game.getTextureManager(), 256, 256,
						TextureOptions.BILINEAR, game.getAssets(),
						"fonts/impact.ttf", 60, true, Color.WHITE);
		mFont.load();

		// Room for 10 digits, so the total can grow while the screen is kept.
		textCoin = new Text(Utils.CAMERA_WIDTH - 100, 10, mFont, ""
				+ Utils.getAllCItyCoin(), 10, v);
		// As a child of the text at x -80, the icon stays just left of the digits and moves with
		// them; it shows tile 1 of coin.png.
		AnimatedSprite coinIcon = new AnimatedSprite(-80, 0, coinReg, v);
		coinIcon.setCurrentTileIndex(1);
		textCoin.attachChild(coinIcon);
		attachChild(textCoin);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pTouchArea instanceof AnimatedSprite) {
			AnimatedSprite sprite = (AnimatedSprite) pTouchArea;
			switch (pSceneTouchEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				preX = pSceneTouchEvent.getX();
				preY = pSceneTouchEvent.getY();
				// The city sprite is skipped because its tile index marks which city is shown, not
				// a pressed state.
				if (sprite.getTag() != BUTTON_TAG_CITY)
					sprite.setCurrentTileIndex(1);
				break;
			case MotionEvent.ACTION_UP:
				if (sprite.getTag() != BUTTON_TAG_CITY)
					sprite.setCurrentTileIndex(0);
				// Release still calls onClick even when a drag has already cleared the pressed
				// look.
				onClick(sprite.getTag());
				break;
			case MotionEvent.ACTION_MOVE:
				if (sprite.getTag() != BUTTON_TAG_CITY) {
					// release the pressed look once the finger drifts away
					float x = preX - pSceneTouchEvent.getX();
					float y = preY - pSceneTouchEvent.getY();
					// Example: a drag of 10 px right and 10 px down gives about 14.1 px, past the
					// 13 px limit, so the pressed look is removed.
					if ((float) Math.sqrt(x * x + y * y) > 13)
						sprite.setCurrentTileIndex(0);
				}
				break;
			}
		}
		// Returning false leaves the event unconsumed.
		return false;
	}

	public String getSelectedCity() {
		return strCity;
	}

	public void onClick(int tag) {
		switch (tag) {
		case BUTTON_TAG_CITY:
			// only the first city can be entered
			if (currCity == 0) {
				// The name is stored before the scene switch, so getSelectedCity already has it
				// when the level scene is shown.
				strCity = Utils.CITIES[currCity];
				game.setSceneOnGame(Utils.SCENE_TAG_LEVEL);
			}

			break;
		case BUTTON_TAG_LEFT:
			onPrevious();
			break;
		case BUTTON_TAG_RIGHT:
			onNext();
			break;
		case BUTTON_TAG_BACK:
			game.setSceneOnBack(Utils.SCENE_TAG_CITY);
			break;
		}
	}

	private void onNext() {
		// Example with NO_OF_CITY of 3: at index 2, 2 + 1 == 3 stops the step, so the sprite never
		// gets a tile past the last city.
		if (currCity + 1 == Utils.NO_OF_CITY)
			return;
		currCity++;
		city.setCurrentTileIndex(currCity);
	}

	private void onPrevious() {
		if (currCity == 0)
			return;
		currCity--;
		city.setCurrentTileIndex(currCity);
	}

	public void onResume() {
		try {
			// Refreshes the coin total when the screen comes back; if the update throws, the
			// exception is dropped and the old number stays.
			textCoin.setText("" + Utils.getAllCItyCoin());
		} catch (Exception e) {
		}
	}
}
