// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of an entity tree. It dispatches touches to its touch areas and listeners, and may
 * hold a child scene (such as a menu) that takes updates or touches from it.
 */
public class Scene extends Entity {
	private SpriteBackground mBackground;
	private boolean mBackgroundEnabled = true;

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mOnAreaTouchTraversalFrontToBack;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private ITouchArea mBoundTouchArea;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private IOnSceneTouchListener mOnSceneTouchListener;

	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	public void setBackground(final SpriteBackground pBackground) {
		mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	// ===========================================================
	// Child scene
	// ===========================================================

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate,
			final boolean pModalTouch) {
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	/**
	 * Closes the child scene.
	 */
	public void back() {
		mChildScene = null;
	}

	/**
	 * A child scene with modal update is the only one updated; this scene's own update (and so
	 * any override of onManagedUpdate) does not run meanwhile.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final Scene childScene = mChildScene;
		if (childScene != null && mChildSceneModalUpdate) {
			childScene.onUpdate(pSecondsElapsed);
			return;
		}
		super.onUpdate(pSecondsElapsed);
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	// ===========================================================
	// Touch
	// ===========================================================

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	/**
	 * Touch areas are tried from the last registered to the first, instead of in registration
	 * order.
	 */
	public void setOnAreaTouchTraversalFrontToBack() {
		mOnAreaTouchTraversalFrontToBack = true;
	}

	/**
	 * When enabled, an area that takes a down gets the following moves and the up, even away
	 * from it.
	 */
	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/**
	 * A child scene with modal touch takes every touch. Otherwise the bound area (if any), then
	 * each area under the touch, gets it: first the area itself, then the area listener; the
	 * first that returns true takes it. A touch that no area takes goes to the scene listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (mChildScene != null) {
			final boolean handled = mChildScene.onSceneTouchEvent(pSceneTouchEvent);
			if (handled || mChildSceneModalTouch) {
				return handled;
			}
		}

		final ITouchArea boundTouchArea = mBoundTouchArea;
		if (boundTouchArea != null) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				mBoundTouchArea = null;
			}
			if (onAreaTouchEvent(pSceneTouchEvent, boundTouchArea)) {
				return true;
			}
		}

		final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(mTouchAreas);
		if (mOnAreaTouchTraversalFrontToBack) {
			Collections.reverse(touchAreas);
		}
		for (final ITouchArea touchArea : touchAreas) {
			if (touchArea != boundTouchArea && touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
				if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					mBoundTouchArea = touchArea;
				}
				return true;
			}
		}

		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		if (pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
			return true;
		}
		return mOnAreaTouchListener != null
				&& mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
	}
}
