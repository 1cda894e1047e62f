// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/**
 * A scene background made of one sprite (never drawn here).
 */
public class SpriteBackground {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		mSprite = pSprite;
	}
}
