/*
 * Stand-in for the Facebook SDK's Facebook class, a sign-in and sharing service that is not
 * rebuilt: the login is an activity started for result, whose answer authorizeCallback reads, and
 * the server is a map in this stand-in that knows each token a login issued, with its profile.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
	public static final String LOGIN_ACTION = "com.facebook.android.LOGIN";
	public static final int LOGIN_REQUEST_CODE = 0xFACE;
	/** The stand-in's server: the profile of each token that a login issued. */
	static final Map<String, JSONObject> PROFILES = new HashMap<>();
	private static int posts;

	private final String appId;
	private String accessToken;
	private long accessExpires;
	private DialogListener loginListener;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		loginListener = listener;
		Intent login = new Intent(LOGIN_ACTION).putExtra("app_id", appId).putExtra("permissions", permissions);
		// The real SDK logs in through the Facebook app or a web dialog. This stub only starts an
		// activity with its own action, which the caller must answer.
		activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST_CODE || loginListener == null) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			loginListener.onCancel();
		} else if (data.hasExtra("error")) {
			loginListener.onFacebookError(new FacebookError(data.getStringExtra("error")));
		} else {
			accessToken = data.getStringExtra("access_token");
			long seconds = data.getLongExtra("expires_in", 0);
			accessExpires = seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000;
			try {
				PROFILES.put(accessToken, new JSONObject().put("id", String.valueOf(PROFILES.size() + 1))
						.put("name", data.getStringExtra("name")));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			loginListener.onComplete(data.getExtras());
		}
	}

	public void dialog(Context context, String action, Bundle params, DialogListener listener) {
		JSONObject profile = PROFILES.get(accessToken);
		if (profile == null) {
			listener.onFacebookError(new FacebookError("Invalid access token"));
			return;
		}
		// The real dialog shows a web page for the user to confirm. This stub logs the post and
		// completes at once, with a made-up post_id.
		Log.i("Facebook", action + " post by " + profile.optString("name") + ": name=" + params.getString("name")
				+ ", description=" + params.getString("description") + ", picture=" + params.getString("picture")
				+ ", link=" + params.getString("link"));
		Bundle values = new Bundle();
		values.putString("post_id", profile.optString("id") + "_" + ++posts);
		listener.onComplete(values);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long accessExpires) {
		this.accessExpires = accessExpires;
	}
}
