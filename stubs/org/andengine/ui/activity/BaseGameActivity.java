// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Builds the engine from onCreateEngineOptions and shows a plain view whose touches go to it.
 * While the activity is resumed and not finishing, a runnable on the main thread updates the
 * engine about every 16 ms with the seconds since the last update.
 */
public abstract class BaseGameActivity extends Activity {
	private static final long FRAME_MILLISECONDS = 16;

	protected Engine mEngine;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();

	private final Handler mUpdateHandler = new Handler(Looper.getMainLooper());
	private boolean mResumed;
	private long mLastUpdateMilliseconds;
	/**
	 * This stub runs engine updates on the main thread, unlike AndEngine, which runs them on its
	 * own update thread.
	 */
	private final Runnable mUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mResumed || isFinishing()) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - mLastUpdateMilliseconds) / 1000f;
			mLastUpdateMilliseconds = now;
			mEngine.onUpdate(secondsElapsed);
			if (mResumed && !isFinishing()) {
				mUpdateHandler.postDelayed(this, FRAME_MILLISECONDS);
			}
		}
	};

	public abstract EngineOptions onCreateEngineOptions();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		// This plain View draws nothing, unlike AndEngine, which shows an OpenGL render surface.
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(final MotionEvent pMotionEvent) {
				return mEngine.onTouchEvent(this, pMotionEvent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
		mLastUpdateMilliseconds = SystemClock.uptimeMillis();
		mUpdateHandler.postDelayed(mUpdateRunnable, FRAME_MILLISECONDS);
	}

	@Override
	protected void onPause() {
		mResumed = false;
		mUpdateHandler.removeCallbacks(mUpdateRunnable);
		super.onPause();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}

	public Engine getEngine() {
		return mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}
}
