// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.util.modifier;

/**
 * Changes an item over time. It tells its own listener when it starts and when it finishes.
 */
public interface IModifier<T> {
	/**
	 * Returns the part of pSecondsElapsed that it used.
	 */
	float onUpdate(float pSecondsElapsed, T pItem);

	void reset();

	boolean isFinished();

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
