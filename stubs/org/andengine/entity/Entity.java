// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the scene tree. Its position is relative to its parent, and its scale works about the
 * scale centre. Rotation is kept but plays no part in coordinates. Children and modifiers may be
 * added or removed from inside an update, so updates walk copies of both lists.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected int mTag;
	protected int mZIndex;
	protected boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private float mAlpha = 1;
	private float mScale = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mRotation;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setX(final float pX) {
		mX = pX;
	}

	@Override
	public void setY(final float pY) {
		mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public int getTag() {
		return mTag;
	}

	public void setTag(final int pTag) {
		mTag = pTag;
	}

	@Override
	public int getZIndex() {
		return mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		mZIndex = pZIndex;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public float getAlpha() {
		return mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public float getScaleX() {
		return mScale;
	}

	public void setScale(final float pScale) {
		mScale = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	@Override
	public float getRotation() {
		return mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	// ===========================================================
	// Tree
	// ===========================================================

	public IEntity getParent() {
		return mParent;
	}

	public boolean hasParent() {
		return mParent != null;
	}

	public void attachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("The entity already has a parent.");
		}
		child.mParent = this;
		mChildren.add(child);
	}

	public boolean detachSelf() {
		if (mParent == null) {
			return false;
		}
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	/**
	 * Orders the children by z-index; children with equal z-index keep their order.
	 */
	@Override
	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<Entity>() {
			@Override
			public int compare(final Entity pA, final Entity pB) {
				return Integer.compare(pA.mZIndex, pB.mZIndex);
			}
		});
	}

	// ===========================================================
	// Coordinates
	// ===========================================================

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float x = mX + mScaleCenterX + (pX - mScaleCenterX) * mScale;
		final float y = mY + mScaleCenterY + (pY - mScaleCenterY) * mScale;
		return mParent == null ? new float[] { x, y } : mParent.convertLocalToSceneCoordinates(x, y);
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		return new float[] { mScaleCenterX + (p[0] - mX - mScaleCenterX) / mScale,
				mScaleCenterY + (p[1] - mY - mScaleCenterY) / mScale };
	}

	// ===========================================================
	// Update
	// ===========================================================

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return mEntityModifiers.remove(pEntityModifier);
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Runs the modifiers, then the children. A finished modifier leaves the entity; a modifier or
	 * child removed earlier in the same pass is skipped.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (final Entity child : new ArrayList<Entity>(mChildren)) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/**
	 * Restores visibility, alpha, scale and rotation. Position, children, modifiers and
	 * animations stay as they are.
	 */
	public void reset() {
		mVisible = true;
		mAlpha = 1;
		mScale = 1;
		mRotation = 0;
	}
}
