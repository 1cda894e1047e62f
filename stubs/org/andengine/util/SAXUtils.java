// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.util;

import org.xml.sax.Attributes;

public final class SAXUtils {

	private SAXUtils() {
	}

	/**
	 * The attribute's value as an int; throws IllegalArgumentException when it is missing.
	 */
	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String value = pAttributes.getValue(pAttributeName);
		if (value == null) {
			throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'");
		}
		return Integer.parseInt(value);
	}
}
