// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite that shows one tile of its tiled region at a time. An animation steps through a list of
 * tiles with the update time; a loop count of -1 repeats it for ever, any other count plays
 * max(1, count) passes, then the animation stops on its last tile and tells its listener.
 */
public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	private final int mTileCount;
	/**
	 * This index is only stored in this stub, where AnimatedSprite extends Sprite, unlike
	 * AndEngine, where it extends TiledSprite and the index picks the tile that is drawn.
	 */
	private int mCurrentTileIndex;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mFrameIndex;
	private float mFrameElapsedMilliseconds;
	private int mInitialLoopCount;
	private int mRemainingLoopCount;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	// ===========================================================
	// Animate
	// ===========================================================

	/**
	 * Loops over all tiles, each shown for the given time.
	 */
	public void animate(final long pFrameDurationEach) {
		final long[] durations = new long[mTileCount];
		Arrays.fill(durations, pFrameDurationEach);
		animate(durations);
	}

	public void animate(final long[] pFrameDurations) {
		animate(pFrameDurations, LOOP_CONTINUOUS);
	}

	/**
	 * Tiles 0 to pFrameDurations.length - 1.
	 */
	public void animate(final long[] pFrameDurations, final int pLoopCount) {
		animateTiles(pFrameDurations, 0, pFrameDurations.length - 1, pLoopCount);
	}

	/**
	 * Tiles pFirstTileIndex to pLastTileIndex, looped or played once.
	 */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		animateTiles(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 1);
	}

	private void animateTiles(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		animate(pFrameDurations, frames, pLoopCount, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mInitialLoopCount = pLoopCount;
		mRemainingLoopCount = pLoopCount == LOOP_CONTINUOUS ? LOOP_CONTINUOUS : Math.max(1, pLoopCount);
		mAnimationListener = pAnimationListener;
		mFrameIndex = 0;
		mFrameElapsedMilliseconds = 0;
		mCurrentTileIndex = pFrames[0];
		mAnimationRunning = true;
		if (mAnimationListener != null) {
			mAnimationListener.onAnimationStarted(this, mInitialLoopCount);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mFrameElapsedMilliseconds += pSecondsElapsed * 1000;
			while (mAnimationRunning && mFrameElapsedMilliseconds >= mFrameDurations[mFrameIndex]) {
				mFrameElapsedMilliseconds -= mFrameDurations[mFrameIndex];
				nextFrame();
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private void nextFrame() {
		final int oldFrameIndex = mFrameIndex;
		if (mFrameIndex + 1 < mFrames.length) {
			mFrameIndex++;
		} else {
			if (mRemainingLoopCount != LOOP_CONTINUOUS) {
				mRemainingLoopCount--;
			}
			if (mRemainingLoopCount == 0) {
				mAnimationRunning = false;
				if (mAnimationListener != null) {
					mAnimationListener.onAnimationFinished(this);
				}
				return;
			}
			mFrameIndex = 0;
			if (mAnimationListener != null) {
				mAnimationListener.onAnimationLoopFinished(this, mRemainingLoopCount, mInitialLoopCount);
			}
		}
		mCurrentTileIndex = mFrames[mFrameIndex];
		if (mAnimationListener != null) {
			mAnimationListener.onAnimationFrameChanged(this, oldFrameIndex, mFrameIndex);
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
