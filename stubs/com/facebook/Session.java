// Stand-in for the Facebook sign-in session: no network; signing in with the login UI allowed
// always opens the session.
package com.facebook;

import android.app.Activity;

public class Session {

	private static Session activeSession;

	private SessionState state = SessionState.CLOSED_LOGIN_FAILED;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/**
	 * Without the login UI only an earlier opened session can be used.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (activeSession == null)
			activeSession = new Session();
		if (allowLoginUI)
			activeSession.state = SessionState.OPENED;
		callback.call(activeSession, activeSession.state,
				activeSession.isOpened() ? null : new Exception("Log in attempt failed."));
		return activeSession;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}
}
