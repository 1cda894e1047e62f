// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.modifier;

/**
 * Changes nothing; it only lasts its duration.
 */
public class DelayModifier extends EntityModifier {

	public DelayModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
	}
}
