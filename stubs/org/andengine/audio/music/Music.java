// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.audio.music;

/**
 * Keeps the state of a track (playing, looping, position); no sound is made.
 */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private int mPosition;

	Music() {
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void seekTo(final int pMilliseconds) {
		mPosition = pMilliseconds;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public void release() {
		mPlaying = false;
	}
}
