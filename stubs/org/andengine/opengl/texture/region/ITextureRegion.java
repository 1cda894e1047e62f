// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
