// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.util.level;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public interface IEntityLoader {
	/**
	 * Called for each start of an element of the loader's name; the returned entity is not used.
	 */
	IEntity onLoadEntity(String pEntityName, Attributes pAttributes);
}
