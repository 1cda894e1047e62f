// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

/**
 * The texture that regions are cut from. Nothing is uploaded, so load() does nothing.
 */
public class BitmapTextureAtlas {

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
	}

	public void load() {
	}
}
