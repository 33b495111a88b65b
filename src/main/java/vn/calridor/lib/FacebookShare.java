/*
 * Posts a player's score to a Facebook feed dialog from a Unity game and reports success back to
 * Unity. A caller sets APP_NAME and APP_ID with initApp, then postScoreToFacebook builds a
 * FacebookShare on the UI thread and calls postScoreToWall. That method reuses a token saved in
 * the activity's private preferences or runs authorize, whose result the activity must hand to
 * callBack. Either path ends in postScore, which fills the dialog from manifest meta-data and from
 * the profile that getProfileInformation may have loaded. Static helpers at the end post log and
 * toast calls onto the activity's UI thread.
 */
package vn.calridor.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.unity3d.player.UnityPlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShare {
	String FILENAME = "AndroidSSO_data";
	private SharedPreferences mPrefs;
	private Activity context;
	protected int giftValue;
	private Facebook facebook;
	private AsyncFacebookRunner mAsyncRunner;
	/**
	 * Profile JSON set only by getProfileInformation's callback; it stays null until then, and
	 * postScore then uses its default display name.
	 */
	private JSONObject user;
	public static String APP_NAME = "FuriousRacing3D";
	public static String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Must run before any FacebookShare is built, because the constructor passes APP_ID to the
	 * Facebook object it creates, and later changes do not reach existing instances.
	 */
	public static void initApp(String appName, String appID){
		APP_NAME = appName;
		APP_ID = appID;
	}
	// Constructor 
	public FacebookShare(Activity context) {

		this.context = context;
		facebook = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(facebook);
	}

	/**
	 * Sends to the Unity object named "CalridorPlugins", which must exist in the scene with a method
	 * of the given name.
	 */
	public static void sendMessageToUnity(String methodName, String messageToSend) {
		UnityPlayer.UnitySendMessage("CalridorPlugins", methodName, messageToSend);
	}

	
	
	/**
	 * A stored token whose stored expiry has not passed triggers postScore at once; otherwise
	 * authorize runs and its onComplete posts.
	 */
	public void postScoreToWall(final int score)  {
		  	// start Facebook Login
		    mPrefs = context.getPreferences(Activity.MODE_PRIVATE);
		    // The preferences read just above are kept in mPrefs because the authorize listener
		    // below saves the new token through them.
		    String access_token = mPrefs.getString("access_token", null);
		    long expires = mPrefs.getLong("access_expires", 0);
		    // A stored expiry of 0 means none was saved, so the Facebook object's own expiry is
		    // left as it is.
		    if(expires != 0) {
		      facebook.setAccessExpires(expires);
		    }
		    if(access_token != null) {
		      facebook.setAccessToken(access_token);   
		      Log.d("FB Sessions", "" + facebook.isSessionValid());
		      if(facebook.isSessionValid())
		        postScore(score);
		    }
		    // This is a fresh check rather than an else. It covers both a missing token and a
		    // stored token that isSessionValid rejects, so a valid stored session posts once and
		    // skips login.
		    if (!facebook.isSessionValid()) {
		      facebook.authorize(context,
		          new String[] { "email", "offline_access", "publish_stream",
		        		"user_status" },new com.facebook.android.Facebook.DialogListener() {
		          // The token and expiry are saved before posting, so the next postScoreToWall
		          // call can skip login while they stay valid.
		          public void onComplete(Bundle values) {
		            SharedPreferences.Editor editor = mPrefs.edit();
		            editor.putString("access_token",
		                facebook.getAccessToken());    
		            editor.putLong("access_expires",
		                facebook.getAccessExpires());
		            editor.commit();
		            postScore(score);
		          }

		          public void onFacebookError(FacebookError fberror) {
		             showToast("Facebook error");
		          }

		          public void onError(DialogError e) {
		             showToast("Error");
		          }

		          // Cancelling shows no toast and posts nothing.
		          public void onCancel() {
		          }
		      });    
		    }
	}
	
	public void showToast(final String msg)  {
		// runOnUiThread lets this be called from a thread other than the UI thread.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * The activity must forward its onActivityResult arguments here; the authorize call in
	 * postScoreToWall needs them to finish and reach its listener.
	 */
	public void callBack(int requestCode, int responseCode, Intent intent) {
		facebook.authorizeCallback(requestCode, responseCode, intent);
	}
	
	/**
	 * Loads the "me" profile asynchronously into user, and a parse failure leaves user unchanged.
	 * A postScore that runs before the response arrives uses the default name.
	 */
	public void getProfileInformation() {
		mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {
				Log.d("Profile", response);
				try {
				user = new JSONObject(response);
				} catch (JSONException e) {
				e.printStackTrace();
				}								
			}
	 
			@Override
			public void onIOException(IOException e, Object state) {}
	 
			@Override
			public void onFileNotFoundException(FileNotFoundException e,
			Object state) {}
	 
			@Override
			public void onMalformedURLException(MalformedURLException e,
			Object state) {}
	 
			@Override
			public void onFacebookError(FacebookError e, Object state) {}
		});
	}
	
	private void postScore(final int score)  {

		try {
			PackageManager packageManager = context.getPackageManager();
			// The manifest's application meta-data supplies description, icon_link and url_click
			// below. A package that cannot be found lands in the NameNotFoundException catch.
			ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			Bundle params = new Bundle();
			
			// Default display name, used when no profile has been loaded.
			String display_name = "Mình";
			if(user != null){
				display_name = user.getString("name");
			}
			// Example: APP_NAME "FuriousRacing3D", score 1200 and no profile give a description
			// that joins the default name, the app name, 1200 and the lower-cased name, then a new
			// line, the app name and the manifest's description meta-data.
			params.putString("name", APP_NAME);
			params.putString("description", display_name + " chơi " + APP_NAME + " đạt được " + score + " điểm. Các bạn hãy vượt qua điểm số của "+display_name.toLowerCase()+" đi" + ".\n" + APP_NAME +"  "+ bundle.getString("description"));
			params.putString("picture", bundle.getString("icon_link"));
			params.putString("link", bundle.getString("url_click"));
			
			facebook.dialog(context, "feed", params, new Facebook.DialogListener() {
				
				@Override
				public void onFacebookError(FacebookError e) {
				}      
				@Override
				public void onError(DialogError e) {
				}
				@Override
				public void onComplete(Bundle values) {
					// Only a non-empty result bundle sends OnFacebookShareSuccess to Unity; an
					// empty one sends nothing.
					if(values.size() > 0)
						sendMessageToUnity("OnFacebookShareSuccess","");
				}
				@Override
				public void onCancel() {
				}
			});

		} catch (PackageManager.NameNotFoundException e) {
				// Both failures only print a stack trace, so no dialog opens and Unity gets no
				// message.
				e.printStackTrace();
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}
	
	public void showAccessTokens() {
		facebook.getAccessToken();
		return;
	}
	
	/**
	 * Logs out through the async runner; every listener callback is empty, so the caller learns
	 * nothing of the result.
	 */
	public void logoutFromFacebook() {       
		mAsyncRunner.logout(context,new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {}
	 
			@Override
			public void onIOException(IOException e, Object state) {}
	 
			@Override
			public void onFileNotFoundException(FileNotFoundException e,
			Object state) {}
	 
			@Override
			public void onMalformedURLException(MalformedURLException e,
			Object state) {}
	 
			@Override
			public void onFacebookError(FacebookError e, Object state) {}
			});
	}
	
	/** The FacebookShare that postScoreToFacebook made last, whose callBack the activity calls. */
	public static FacebookShare instance;

	/**
	 * Creates a new FacebookShare on every call and keeps it in instance, so the profile loaded
	 * into an earlier instance is not reused.
	 */
	public static void postScoreToFacebook(final Activity parent, final int highScore){
		parent.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				instance = new FacebookShare(parent);
				instance.postScoreToWall(highScore);
			}
		});
	}

	/**
	 * The static helpers below post each Log or Toast call onto parent's UI thread, so they can be
	 * called from a thread other than the UI thread.
	 */
	public static void logError(final Activity parent, final String tag, final String text) {
		
		parent.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.e(tag, text);
			}
		});
		
	}
	public static void logDebug(final Activity parent, final String tag, final String text) {
		
		parent.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d(tag, text);
			}
		});
		
	}
	public static void logWarning(final Activity parent, final String tag, final String text) {
		
		parent.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.w(tag, text);
			}
		});
		
	}
	public static void logVerbose(final Activity parent, final String tag, final String text) {
		
		parent.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.v(tag, text);
			}
		});
		
	}
	public static void logInfo(final Activity parent, final String tag, final String text) {
		
		parent.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.i(tag, text);
			}
		});
		
	}
	public static void showToast(final Activity parent, final String text){
		
		parent.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(parent, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
