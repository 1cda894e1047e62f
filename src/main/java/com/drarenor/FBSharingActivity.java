/*
 * Builds a status message from the optional int "score" extra and shows it as the activity's only
 * view. It then opens a Facebook session, allowing the login UI, and posts the message as a status
 * update. The activity finishes as soon as login fails, or once the post completes.
 */
package com.drarenor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.drarenor.util.Utils;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Posts a status on Facebook and finishes. The result code is 1 when the post went through and 0
 * otherwise. A "score" extra is put in the message.
 */
public class FBSharingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Final because both anonymous callbacks capture it.
		final String message;
		if (getIntent().hasExtra("score"))
			message = "I scored " + getIntent().getIntExtra("score", 0) + " putting out fires! Can you beat it?";
		else
			message = "I am putting out fires and rescuing people! Come and play.";

		TextView tv = new TextView(this);
		tv.setText(message);
		Utils.setTypeFace(tv, this);
		setContentView(tv);

		// The failure result is set up front, so any path that finishes early reports 0; only the
		// post's callback can replace it.
		setResult(0);
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				// A session that isn't open ends here, with the result 0 already set.
				if (!session.isOpened()) {
					Log.i("TAG", "facebook login failed : " + exception);
					finish();
					return;
				}
				Request.newStatusUpdateRequest(session, message, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						// 1 only when the response carries no error; any error leaves 0.
						setResult(response.getError() == null ? 1 : 0);
						finish();
					}
				}).executeAsync();
			}
		});
	}
}
