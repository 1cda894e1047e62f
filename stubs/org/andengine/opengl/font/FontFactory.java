// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public final class FontFactory {

	private FontFactory() {
	}

	/**
	 * Opens the font asset at pAssetPath (a missing one throws) and returns a font of pSize.
	 */
	public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager,
			final int pTextureWidth, final int pTextureHeight, final TextureOptions pTextureOptions,
			final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
			final int pColor) {
		try {
			pAssetManager.open(pAssetPath).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading font asset: " + pAssetPath, e);
		}
		return new Font(pSize);
	}
}
