// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Turns the entity by a number of degrees from its rotation when each run starts.
 */
public class RotationByModifier extends EntityModifier {
	private final float mDeltaRotation;
	private float mFromRotation;

	public RotationByModifier(final float pDuration, final float pDeltaRotation) {
		super(pDuration, null);
		mDeltaRotation = pDeltaRotation;
	}

	@Override
	protected void onStart(final IEntity pItem) {
		mFromRotation = pItem.getRotation();
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
		pItem.setRotation(mFromRotation + mDeltaRotation * pPercentageDone);
	}
}
