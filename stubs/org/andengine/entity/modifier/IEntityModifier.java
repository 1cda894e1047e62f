// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

	interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
	}
}
