/*
 * Scene that only shows the menu background image stretched to the camera size, with no touch
 * handling.
 */
package com.drarenor.screens;

import com.drarenor.MainActivity;
import com.drarenor.util.TextureLoader;
import com.drarenor.util.Utils;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

public class SplashScreen extends MyBaseScene {

	public SplashScreen(MainActivity activity) {
		super(activity);
		TextureLoader tl = new TextureLoader(game);
		// The base path is left at layout/ after this constructor returns.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("layout/");
		TextureRegion bg = tl.getTR("main_bg_menu_screen.png", 1280, 800);
		setBackground(new SpriteBackground(new Sprite(0, 0,  Utils.CAMERA_WIDTH,  Utils.CAMERA_HEIGHT , bg,
				game.getVertexBufferObjectManager())));
	}

}
