// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.opengl.vbo;

/**
 * Nothing is drawn, so it holds nothing.
 */
public class VertexBufferObjectManager {
}
