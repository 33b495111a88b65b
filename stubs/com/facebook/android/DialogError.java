/* Stand-in for the Facebook SDK's DialogError: an exception with a message. */
package com.facebook.android;

public class DialogError extends Throwable {
	/**
	 * This stub has only a message; the SDK class also carries an error code and failing URL.
	 */
	public DialogError(String message) {
		super(message);
	}
}
