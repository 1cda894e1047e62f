// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs a modifier pLoopCount times, resetting it between runs. The modifier tells its own
 * listener of each run; this loop's listener hears of the start and the end of the whole.
 */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoopsDone;

	public LoopEntityModifier(final IEntityModifier pModifier, final int pLoopCount) {
		this(pModifier, pLoopCount, null);
	}

	public LoopEntityModifier(final IEntityModifier pModifier, final int pLoopCount,
			final IEntityModifierListener pListener) {
		super(0, pListener);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (!mFinished) {
			used += mModifier.onUpdate(pSecondsElapsed - used, pItem);
			if (!mModifier.isFinished()) {
				break;
			}
			mLoopsDone++;
			if (mLoopsDone >= mLoopCount) {
				mFinished = true;
			} else {
				mModifier.reset();
			}
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mLoopsDone = 0;
		mModifier.reset();
	}
}
