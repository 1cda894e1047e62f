/*
 * Settings scene inside MainActivity with three toggles (music, sound, vibration) and a back
 * button. Each toggle row is drawn as a background, a title and a two-tile checkbox, with an
 * invisible Rectangle over the row as its touch area. The Rectangle's tag tells setButton which
 * checkbox to flip and which boolean to save in Utils.SP. Utils.SP must already be set before
 * construction, because attachButton reads it. The back button hands control back to the game
 * through setSceneOnBack.
 */
package com.drarenor.screens;

import javax.microedition.khronos.opengles.GL10;

import com.drarenor.MainActivity;
import com.drarenor.util.TextureLoader;
import com.drarenor.util.Utils;

import org.andengine.entity.primitive.Rectangle;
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

public class SettingsScreen extends MyBaseScene implements IOnAreaTouchListener{
	
	private static final int BUTTON_TAG_MUSIC = 1;
	private static final int BUTTON_TAG_SOUND = 2;
	private static final int BUTTON_TAG_VIBRATE = 3;
	
	private static final int BUTTON_TAG_BACK = 0;
	
	/**
	 * Tile indices of the checkbox sheet. Tile 1 is the checked image.
	 */
	private static final int ON = 1;
	private static final int OFF = 0;
	
	private AnimatedSprite cbMusic;
	private AnimatedSprite cbSound;
	private AnimatedSprite cbVibration;
	
	private float preX;
	private float preY;
	
	public SettingsScreen(MainActivity game) {
		super(game);
		// Builds and registers everything in the constructor, so the scene is ready once created.
		attachButton();
	}

	/**
	 * Textures load from "layout/". The base path is not reset afterwards, so later loaders
	 * inherit it.
	 */
	private void attachButton() {
		TextureLoader tl = new TextureLoader(game);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("layout/");
		VertexBufferObjectManager vbom = game.getVertexBufferObjectManager();
		TextureRegion bg = tl.getTR("score_bg.png", 1280, 800);
		TextureRegion settingButtonBg = tl.getTR("settings_button_bg.png", 554, 115);
		TiledTextureRegion back=tl.getTTR("back.png", 514, 114, 2, 1);
		TiledTextureRegion checkBox=tl.getTTR("check.png", 170, 85, 2, 1);
	    
		setBackground(new SpriteBackground(new Sprite(0, 0, Utils.CAMERA_WIDTH, Utils.CAMERA_HEIGHT, bg, vbom)));
		
		Sprite screenTitle = new Sprite(Utils.CAMERA_WIDTH * 0.5f, 10, tl.getTR("titile_settings.png", 395, 111), vbom);
		screenTitle.setPosition((Utils.CAMERA_WIDTH - screenTitle.getWidth()) * 0.5f, screenTitle.getY());
		attachChild(screenTitle);
		

		TextureRegion title = tl.getTR("music.png", 169, 60);
		cbMusic=addButton(225, BUTTON_TAG_MUSIC, settingButtonBg, title,checkBox);
		
		title = tl.getTR("sound.png", 178, 61);
		cbSound=addButton(350, BUTTON_TAG_SOUND, settingButtonBg, title,checkBox);
		
		title = tl.getTR("vibratation.png", 262, 60);
		cbVibration=addButton(475, BUTTON_TAG_VIBRATE, settingButtonBg, title,checkBox);
		
		AnimatedSprite backButton=new AnimatedSprite(back.getWidth()*0.2f,
				Utils.CAMERA_HEIGHT-back.getHeight()*1.25f, back, vbom);
		backButton.setTag(BUTTON_TAG_BACK);
		registerTouchArea(backButton);
		attachChild(backButton);
		
		// A missing key counts as true, so every toggle starts checked on first run.
		if(Utils.SP.getBoolean(Utils.STRMUSIC, true)) {
			cbMusic.setCurrentTileIndex(ON);
		} else {
			cbMusic.setCurrentTileIndex(OFF);
		}
		
		if(Utils.SP.getBoolean(Utils.STRSOUND, true)) {
			cbSound.setCurrentTileIndex(ON);
		} else {
			cbSound.setCurrentTileIndex(OFF);
		}
		
		if(Utils.SP.getBoolean(Utils.STRVIBRATION, true)) {
			cbVibration.setCurrentTileIndex(ON);
		} else {
			cbVibration.setCurrentTileIndex(OFF);
		}
		
		setOnAreaTouchListener(this);
	}
	
