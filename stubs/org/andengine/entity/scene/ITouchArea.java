// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	/**
	 * Whether the point, in scene coordinates, lies on the area.
	 */
	boolean contains(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	/**
	 * Returns true when the area takes the touch.
	 */
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
