// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.opengl.font;

/**
 * A font of a size; nothing is rendered, so load() does nothing.
 */
public class Font {
	private final float mSize;

	Font(final float pSize) {
		mSize = pSize;
	}

	public void load() {
	}

	public float getSize() {
		return mSize;
	}
}
