// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.engine.options.resolutionpolicy;

/**
 * Keeps the given aspect ratio on screen (nothing is drawn here).
 */
public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
