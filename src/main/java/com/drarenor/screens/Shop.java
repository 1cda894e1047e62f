/*
 * Builds the coin shop scene. It has a fixed title, two arrows, a back button and a backdrop
 * panel, plus five item images laid side by side one screen width apart inside a single container.
 * The arrows slide that container left or right. Touches reach onAreaTouched, which animates the
 * tiled buttons and routes their tags to onClick. A touch on a plain item image instead turns its
 * tag into currId and starts a share or a purchase. currId is shared by navigation, onClick and
 * savePurchase, and savePurchase credits coins for whatever currId holds when it is called.
 */
package com.drarenor.screens;

import android.graphics.Color;
import android.util.Log;

import com.drarenor.MainActivity;
import com.drarenor.util.TextureLoader;
import com.drarenor.util.Utils;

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

public class Shop extends MyBaseScene implements IOnAreaTouchListener {

	/**
	 * Tags for the fixed buttons start at 10, so they never collide with the item tags 1 to 5 set
	 * in addShoppingItem.
	 */
	private static final int BUTTON_TAG_BACK = 10;
	private static final int BUTTON_TAG_LEFT = 11;
	private static final int BUTTON_TAG_RIGHT = 12;
	private static final int BUTTON_TAG_SHOP = 13;

	/**
	 * Scene coordinates of the last ACTION_DOWN, used to tell a tap from a drag.
	 */
	private float preX, preY;
	/**
	 * Container for the item images. Its x equals minus currId screen widths, so the item for
	 * currId sits centered on screen.
	 */
	private Entity entity;
	private Text textCoin, textCoins;

	public Shop(MainActivity activity) {
		super(activity);
		attachButtons();
	}

