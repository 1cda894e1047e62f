package com.drarenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarenor.screens.GameScreen;
import com.drarenor.util.Utils;

import org.andengine.entity.shape.RectangularShape;

import java.time.Duration;

/**
 * Drives an activity as a player does: touches on its view at camera coordinates, and the clock.
 */
public class Touches {

	public static void touch(Activity activity, int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float camWidth = activity instanceof GameScreen ? GameScreen.camWidth : Utils.CAMERA_WIDTH;
		float camHeight = activity instanceof GameScreen ? GameScreen.camHeight : Utils.CAMERA_HEIGHT;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / camWidth,
				y * view.getHeight() / camHeight, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		run(0.05);
	}

	/** Taps the centre of a shape, wherever it stands in the scene. */
	public static void tapOn(Activity activity, RectangularShape shape) {
		float[] c = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
		tap(activity, c[0], c[1]);
	}

	/** Lets the engine and the main thread run for the given seconds of the clock. */
	public static void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}
}
