// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Base of the entity modifiers: calls its listener when it starts and when it finishes, and by
 * default runs for a duration, handing its progress (0 to 1) to onSetValue.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	protected boolean mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pListener) {
		mDuration = pDuration;
		mListener = pListener;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onStart(pItem);
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		final float used = onManagedUpdate(pSecondsElapsed, pItem);
		if (mFinished && mListener != null) {
			mListener.onModifierFinished(this, pItem);
		}
		return used;
	}

	/**
	 * Advances by up to pSecondsElapsed, sets mFinished when done, and returns the time used.
	 */
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float used;
		if (pSecondsElapsed >= mDuration - mSecondsElapsed) {
			used = mDuration - mSecondsElapsed;
			mSecondsElapsed = mDuration;
			mFinished = true;
		} else {
			used = pSecondsElapsed;
			mSecondsElapsed += pSecondsElapsed;
		}
		onSetValue(pItem, mDuration > 0 ? mSecondsElapsed / mDuration : 1);
		return used;
	}

	/**
	 * Called once per run, before the first value is set.
	 */
	protected void onStart(final IEntity pItem) {
	}

	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}
}
