// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.util;

import android.util.Log;

import java.util.Locale;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Logs the frames per second about once a second.
 */
public class FPSLogger implements IUpdateHandler {
	private float mSecondsElapsed;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsed += pSecondsElapsed;
		mFrames++;
		if (mSecondsElapsed >= 1) {
			Log.d("FPSLogger", String.format(Locale.US, "FPS: %.2f", mFrames / mSecondsElapsed));
			reset();
		}
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mFrames = 0;
	}
}
