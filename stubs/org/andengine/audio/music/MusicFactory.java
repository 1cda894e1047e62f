// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory {

	private MusicFactory() {
	}

	/**
	 * Opens the asset at pAssetPath; a missing one throws IOException.
	 */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Music();
	}
}