	private void attachButtons() {

		TextureLoader tl = new TextureLoader(game);
		// Texture lookups below resolve under layout/ until the base path is reset to the asset
		// root near the end of this method.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("layout/");

		final VertexBufferObjectManager vbom = game
				.getVertexBufferObjectManager();

		final TextureRegion bg = tl.getTR("score_bg.png", 1280, 800);

		final TextureRegion levelBG = tl.getTR("tutorial_bg.png", 836, 557);

		final TiledTextureRegion arrowL = tl.getTTR("leftarrow.png", 228, 115,
				2, 1);

		final TiledTextureRegion back = tl.getTTR("back.png", 514, 114, 2, 1);

		final TiledTextureRegion coin = tl.getTTR("coin.png", 76, 152, 1, 2);

		final TextureRegion coins = tl.getTR("coin_icon.png", 55, 67);

		setBackground(new SpriteBackground(new Sprite(0, 0, Utils.CAMERA_WIDTH,
				Utils.CAMERA_HEIGHT, bg, vbom)));

		// The x passed here is replaced on the next line, which centers the title by its left edge
		// at (W - width) / 2.
		Sprite screenTitle = new Sprite(0.5f * Utils.CAMERA_WIDTH, 10, tl.getTR(
				"score_text.png", 199, 73), vbom);

		screenTitle.setPosition((Utils.CAMERA_WIDTH - screenTitle.getWidth())
				* .5f, screenTitle.getY());
		attachChild(screenTitle);

		AnimatedSprite button;
		button = new AnimatedSprite(arrowL.getWidth(0) * 0.5f,
				(Utils.CAMERA_HEIGHT - arrowL.getHeight(0)) * 0.5f, arrowL, vbom);

		button.setTag(BUTTON_TAG_LEFT);
		registerTouchArea(button);
		attachChild(button);

		// Reuses the left arrow texture mirrored, placed so its right margin matches the
		// half-arrow left margin of the other arrow.
		button = new AnimatedSprite(Utils.CAMERA_WIDTH - arrowL.getWidth() * 1.5f,
				(Utils.CAMERA_HEIGHT - arrowL.getHeight(0)) * 0.5f, arrowL, vbom);
		button.setFlippedHorizontal(true);
		button.setTag(BUTTON_TAG_RIGHT);
		registerTouchArea(button);
		attachChild(button);

		button = new AnimatedSprite(0, Utils.CAMERA_HEIGHT - back.getHeight(), back,
				vbom);
		button.setTag(BUTTON_TAG_BACK);
		registerTouchArea(button);
		attachChild(button);

		float centerX = Utils.CAMERA_WIDTH * 0.5f;
		float centerY = Utils.CAMERA_HEIGHT * 0.5f;

		entity = new Entity();
		Sprite sprite;
		// index counts items from 1. Each addShoppingItem call tags an item with it and returns
		// the next value, so the five images get tags 1 to 5 and file names shop1 to shop5.
		int index = 1;
		float posX = centerX - levelBG.getWidth() * 0.5f;
		float posY = centerY - levelBG.getHeight() * 0.5f;
		// The backdrop panel is attached to the scene, not to entity, so it stays centered while
		// the items slide over it; being attached earlier, it is drawn beneath them.
		sprite = new Sprite(posX, posY, levelBG, vbom);
		attachChild(sprite);

		TextureRegion region = tl.getTR("shop" + index + ".png", 522, 356);
		index = addShoppingItem(index, centerX, centerY, region);

		region = tl.getTR("shop" + index + ".png", 443, 339);
		index = addShoppingItem(index, centerX, centerY, region);

		region = tl.getTR("shop" + index + ".png", 582, 342);
		index = addShoppingItem(index, centerX, centerY, region);

		region = tl.getTR("shop" + index + ".png", 551, 339);
		index = addShoppingItem(index, centerX, centerY, region);

		region = tl.getTR("shop" + index + ".png", 486, 354);
		addShoppingItem(index, centerX, centerY, region);

		setOnAreaTouchListener(this);
		attachChild(entity);
		// Restores the asset root so later texture loads elsewhere are not resolved under layout/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");

		Font font = FontFactory.createFromAsset(game.getFontManager(),
				game.getTextureManager(), 512, 512, TextureOptions.BILINEAR,
				game.getAssets(), "fonts/impact.ttf", 60, true, Color.WHITE);
		font.load();

		// Both counters have room for 10 digits, so they can grow while the screen is kept.
		textCoin = new Text(Utils.CAMERA_WIDTH - 100, 10, font, ""
				+ Utils.getAllCItyCoin(), 10, vbom);
		// The icon is a child of the text, so x -80 places it just left of the number and it moves
		// with the text. Tile 1 is the second frame of the two-frame coin strip.
		AnimatedSprite coinIcon = new AnimatedSprite(-80, 0, coin, vbom);
		coinIcon.setCurrentTileIndex(1);
		textCoin.attachChild(coinIcon);
		attachChild(textCoin);

		textCoins = new Text(70, 10, font,
				"" + Utils.SP.getInt(Utils.DB_COIN, 0), 10, vbom);
		textCoins.attachChild(new Sprite(-60, 5, coins, vbom));
		attachChild(textCoins);
	}

	/**
	 * Places one item image centered within page index - 1 of the container. For index 3 its x is
	 * 2W + W/2 - width/2, so it shows centered once the container is shifted by -2W. Returns index
	 * + 1.
	 */
	private int addShoppingItem(int index, float centerX, float centerY,
			TextureRegion region) {
		Sprite sprite;
		sprite = new Sprite(Utils.CAMERA_WIDTH * (index - 1) + centerX
				- region.getWidth() * 0.5f, centerY - region.getHeight() * 0.5f,
				region, game.getVertexBufferObjectManager());
		sprite.setTag(index);
		registerTouchArea(sprite);
		entity.attachChild(sprite);
		return ++index;
	}
	
	/**
	 * Index 0 to 4 of the item shown. 0 is the share item and 1 to 4 are the paid ones.
	 */
	int currId = 0;
	/**
	 * Product id for currId, set by setCurrEquipment and passed to purchaseCoins.
	 */
	String currEquipment = "";

