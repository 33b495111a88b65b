/*
 * Stand-in for the Facebook SDK's AsyncFacebookRunner: answers from the Facebook stand-in's server
 * map, later on the main looper, as the real one answers from another thread.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

public class AsyncFacebookRunner {
	private final Facebook facebook;
	private final Handler main = new Handler(Looper.getMainLooper());

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public void request(String graphPath, RequestListener listener) {
		JSONObject profile = Facebook.PROFILES.get(facebook.getAccessToken());
		main.post(() -> {
			if ("me".equals(graphPath) && profile != null) {
				listener.onComplete(profile.toString(), null);
			} else {
				listener.onFacebookError(new FacebookError("Cannot read " + graphPath), null);
			}
		});
	}

	public void logout(Context context, RequestListener listener) {
		Facebook.PROFILES.remove(facebook.getAccessToken());
		facebook.setAccessToken(null);
		facebook.setAccessExpires(0);
		main.post(() -> listener.onComplete("true", null));
	}
}
