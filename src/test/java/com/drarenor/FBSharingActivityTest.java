/*
 * Starts FBSharingActivity under Robolectric, once with a "score" extra and once without, and
 * checks the whole path. The shown TextView uses the impact asset font, its text is the last
 * status posted through Request, the result code is 1 and the activity is finishing.
 */
package com.drarenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Request;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBSharingActivityTest {

	/** Runs the sharing activity with the Intent and returns the message it shows. */
	static String share(Intent intent) {
		// setup() runs the activity through create, start and resume, which opens the session.
		FBSharingActivity a = Robolectric.buildActivity(FBSharingActivity.class, intent).setup().get();
		// Advances 0.1 s before checking, so the session and post callbacks have run.
		Touches.run(0.1);
		TextView tv = (TextView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Typeface.createFromAsset(a.getAssets(), "fonts/impact.ttf"), tv.getTypeface());
		List<String> posted = Request.getPostedStatuses();
		// The last posted status belongs to this run, since earlier tests may have posted before
		// it.
		assertEquals(tv.getText().toString(), posted.get(posted.size() - 1));
		assertEquals(1, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		return tv.getText().toString();
	}

	@Test
	public void postsTheScoreAndAnswersOne() {
		// As ScoreScreen's SHARE builds it: the total as an int "score".
		assertTrue(share(new Intent().putExtra("score", 131)).contains("131"));
	}

	/**
	 * The fallback message has no digit at all, so any number would mean a score leaked in.
	 */
	@Test
	public void withoutScoreTheMessageHasNoNumber() {
		assertFalse(share(new Intent()).matches(".*\\d.*"));
	}
}
