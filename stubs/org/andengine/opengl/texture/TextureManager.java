// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.opengl.texture;

/**
 * Nothing is drawn, so it holds nothing.
 */
public class TextureManager {
}
