// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.util.color;

public final class Color {
	public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;

	private Color() {
	}
}
