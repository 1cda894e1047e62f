// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Moves the entity by a delta from where it is when each run starts.
 */
public class MoveByModifier extends EntityModifier {
	private final float mDeltaX;
	private final float mDeltaY;
	private float mFromX;
	private float mFromY;

	public MoveByModifier(final float pDuration, final float pDeltaX, final float pDeltaY,
			final IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mDeltaX = pDeltaX;
		mDeltaY = pDeltaY;
	}

	@Override
	protected void onStart(final IEntity pItem) {
		mFromX = pItem.getX();
		mFromY = pItem.getY();
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
		pItem.setPosition(mFromX + mDeltaX * pPercentageDone, mFromY + mDeltaY * pPercentageDone);
	}
}
