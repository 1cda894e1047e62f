// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
