/*
 * Builds an equipment upgrade screen with six equipment pages laid side by side in one Entity,
 * only one of which fits on screen. Each page has three level stars and a purchase button that
 * shows a price. The left and right arrows move currId and slide the Entity by one screen width.
 * setCurrEquipment maps currId to a preferences key, and setCost draws that key's stored level as
 * stars and a price. Buying spends coins from shared preferences and raises the stored level, and
 * play starts GameScreen with the city and level set through setCityAndLevel.
 */
package com.drarenor.screens;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;

import com.drarenor.MainActivity;
import com.drarenor.util.TextureLoader;
import com.drarenor.util.Utils;

import java.util.ArrayList;

import org.andengine.entity.Entity;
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

public class EnahanceEquipments extends MyBaseScene implements
		IOnAreaTouchListener {

	/**
	 * textCoin shows the all-city coin total at the top right, and textCoins the spendable balance
	 * at the top left.
	 */
	private Text textCoin, textCoins;
	private Font font;
	private static final int BUTTON_TAG_BACK = 10;
	private static final int BUTTON_TAG_SHOP = 11;
	private static final int BUTTON_TAG_PLAY = 12;
	private static final int BUTTON_TAG_LEFT = 15;
	private static final int BUTTON_TAG_RIGHT = 16;
	private static final int BUTTON_TAG_PURCHASE = 17;

	/**
	 * Holds every equipment page; its x stays at -CAMERA_WIDTH * currId, which brings page currId
	 * onto the screen.
	 */
	private Entity entity;
	private float preX, preY;
	/**
	 * Page index from 0 to 5; setCurrEquipment and setCost both key off it.
	 */
	private int currId = 0;
	/**
	 * Defaults for the game that play launches, used until setCityAndLevel replaces them.
	 */
	private int level = 1;
	/**
	 * Preferences key of the shown equipment's upgrade level, set by setCurrEquipment.
	 */
	private String currEquipment = "";
	private String strCity;

	public EnahanceEquipments(final MainActivity game) {
		super(game);
		strCity = Utils.CITIES[0];
		attachButtons();
	}
	
	/**
	 * Changes only what the play button sends to GameScreen; the page shown stays the same.
	 */
	public void setCityAndLevel(String city, int level){
		this.strCity = city;
		this.level = level;
	}

	private void attachButtons() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		// Loaded first because addShoppingItem builds the price labels in this 40 px font.
		font = FontFactory.createFromAsset(game.getFontManager(),
				game.getTextureManager(), 256, 256, TextureOptions.BILINEAR,
				game.getAssets(), "fonts/impact.ttf", 40, true, Color.WHITE);
		font.load();

		TextureLoader loader = new TextureLoader(game);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("layout/");
		VertexBufferObjectManager v = game.getVertexBufferObjectManager();
		TextureRegion bgReg = loader.getTR("score_bg.png", 1280, 800);
		TextureRegion tutorialReg = loader.getTR("tutorial_bg.png", 836, 557);
		TiledTextureRegion leftReg = loader.getTTR("leftarrow.png", 228, 115, 2,
				1);
		TiledTextureRegion backReg = loader.getTTR("back.png", 514, 114, 2, 1);
		TiledTextureRegion buyReg = loader.getTTR("button_equipment.png", 388,
				81, 2, 1);
		TiledTextureRegion starReg = loader.getTTR("star.png", 60, 115, 1, 2);
		TiledTextureRegion coinReg = loader.getTTR("coin.png", 76, 152, 1, 2);
		TextureRegion coinsReg = loader.getTR("coin_icon.png", 55, 67);

		SpriteBackground background = new SpriteBackground(new Sprite(0, 0,
				Utils.CAMERA_WIDTH, Utils.CAMERA_HEIGHT, bgReg, v));
		setBackground(background);

		Sprite titleLevel = new Sprite(Utils.CAMERA_WIDTH * 0.5f, 10,
				loader.getTR("title.png", 668, 81), v);
		titleLevel.setPosition(
				(Utils.CAMERA_WIDTH - titleLevel.getWidth()) * 0.5f,
				titleLevel.getY());
		attachChild(titleLevel);

		AnimatedSprite left = new AnimatedSprite(leftReg.getWidth(0) * 0.5f,
				(Utils.CAMERA_HEIGHT - leftReg.getHeight(0)) * 0.5f, leftReg, v);
		left.setTag(BUTTON_TAG_LEFT);
		registerTouchArea(left);
		attachChild(left);

		AnimatedSprite right = new AnimatedSprite(Utils.CAMERA_WIDTH
				- leftReg.getWidth() * 1.5f, (Utils.CAMERA_HEIGHT - leftReg
				.getHeight(0)) * 0.5f, leftReg, v);
		right.setFlippedHorizontal(true);
		right.setTag(BUTTON_TAG_RIGHT);
		registerTouchArea(right);
		attachChild(right);

		AnimatedSprite back = new AnimatedSprite(0, Utils.CAMERA_HEIGHT
				- backReg.getHeight(), backReg, v);
		back.setTag(BUTTON_TAG_BACK);
		registerTouchArea(back);
		attachChild(back);

		// backReg is reused for the play button, which sits flush with the bottom-right corner.
		backReg = loader.getTTR("button_play.png", 754, 115, 2, 1);

		AnimatedSprite play = new AnimatedSprite(Utils.CAMERA_WIDTH
				- backReg.getWidth(), Utils.CAMERA_HEIGHT
				- backReg.getHeight(), backReg, v);
		play.setTag(BUTTON_TAG_PLAY);
		registerTouchArea(play);
		attachChild(play);

		float x = Utils.CAMERA_WIDTH * 0.5f;
		float y = Utils.CAMERA_HEIGHT * 0.5f;
		int id = 1;
		entity = new Entity();
		// The tutorial panel is attached to the scene, not to entity, so it stays at screen centre
		// while the pages slide.
		float bgX = x - tutorialReg.getWidth() * 0.5f;
		float bgY = y - tutorialReg.getHeight() * 0.5f;
		Sprite mSprite = new Sprite(bgX, bgY, tutorialReg, v);
		attachChild(mSprite);

		// each equipment page sits one screen width further to the right
		TextureRegion region = loader.getTR("equipment" + id + ".png", 617,
				290);
		// addShoppingItem returns id + 1, so the six calls load equipment1.png to equipment6.png
		// onto pages 0 to 5.
		id = addShoppingItem(id, x, y, region, starReg.deepCopy(),
				buyReg.deepCopy());
		region = loader.getTR("equipment" + id + ".png", 631, 290);
		id = addShoppingItem(id, x, y, region, starReg.deepCopy(),
				buyReg.deepCopy());
		region = loader.getTR("equipment" + id + ".png", 619, 324);
		id = addShoppingItem(id, x, y, region, starReg.deepCopy(),
				buyReg.deepCopy());
		region = loader.getTR("equipment" + id + ".png", 701, 286);
		id = addShoppingItem(id, x, y, region, starReg.deepCopy(),
				buyReg.deepCopy());
		region = loader.getTR("equipment" + id + ".png", 629, 287);
		id = addShoppingItem(id, x, y, region, starReg.deepCopy(),
				buyReg.deepCopy());
		region = loader.getTR("equipment" + id + ".png", 669, 286);
		addShoppingItem(id, x, y, region, starReg.deepCopy(),
				buyReg.deepCopy());
		// This runs before setCurrEquipment has set the key for page 0; the setCost call at the
		// end redraws page 0 with that key.
		setCost();
		setOnAreaTouchListener(EnahanceEquipments.this);
		// Attached after the tutorial panel, so the pages are drawn on top of it.
		attachChild(entity);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		Font mFont = FontFactory
				.createFromAsset(game.getFontManager(),
						game.getTextureManager(), 256, 256,
						TextureOptions.BILINEAR, game.getAssets(),
						"fonts/impact.ttf", 60, true, Color.WHITE);
		mFont.load();

		// Both counters have room for 10 digits, so they can grow while the screen is kept.
		textCoin = new Text(Utils.CAMERA_WIDTH - 100, 10, mFont, ""
				+ Utils.getAllCItyCoin(), 10, v);

		AnimatedSprite coinIcon = new AnimatedSprite(-80, 0, coinReg, v);
		coinIcon.setCurrentTileIndex(1);
		textCoin.attachChild(coinIcon);
		attachChild(textCoin);

		// The left counter reads the spendable balance straight from preferences.
		textCoins = new Text(70, 10, mFont, Utils.SP.getInt(Utils.DB_COIN, 0)
				+ "", 10, v);
		Sprite coinIconS = new Sprite(-60, 5, coinsReg, v);
		textCoins.attachChild(coinIconS);
		attachChild(textCoins);
		setCurrEquipment();
		setCost();
	}

	/**
	 * One list of three stars per page, in page order, so index currId finds the shown page's
	 * stars.
	 */
	private ArrayList<ArrayList<AnimatedSprite>> equipmentsToStar = new ArrayList<ArrayList<AnimatedSprite>>();
	/**
	 * One price label per page, indexed like equipmentsToStar; onClick reads the price back from
	 * it.
	 */
	private ArrayList<Text> texts = new ArrayList<Text>();

	private int addShoppingItem(int id, float x, float y,
			TextureRegion region, TiledTextureRegion starReg,
			TiledTextureRegion buyReg) {
		// For id 1 the picture is centred on screen, and each later id adds one CAMERA_WIDTH: id
		// 3, for example, is centred at x + 2 * CAMERA_WIDTH.
		Sprite mSprite = new Sprite(Utils.CAMERA_WIDTH * (id - 1) + x
				- region.getWidth() * 0.5f, y - region.getHeight() * 0.5f,
				region, game.getVertexBufferObjectManager());
		entity.attachChild(mSprite);

		ArrayList<AnimatedSprite> tempStars = new ArrayList<AnimatedSprite>();
		// The stars start two star widths right of the page centre and three star heights below
		// it, then step 1.25 star widths apart.
		float sX = Utils.CAMERA_WIDTH * (id - 1) + x + starReg.getWidth() * 2;
		float sY = y + starReg.getHeight() * 3;
		AnimatedSprite sSprite;
		for (int i = 0; i < 3; i++) {
			sSprite = new AnimatedSprite(sX, sY, starReg,
					game.getVertexBufferObjectManager());
			entity.attachChild(sSprite);
			sX += starReg.getWidth() * 1.25f;
			tempStars.add(sSprite);
		}
		equipmentsToStar.add(tempStars);

		// The purchase button sits on the star row, two button widths left of the page centre.
		sX = Utils.CAMERA_WIDTH * (id - 1) + x - buyReg.getWidth() * 2;
		AnimatedSprite purchaseSprite = new AnimatedSprite(sX, sY, buyReg,
				game.getVertexBufferObjectManager());
		// Every page's button shares this tag, so onClick uses currId, not the button, to know
		// which equipment is bought.
		purchaseSprite.setTag(BUTTON_TAG_PURCHASE);
		registerTouchArea(purchaseSprite);
		entity.attachChild(purchaseSprite);

		// When no length is given, AndEngine sizes a Text's buffer from its first string, so this
		// four-character placeholder leaves room for 3200 and 5700.
		Text temp = new Text(70, 20, font, "0700",
				game.getVertexBufferObjectManager());
		purchaseSprite.attachChild(temp);
		texts.add(temp);

		// The pre-increment hands the caller the id for its next call.
		return ++id;
	}

	public void onClick(int tag) {
		switch (tag) {
		case BUTTON_TAG_BACK:
			game.setSceneOnBack(Utils.SCENE_TAG_EQUIPMENTS);
			break;
		case BUTTON_TAG_LEFT:
			if (currId > 0) {
				currId--;
				setCurrEquipment();
				setCost();
				// Shifts the strip right by one screen so the previous page, now currId, comes
				// into view.
				entity.setPosition(entity.getX() + Utils.CAMERA_WIDTH, 0);
			}
			break;
		case BUTTON_TAG_RIGHT:
			// 5 is the last of the six pages built in attachButtons.
			if (currId < 5) {
				currId++;
				setCurrEquipment();
				setCost();
				entity.setPosition(entity.getX() - Utils.CAMERA_WIDTH, 0);
			}
			break;
		case BUTTON_TAG_PURCHASE:
			Log.i("TAG", "BUTTON_TAG_PURCHASE currId : " + currId);
			// an empty price means the equipment is fully upgraded
			if (!texts.get(currId).getText().equals("")) {
				// The price is read back from the label. A balance below the price opens the
				// coin dialog instead.
				if (Utils.SP.getInt("dbCoin", 0) >= Integer.parseInt(texts
						.get(currId).getText() + "")) {

					// Example: at level 1, priced 3200, a balance of 5000 becomes level 2 and 1800
					// coins in one commit, and setCost then shows 5700 and two stars.
					int zzz = Utils.SP.getInt(currEquipment, 0);
					Utils.SP.edit()
							.putInt(currEquipment, ++zzz)
							.putInt("dbCoin",
									Utils.SP.getInt("dbCoin", 0)
											- Integer.parseInt(texts.get(currId)
													.getText() + ""))
							.commit();

					textCoins.setText(Utils.SP.getInt("dbCoin", 0) + "");
					setCost();
				} else
					game.showCoinDialog();
			}
			break;
		case BUTTON_TAG_PLAY:
			// Both scenes are backed out before GameScreen starts, with the city and level from
			// setCityAndLevel or the defaults.
			game.setSceneOnBack(Utils.SCENE_TAG_EQUIPMENTS);
			game.setSceneOnBack(Utils.SCENE_TAG_LEVEL);
			Intent gScreen = new Intent(game, GameScreen.class);
			gScreen.putExtra(Utils.EXTRA_CITY_NAME, strCity);
			gScreen.putExtra(Utils.EXTRA_LEVEL, level);
			game.startActivity(gScreen);
			break;
		}
	}

	private void setCurrEquipment() {
		// Ties each page index to the preferences key that its purchases raise.
		switch (currId) {
		case 0:
			currEquipment = Utils.STRWAREA;
			break;
		case 1:
			currEquipment = Utils.STRWPCAPACITY;
			break;
		case 2:
			currEquipment = Utils.STRWPRESSURE;
			break;
		case 3:
			currEquipment = Utils.STRREFILLDURATION;
			break;
		case 4:
			currEquipment = Utils.STRLIFENETSIZE;
			break;
		case 5:
			currEquipment = Utils.STREXTRAHEART;
			break;
		}
	}

	// shows the stars earned and the price of the next upgrade level
	private void setCost() {
		// All three stars are cleared first, so each level lights only its own count of tiles.
		ArrayList<AnimatedSprite> stars = equipmentsToStar.get(currId);
		int lvl = Utils.SP.getInt(currEquipment, 0);
		stars.get(0).setCurrentTileIndex(0);
		stars.get(1).setCurrentTileIndex(0);
		stars.get(2).setCurrentTileIndex(0);

		// Example: a stored level of 2 lights two stars and prices the next level at 5700, while
		// level 3 lights all three and clears the price.
		switch (lvl) {
		case 0:
			texts.get(currId).setText("700");
			break;
		case 1:
			texts.get(currId).setText("3200");
			stars.get(0).setCurrentTileIndex(1);
			break;
		case 2:
			stars.get(0).setCurrentTileIndex(1);
			stars.get(1).setCurrentTileIndex(1);
			texts.get(currId).setText("5700");
			break;
		case 3:
			texts.get(currId).setText("");
			stars.get(0).setCurrentTileIndex(1);
			stars.get(1).setCurrentTileIndex(1);
			stars.get(2).setCurrentTileIndex(1);
			break;
		}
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
				// Unlike on the city screen, every sprite here shows the pressed tile 1, purchase
				// buttons included.
				sprite.setCurrentTileIndex(1);
				break;
			case MotionEvent.ACTION_UP:
				sprite.setCurrentTileIndex(0);
				onClick(sprite.getTag());
				break;
			case MotionEvent.ACTION_MOVE:
				float x = preX - pSceneTouchEvent.getX();
				float y = preY - pSceneTouchEvent.getY();
				// The drag limit is 13 px: past it the tile goes back to 0, though release still
				// calls onClick.
				if ((float) Math.sqrt(x * x + y * y) > 13)
					sprite.setCurrentTileIndex(0);

				break;
			}
		} else if (pTouchArea instanceof Sprite) {
			if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				currId = ((Sprite) pTouchArea).getTag() - 1;
				onClick(EnahanceEquipments.BUTTON_TAG_SHOP);
			}
		}
		return false;
	}

    public void onResume() {
    	try{
    	textCoin.setText(""+Utils.getAllCItyCoin());
    	// Both counters are refreshed when the screen comes back, since coins may have changed
    	// elsewhere; any exception is dropped.
    	textCoins.setText(Utils.SP.getInt(Utils.DB_COIN, 0)+"");}catch(Exception e){}
    }

}
