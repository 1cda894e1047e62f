// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * An entity with a size. Touch and collision tests use its rectangle in scene coordinates, after
 * the scale of the shape and of every ancestor.
 */
public class RectangularShape extends Entity implements ITouchArea {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		setScaleCenter(pWidth * 0.5f, pHeight * 0.5f);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
	}

	/**
	 * Nothing is drawn, so blending has no effect.
	 */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/**
	 * Left, top, right and bottom in scene coordinates.
	 */
	private float[] getSceneBounds() {
		final float[] a = convertLocalToSceneCoordinates(0, 0);
		final float[] b = convertLocalToSceneCoordinates(mWidth, mHeight);
		return new float[] { Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]) };
	}

	public boolean collidesWith(final RectangularShape pOtherShape) {
		final float[] a = getSceneBounds();
		final float[] b = pOtherShape.getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] b = getSceneBounds();
		return pX >= b[0] && pX <= b[2] && pY >= b[1] && pY <= b[3];
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
