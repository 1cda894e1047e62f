// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsMusic;

	public void setNeedsMusic(final boolean pNeedsMusic) {
		mNeedsMusic = pNeedsMusic;
	}
}
