// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.opengl.texture.region;

/**
 * A region cut into equal tiles; getWidth() and getHeight() give one tile's size.
 */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
