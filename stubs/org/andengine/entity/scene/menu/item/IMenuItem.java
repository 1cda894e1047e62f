// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IMenuItem extends IEntity, ITouchArea {
	int getID();

	float getWidth();

	float getHeight();
}
