package vn.calridor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import vn.pelnovia.util.lib.Log.LogManagerTest;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
	private Activity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Runs before each test, so every share built below expects "Đua Xe" as the game name in
		// posts and "app-42" as the app_id in the login intent.
		FacebookShare.initApp("Đua Xe", "app-42");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// These are the same preferences the share writes "access_token" and "access_expires"
		// into, so the tests can read or change the stored login directly.
		prefs = activity.getPreferences(Activity.MODE_PRIVATE);
	}

	/** Answers the login that the share started, as the Facebook app would, through callBack. */
	private void answerLogin(FacebookShare share, int resultCode, Intent answer) {
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull("a login was started", login);
		share.callBack(login.requestCode, resultCode, answer);
	}

	/**
	 * Posting any score triggers the login. The answer gives an expiry of 3600 seconds, so the
	 * token stays valid for the rest of the test.
	 */
	private FacebookShare loggedIn(String token, String name) {
		FacebookShare share = new FacebookShare(activity);
		share.postScoreToWall(1);
		answerLogin(share, Activity.RESULT_OK,
				new Intent().putExtra("access_token", token).putExtra("expires_in", 3600L).putExtra("name", name));
		return share;
	}

	private List<ShadowLog.LogItem> posts() {
		return ShadowLog.getLogsForTag("Facebook");
	}

	private String lastPost() {
		// Gives null when nothing was posted. Otherwise it gives the message of the newest
		// "Facebook" line.
		return posts().isEmpty() ? null : posts().get(posts().size() - 1).msg;
	}

	private void idle() {
		// Profile and logout answers are posted to the main looper, so they only arrive once this
		// runs the queued tasks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginStoresTokenAndPostsScoreUnderInitAppNames() {
		FacebookShare share = new FacebookShare(activity);
		share.postScoreToWall(120);
		// Nothing is posted while the login is still unanswered.
		assertNull(lastPost());
		// Peek leaves the login in the queue, so answerLogin can still take it afterwards.
		IntentForResult login = shadowOf(activity).peekNextStartedActivityForResult();
		assertEquals("app-42", login.intent.getStringExtra("app_id"));

		answerLogin(share, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "tok-1").putExtra("expires_in", 60L).putExtra("name", "An"));

		assertEquals("tok-1", prefs.getString("access_token", null));
		long expires = prefs.getLong("access_expires", 0);
		// With expires_in 60, the stored expiry is the login time plus 60 × 1000 ms. So it must
		// lie after now and no more than 60000 ms ahead.
		assertTrue(expires > System.currentTimeMillis() && expires <= System.currentTimeMillis() + 60000);
		assertEquals("feed post by An: name=Đua Xe, description=Mình chơi Đua Xe đạt được 120 điểm. "
				+ "Các bạn hãy vượt qua điểm số của mình đi.\nĐua Xe  Tải game miễn phí và thử sức ngay!, "
				+ "picture=https://example.com/icon.png, link=https://example.com/", lastPost());
		assertEquals("CalridorPlugins.OnFacebookShareSuccess(\"\")", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void storedTokenPostsWithoutLoginUntilItsExpiryPasses() {
		loggedIn("tok-2", "Binh");
		// A new instance and the static call below both reuse the stored token. No second login is
		// started, which the null check confirms.
		new FacebookShare(activity).postScoreToWall(200);
		assertTrue(lastPost().contains("đạt được 200 điểm"));
		FacebookShare.postScoreToFacebook(activity, 300);
		assertTrue(lastPost().contains("đạt được 300 điểm"));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// An expiry of 1 ms after the epoch is already past, so the next post needs a fresh login.
		prefs.edit().putLong("access_expires", 1).commit();
		FacebookShare.postScoreToFacebook(activity, 400);
		answerLogin(FacebookShare.instance, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "tok-5").putExtra("name", "Binh"));
		assertTrue(lastPost().contains("đạt được 400 điểm"));
	}

	@Test
	public void profileNameIsUsedOnlyOnceParsed() {
		FacebookShare share = loggedIn("tok-3", "Chi Tran");
		share.getProfileInformation();
		share.postScoreToWall(5);
		// The profile answer is still queued, so the description keeps its default "Mình chơi"
		// start.
		assertTrue(lastPost().contains("description=Mình chơi"));

		idle();
		share.postScoreToWall(6);
		// After idle the parsed name opens the description. It also appears lowercased in the
		// closing phrase, "chi tran".
		assertTrue(lastPost().contains("description=Chi Tran chơi Đua Xe đạt được 6 điểm. "
				+ "Các bạn hãy vượt qua điểm số của chi tran đi."));
	}

	@Test
	public void loginErrorShowsToastAndCancelPostsNothing() {
		FacebookShare share = new FacebookShare(activity);
		share.postScoreToWall(7);
		answerLogin(share, Activity.RESULT_OK, new Intent().putExtra("error", "access_denied"));
		assertEquals("Facebook error", ShadowToast.getTextOfLatestToast());

		share.postScoreToWall(8);
		answerLogin(share, Activity.RESULT_CANCELED, null);
		assertNull(lastPost());
		assertNull(prefs.getString("access_token", null));
	}

	@Test
	public void logoutForgetsTokenSoProfileAndPostsFail() {
		FacebookShare share = loggedIn("tok-4", "Dung");
		int posted = posts().size();
		share.logoutFromFacebook();
		idle();
		share.getProfileInformation();
		idle();
		assertTrue(ShadowLog.getLogsForTag("Profile").isEmpty());

		new FacebookShare(activity).postScoreToWall(9);
		// A fresh instance finds no valid stored token, so the post count stays where it was
		// before logout.
		assertEquals(posted, posts().size());
	}

	@Test
	public void unityMessagesLogsAndToastsReachTheirTargets() {
		FacebookShare.sendMessageToUnity("OnScore", "42");
		assertEquals("CalridorPlugins.OnScore(\"42\")", ShadowLog.getLogsForTag("Unity").get(0).msg);

		// The method references must follow LogCall's fixed order: error, debug, warning, verbose,
		// info.
		LogManagerTest.assertEachLevelLogged(activity, FacebookShare::logError, FacebookShare::logDebug,
				FacebookShare::logWarning, FacebookShare::logVerbose, FacebookShare::logInfo);

		FacebookShare.showToast(activity, "static toast");
		assertEquals("static toast", ShadowToast.getTextOfLatestToast());
		new FacebookShare(activity).showToast("instance toast");
		assertEquals("instance toast", ShadowToast.getTextOfLatestToast());
	}
}
