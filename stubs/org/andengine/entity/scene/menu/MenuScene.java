// Stand-in for the 2D engine: written from this project's calls; it draws nothing.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/**
 * A scene of menu items. An up over an item goes to the item click listener; the items take every
 * other touch on them.
 */
public class MenuScene extends Scene {
	private final Camera mCamera;
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(final Camera pCamera) {
		mCamera = pCamera;
		setOnAreaTouchListener(new IOnAreaTouchListener() {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && mOnMenuItemClickListener != null) {
					return mOnMenuItemClickListener.onMenuItemClicked(MenuScene.this, (IMenuItem) pTouchArea,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return true;
			}
		});
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		attachChild(pMenuItem);
		registerTouchArea(pMenuItem);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	/**
	 * Stacks the items, in the order added, centred in the camera.
	 */
	public void buildAnimations() {
		float totalHeight = 0;
		for (final IMenuItem menuItem : mMenuItems) {
			totalHeight += menuItem.getHeight();
		}
		float y = (mCamera.getHeight() - totalHeight) * 0.5f;
		for (final IMenuItem menuItem : mMenuItems) {
			menuItem.setPosition((mCamera.getWidth() - menuItem.getWidth()) * 0.5f, y);
			y += menuItem.getHeight();
		}
	}

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}
