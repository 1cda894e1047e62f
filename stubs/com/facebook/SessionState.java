// Stand-in for the Facebook sign-in session states.
package com.facebook;

public enum SessionState {
	OPENED, CLOSED_LOGIN_FAILED
}