	/**
	 * The arrows keep currId within 0 to 4, shift entity one screen width the opposite way and
	 * refresh the product id. The shop tag starts the share flow for item 0 and a purchase for
	 * items 1 to 4.
	 */
	public void onClick(int visibleTag) {
		switch (visibleTag) {
		case BUTTON_TAG_BACK:
			game.setSceneOnBack(Utils.SCENE_TAG_SHOP);
			break;
		case BUTTON_TAG_LEFT:
			Log.i("TAG", "BUTTON_TAG_LEFT currId : " + currId);
			if(currId > 0)
			{
				currId--;
				setCurrEquipment();
				entity.setPosition(entity.getX() + Utils.CAMERA_WIDTH, 0);				
			}
			break;
		case BUTTON_TAG_RIGHT:
			Log.i("TAG", "BUTTON_TAG_RIGHT currId : " + currId);
			
			if(currId < 4)
			{
				currId++;
				setCurrEquipment();
				entity.setPosition(entity.getX() - Utils.CAMERA_WIDTH, 0);
			}
			break;
		case BUTTON_TAG_SHOP:
			if(currId == 0)
			{
				game.startFacebookShare();
			}
			else if(currId < 6)
			{
				game.purchaseCoins(currId, currEquipment);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Maps currId to its product id. Any other value leaves the previous id in place.
	 */
	private void setCurrEquipment() {
		switch (currId) {
		case 0:
			currEquipment = "com.jalnoria.drarenor.fb";
			break;
		case 1:
			currEquipment = "com.jalnoria.drarenor.some";
			break;
		case 2:
			currEquipment = "com.jalnoria.drarenor.pouch";
			break;
		case 3:
			currEquipment = "com.jalnoria.drarenor.sack";
			break;
		case 4:
			currEquipment = "com.jalnoria.drarenor.chest";
			break;
		default:
			break;
		}
	}
	
	/**
	 * Credits coins for currId, stores the new total and shows it. With 1000 stored and currId 2,
	 * 19000 is written and displayed.
	 */
	public void savePurchase() {
		Log.i("TAG", "savePurchase currId :  " + currId);
		int addCoins = 0;
		switch (currId) {
		case 0:
			// The share reward is granted once: the flag defaults to true, is cleared on the first
			// grant, and later calls add 0.
			if(Utils.SP.getBoolean("fbShareCoinOneTIme", true))
			{
				Utils.SP.edit().putBoolean("fbShareCoinOneTIme", false).commit();
				addCoins = 4000;		
			}
			break;
		case 1:
			addCoins = 8000;
			break;
		case 2:
			addCoins = 18000;
			break;
		case 3:
			addCoins = 40000;
			break;
		case 4:
			addCoins = 96000;
			break;
		default:
			break;
		}
		Utils.SP.edit().putInt("dbCoin", Utils.SP.getInt("dbCoin", 0) + addCoins).commit();
		textCoins.setText(""+Utils.SP.getInt("dbCoin", 0));
	}
	
	/**
	 * AnimatedSprite must be tested before Sprite, because every AnimatedSprite is also a Sprite;
	 * the plain Sprites here are the item images. Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

		if (pTouchArea instanceof AnimatedSprite) {
			final AnimatedSprite sprite = ((AnimatedSprite) pTouchArea);
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				preX = pSceneTouchEvent.getX();
				preY = pSceneTouchEvent.getY();
				// Tile 1 is the pressed frame. Moving more than 13 units from the press point
				// shows tile 0 again.
				sprite.setCurrentTileIndex(1);
				break;
			case TouchEvent.ACTION_MOVE:
				float dx = preX - pSceneTouchEvent.getX();
				float dy = preY - pSceneTouchEvent.getY();
				float distance = (float) Math.sqrt(dx * dx + dy * dy);

				if (distance > 13) {
					sprite.setCurrentTileIndex(0);
				}
				break;
			// Release always resets the frame and dispatches the tag, whether or not the finger
			// moved.
			case TouchEvent.ACTION_UP:
				sprite.setCurrentTileIndex(0);
				if (BUTTON_TAG_BACK == sprite.getTag()) {
					game.setSceneOnBack(Utils.SCENE_TAG_SHOP);
				} else {
					onClick(sprite.getTag());
				}
				break;
			default:
				break;
			}
		} else if (pTouchArea instanceof Sprite) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_UP:
				// Item tags 1 to 5 become currId 0 to 4.
				currId = ((Sprite) pTouchArea).getTag() - 1;
				onClick(BUTTON_TAG_SHOP);
				break;
			default:
				break;
			}
		}

		return false;
	}

	/**
	 * Refreshes both counters from the stored values. Any exception is swallowed, leaving the old
	 * text.
	 */
	public void onResume() {
		try {
			textCoin.setText("" + Utils.getAllCItyCoin());
			textCoins.setText(""+Utils.SP.getInt(Utils.DB_COIN, 0));
		} catch (Exception e) {
		}
	}

}
