/*
 * Builds AndEngine texture regions from image assets, giving each image its own bitmap atlas of
 * the requested size. The constructor sets the factory's static asset base path, so every later
 * src is resolved under house/. Each getTR or getTTR call creates an atlas, places the image at
 * its top-left corner, loads the atlas and returns the region.
 */
package com.drarenor.util;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class TextureLoader {
	/**
	 * Overwritten on every call, so it refers only to the most recent atlas.
	 */
	BitmapTextureAtlas textureAtlas;
	BaseGameActivity activity;
	
	public TextureLoader(BaseGameActivity activity) {
		this.activity = activity;
		//Assign asset base path
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("house/");
		
	}
	
	//Method to get texture region for images without sprite sheets
	public TextureRegion getTR(String src, int w, int h) {
		textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), w, h);
		TextureRegion t = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, activity, src, 0, 0);
        textureAtlas.load();
		return t;
	}
	
	
	
	/**
	 * w and h must cover the whole sheet, which is cut into col by row equal tiles; a 256x128
	 * sheet with col 4 and row 2 gives eight 64x64 tiles.
	 */
	public TiledTextureRegion getTTR(String src, int w, int h, int col, int row) {
		textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), w, h);
		TiledTextureRegion tr = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, src, 0, 0, col, row);
        textureAtlas.load();
        return tr;
	}

}
