/*
 * Builds the main menu: three wide buttons stacked above a bottom row of three small ones.
 * onAreaTouched animates their touches and routes them by tag to onClick, which either switches
 * scenes through the activity or launches another activity. The constructor also assigns the
 * shared preferences that other screens read through Utils.SP.
 */
package com.drarenor.screens;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.drarenor.FBSharingActivity;
import com.drarenor.MainActivity;
import com.drarenor.util.TextureLoader;
import com.drarenor.util.Utils;

import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class StartScreen extends MyBaseScene implements IOnAreaTouchListener {

	/**
	 * Tags run 0 to 5 and are compared in onClick. A tag not listed there is ignored.
	 */
	private static final int BUTTON_TAG_PLAY = 0;
	private static final int BUTTON_TAG_SHOP = 1;
	private static final int BUTTON_TAG_MOREGAMES = 2;
	private static final int BUTTON_TAG_FB = 3;
	private static final int BUTTON_TAG_SETTINGS = 4;
	private static final int BUTTON_TAG_HELP = 5;


	private float preX, preY;

	/**
	 * Assigns Utils.SP before building buttons. Shop reads it while building its counters and in
	 * savePurchase, so a StartScreen must be created before a Shop.
	 */
	public StartScreen(MainActivity activity) {
		super(activity);

		// initialize sharedPreferences
		Utils.SP = PreferenceManager.getDefaultSharedPreferences(activity);
		attachButton();
	}

	private void attachButton() {

		TextureLoader tl = new TextureLoader(game);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("layout/");

		final VertexBufferObjectManager vbom = game
				.getVertexBufferObjectManager();

		final TextureRegion bg = tl.getTR("main_bg_menu_screen.png", 1280, 800);

		final TiledTextureRegion play = tl.getTTR("button_play.png", 754, 115, 2, 1);
		final TiledTextureRegion moregames = tl.getTTR("button_more_games.png", 754, 115, 2, 1);
		final TiledTextureRegion shop = tl.getTTR("button_shop.png", 754, 115, 2, 1);
		final TiledTextureRegion fb = tl.getTTR("button_facebook.png", 218, 100, 2, 1);
		final TiledTextureRegion help = tl.getTTR("button_tutorial.png", 218, 100, 2, 1);
		final TiledTextureRegion settings = tl.getTTR("button_settings.png", 218, 100, 2, 1);
		setBackground(new SpriteBackground(new Sprite(0, 0, Utils.CAMERA_WIDTH,
				Utils.CAMERA_HEIGHT, bg, vbom)));

		// x centers the wide buttons. The first row starts 5 button heights above the bottom and
		// rows step 1.2 heights, so with height h the rows start at H-5h, H-3.8h, H-2.6h and
		// H-1.4h, the last ending 0.4h above the bottom.
		float x = Utils.CAMERA_WIDTH * 0.5f - play.getWidth(0) * 0.5f;
		float gapY = play.getHeight(0);
		float y = Utils.CAMERA_HEIGHT - 5 * gapY;
		gapY *= 1.2f;

		AnimatedSprite button = new AnimatedSprite(x, y, play, vbom);
		button.setTag(BUTTON_TAG_PLAY);
		registerTouchArea(button);
		attachChild(button);

		y += gapY;
		button = new AnimatedSprite(x, y, moregames, vbom);
		button.setTag(BUTTON_TAG_MOREGAMES);
		registerTouchArea(button);
		attachChild(button);
		
		y += gapY;
		button = new AnimatedSprite(x, y, shop, vbom);
		button.setTag(BUTTON_TAG_SHOP);
		registerTouchArea(button);
		attachChild(button);
		
		y += gapY;
		// The bottom row's first button shares the left edge of the wide buttons.
		button = new AnimatedSprite(x, y, fb, vbom);
		button.setTag(BUTTON_TAG_FB);
		registerTouchArea(button);
		attachChild(button);
		
		// Centered horizontally on the same row.
		button = new AnimatedSprite(( Utils.CAMERA_WIDTH - help.getWidth(0))* .5f, y, help, vbom);
		button.setTag(BUTTON_TAG_HELP);
		registerTouchArea(button);
		attachChild(button);
		
		// Aligns this button's right edge with the right edge of the wide buttons.
		x = x + shop.getWidth(0) - settings.getWidth(0);
		button = new AnimatedSprite(x, y, settings, vbom);
		button.setTag(BUTTON_TAG_SETTINGS);
		registerTouchArea(button);
		attachChild(button);
		

		setOnAreaTouchListener(this);
	}

	/**
	 * Tile 1 shows the pressed frame on touch down, and a move beyond 13 units from the press
	 * point restores tile 0. Release still resets the frame and calls onClick with the tag.
	 * Returning false leaves the event unconsumed.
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
			case TouchEvent.ACTION_UP:
				sprite.setCurrentTileIndex(0);
				onClick(sprite.getTag());
				break;
			default:
				break;
			}
		}

		return false;
	}

	public void onClick(int visibleTag) {

		switch (visibleTag) {

		case BUTTON_TAG_PLAY:
			game.setSceneOnGame(Utils.SCENE_TAG_CITY);
			break;
		case BUTTON_TAG_SHOP:
			game.setSceneOnGame(Utils.SCENE_TAG_SHOP);
			break;
		case BUTTON_TAG_HELP:
			game.setSceneOnGame(Utils.SCENE_TAG_HELP);
			break;
		case BUTTON_TAG_FB:
			// Request code 2 identifies this launch when its result returns to the activity.
			Intent intent = new Intent(game, FBSharingActivity.class);
			game.startActivityForResult(intent, 2);
			break;
		case BUTTON_TAG_MOREGAMES :
			// Opens the store listing in whichever app handles the view intent.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri  
		            .parse("https://play.google.com/store/apps/developer?id=Example+Studio"));  
		            game.startActivity(i);
			break;
		case BUTTON_TAG_SETTINGS :
			game.setSceneOnGame(Utils.SCENE_TAG_SETTINGS);
			break;
		default:
			break;
		}

	}
	private void onDestroy() {		
	}

}