	/**
	 * Returns the checkbox sprite so setButton can read and change its tile. The checkbox is not a
	 * touch area itself; only the row's Rectangle is.
	 */
	private AnimatedSprite addButton(float posY, int buttonTag, TextureRegion settingButtonBg, TextureRegion title, TiledTextureRegion checkBox) {
		float posX = 25f;
		attachChild(new Sprite(posX, posY, settingButtonBg, game.getVertexBufferObjectManager()));
		attachChild(new Sprite(posX + 15f, posY + 20, title, game.getVertexBufferObjectManager()));
		// Right-aligns the checkbox inside the row. With a 554 px background and 85 px tiles: 554
		// + 25 − 127.5 = 451.5.
		AnimatedSprite cb = new AnimatedSprite(settingButtonBg.getWidth() + posX - checkBox.getWidth()*1.5f, posY + 20, checkBox, game.getVertexBufferObjectManager());
		attachChild(cb);
		Rectangle rect = new Rectangle(10, posY, settingButtonBg.getWidth(), settingButtonBg.getHeight(), game.getVertexBufferObjectManager());
		rect.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Alpha 0 with standard alpha blending keeps the rectangle invisible but still touchable.
		rect.setAlpha(0);
		rect.setTag(buttonTag);
		registerTouchArea(rect);
		attachChild(rect);
		
		return cb;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Rectangles are the toggle rows and act only on release. The back button is the only
		// AnimatedSprite registered here.
		if(pTouchArea instanceof Rectangle) {
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				setButton(((Rectangle)pTouchArea).getTag());
			}
		}else if (pTouchArea instanceof AnimatedSprite) {
			AnimatedSprite sprite = (AnimatedSprite) pTouchArea;
			switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				preX=pSceneTouchEvent.getX();
				preY=pSceneTouchEvent.getY();
				sprite.setCurrentTileIndex(1);
				break;
			case TouchEvent.ACTION_UP:
				// Clears the press origin so the next move check starts fresh.
				preX=0;
				preY=0;
				sprite.setCurrentTileIndex(0);
				
				game.setSceneOnBack(Utils.SCENE_TAG_SETTINGS);
				
				break;
			case TouchEvent.ACTION_MOVE:
				float dx = preX-pSceneTouchEvent.getX();
				float dy = preY-pSceneTouchEvent.getY();
				// A drag past 13 px from the press point shows the button as released, but lifting
				// the finger still goes back.
				if ((float) Math.sqrt(dx*dx+dy*dy) > 13) {
					sprite.setCurrentTileIndex(0);
				}
				break;
			}
		} 
		
		
		return false;
	}
	
	/**
	 * Each toggle flips its checkbox and saves the new state right away with commit. Only the
	 * sound toggle also starts or stops background music right away.
	 */
	private void setButton(int buttonTag) {
		switch(buttonTag) {
		case BUTTON_TAG_MUSIC:
			if(cbMusic.getCurrentTileIndex() == ON) {
				cbMusic.setCurrentTileIndex(OFF);
				Utils.SP.edit().putBoolean(Utils.STRMUSIC, false).commit();
			}else {
				cbMusic.setCurrentTileIndex(ON);
				Utils.SP.edit().putBoolean(Utils.STRMUSIC, true).commit();
			}
			break;
		case BUTTON_TAG_SOUND:
			if(cbSound.getCurrentTileIndex() == ON) {
				cbSound.setCurrentTileIndex(OFF);
				Utils.SP.edit().putBoolean(Utils.STRSOUND, false).commit();
				Utils.stopBackgroundMusic(game);
			}else {
				cbSound.setCurrentTileIndex(ON);
				Utils.SP.edit().putBoolean(Utils.STRSOUND, true).commit();
				Utils.startBackgroundMusic(game);
			}
			break;
		case BUTTON_TAG_VIBRATE:
			if(cbVibration.getCurrentTileIndex() == ON) {
				cbVibration.setCurrentTileIndex(OFF);
				Utils.SP.edit().putBoolean(Utils.STRVIBRATION, false).commit();
			}else {
				cbVibration.setCurrentTileIndex(ON);
				Utils.SP.edit().putBoolean(Utils.STRVIBRATION, true).commit();
			}
			break;
		}
	}

}
