// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
