// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity;

/**
 * What callers and modifiers reach through an entity's interface type.
 */
public interface IEntity {
	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	float getRotation();

	void setRotation(float pRotation);

	int getZIndex();

	void setAlpha(float pAlpha);

	void sortChildren();
}
