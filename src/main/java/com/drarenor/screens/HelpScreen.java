/*
 * Builds a four-page tutorial scene: a fixed background, a centred title and a frame, with the
 * pages held in one container entity. The pages sit one camera width apart, leftwards from the
 * visible one. Tapping the shown page slides the container right to reveal the next page. Tapping
 * the fourth page puts the container back at its start, so a later visit opens on page 1, and
 * calls game.setSceneOnBack.
 */
package com.drarenor.screens;

import com.drarenor.MainActivity;
import com.drarenor.util.TextureLoader;
import com.drarenor.util.Utils;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HelpScreen extends MyBaseScene implements IOnAreaTouchListener {

	/**
	 * Parent of the four pages; its x offset alone decides which page is on camera, in steps of
	 * Utils.CAMERA_WIDTH from 0 to three widths.
	 */
	private Entity entity;

	public HelpScreen(MainActivity game) {
		super(game);
		loadButtonAndScreen();
	}

	private void loadButtonAndScreen() {
		
		TextureLoader textureLoader = new TextureLoader(game);
		// The factory's asset base path is static, so this setting stays in force for later loads
		// until something resets it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("layout/");
		VertexBufferObjectManager vbom = game
				.getVertexBufferObjectManager();
		TextureRegion bg = textureLoader.getTR("score_bg.png", 1280, 800);
		textureLoader.getTR("tutorial_bg.png", 836, 557);
		this.setBackground(new SpriteBackground(new Sprite(0, 0,
				Utils.CAMERA_WIDTH, Utils.CAMERA_HEIGHT, bg, vbom)));
		
		Sprite screenTitle = new Sprite(Utils.CAMERA_WIDTH * 0.5f, 10, textureLoader.getTR("titile_tutorial.png", 270,73), vbom);
		// Re-centres horizontally now that the width is known; only the constructor's y of 10 is
		// kept.
		screenTitle.setPosition((Utils.CAMERA_WIDTH - screenTitle.getWidth()) * 0.5f, screenTitle.getY());
		attachChild(screenTitle);
		
		float cnterX = Utils.CAMERA_WIDTH * 0.5f;
        float centerY = Utils.CAMERA_HEIGHT * 0.5f;
		entity = new Entity();
        int i = 1;
		TextureRegion reg = textureLoader.getTR("tutorial_bg.png", 836, 557);
		float X = cnterX - (reg.getWidth() *0.5f);
		float Y = centerY - (reg.getHeight() * 0.5f);
		// Attached to the scene rather than to entity, so this frame stays still while the pages
		// slide over it.
		Sprite button = new Sprite(X, Y, reg, vbom);
		attachChild(button);
		
		reg = textureLoader.getTR("tutorial_"+i+".png", 690, 436);
        X = cnterX - (reg.getWidth() *0.5f);
        Y = centerY - (reg.getHeight() * 0.5f);
		button = new Sprite(X, Y, reg, vbom);
		button.setTag(i);
		registerTouchArea(button);
		entity.attachChild(button);

		i++;
		reg = textureLoader.getTR("tutorial_"+i+".png", 678, 453);
        // Page 2 sits one camera width left of centre. After one tap entity.x is CAMERA_WIDTH,
        // which brings it back to the centre. Pages 3 and 4 follow at two and three widths.
        X = -Utils.CAMERA_WIDTH *1+cnterX - (reg.getWidth() *0.5f);
        Y = centerY - (reg.getHeight() * 0.5f);
		button = new Sprite(X, Y, reg, vbom);
		button.setTag(i);
		registerTouchArea(button);
		entity.attachChild(button);

		i++;
		reg = textureLoader.getTR("tutorial_"+i+".png", 669, 470);
        X = -Utils.CAMERA_WIDTH *2+cnterX - (reg.getWidth() *0.5f);
        Y = centerY - (reg.getHeight() * 0.5f);
		button = new Sprite(X, Y, reg, vbom);
		button.setTag(i);
		registerTouchArea(button);
		entity.attachChild(button);
		i++;
		reg = textureLoader.getTR("tutorial_"+i+".png", 710, 421);
        X = -Utils.CAMERA_WIDTH *3+cnterX - (reg.getWidth() *0.5f);
        Y = centerY - (reg.getHeight() * 0.5f);
		button = new Sprite(X, Y, reg, vbom);
		button.setTag(i);
		registerTouchArea(button);
		entity.attachChild(button);

		attachChild(entity);
		setOnAreaTouchListener(this);

	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Every sprite registered here is a page, so the touch is consumed for any action, but
		// only ACTION_UP advances.
		if(pTouchArea instanceof Sprite){
			Sprite page = (Sprite)pTouchArea;
			switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_UP:		
					setNewTutorial(page.getTag());
				break;
			}
			return true;
		}
		return false;
	}

	private void setNewTutorial(int index) {
		// The tag of the shown page equals the number of taps so far plus one, so tag 4 means the
		// last page.
		if(index == 4){
			entity.setPosition(0,0);
			game.setSceneOnBack(Utils.SCENE_TAG_HELP);
		}else{
			// Example: the first tap moves x from 0 to CAMERA_WIDTH, revealing page 2.
			entity.setPosition(entity.getX() + Utils.CAMERA_WIDTH,0);
		}
	}
}
