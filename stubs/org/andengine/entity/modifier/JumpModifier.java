// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Moves in a straight line from one point to another, lifted by an arc that peaks at pJumpHeight
 * half way (a smaller y is higher up).
 */
public class JumpModifier extends EntityModifier {
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;
	private final float mJumpHeight;

	public JumpModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY,
			final float pJumpHeight, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
		mJumpHeight = pJumpHeight;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
		final float arc = 4 * pPercentageDone * (1 - pPercentageDone) * mJumpHeight;
		pItem.setPosition(mFromX + (mToX - mFromX) * pPercentageDone, mFromY + (mToY - mFromY) * pPercentageDone - arc);
	}
}
