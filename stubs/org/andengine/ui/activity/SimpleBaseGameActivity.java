// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.ui.activity;

import android.os.Bundle;

import org.andengine.entity.scene.Scene;

/**
 * After the engine is built: onCreateResources, then onCreateScene, whose scene the engine shows.
 */
public abstract class SimpleBaseGameActivity extends BaseGameActivity {

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		onCreateResources();
		mEngine.setScene(onCreateScene());
	}
}
