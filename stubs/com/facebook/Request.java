// Stand-in for the Facebook status post: nothing is sent; posts on an open session are kept in
// a list and answered on the main thread, as the real call answers.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Request {

	private static final List<String> POSTED = new ArrayList<String>();

	private final Session session;
	private final String message;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	private Request(Session session, String message, Callback callback) {
		this.session = session;
		this.message = message;
		this.callback = callback;
	}

	public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
		return new Request(session, message, callback);
	}

	/**
	 * The statuses posted so far, oldest first.
	 */
	public static List<String> getPostedStatuses() {
		return POSTED;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				FacebookRequestError error = null;
				if (session == null || !session.isOpened())
					error = new FacebookRequestError("The session is not open.");
				else
					POSTED.add(message);
				callback.onCompleted(new Response(error));
			}
		});
	}
}
