package com.drarenor.screens;

import com.drarenor.MainActivity;

import org.andengine.entity.scene.Scene;

/**
 * Base for screens that need the activity, which subclasses use for textures, buffers and scene
 * changes.
 */
public class MyBaseScene extends Scene {

	public MainActivity game;

	public MyBaseScene(MainActivity game) {
		this.game = game;
	}

	/**
	 * Called each time the screen is shown or the activity resumes with it on show.
	 */
	public void onResume() {
	}
}
