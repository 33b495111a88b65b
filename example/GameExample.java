/*
 * The example: plays the Unity game's part on an Activity, making the calls that the game's scripts
 * make, in order, and prints each log line that the plug-ins and stand-ins write. It asserts
 * nothing. Run with: mvn -q test -Dtest=GameExample
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import vn.calridor.lib.FacebookShare;
import vn.pelnovia.util.lib.Log.LogManager;
import vn.pelnovia.util.lib.StartBanner.BannerWrapper;

@RunWith(RobolectricTestRunner.class)
public class GameExample {
	/** The game's Activity, which forwards its results to the Facebook plug-in. */
	public static class GameActivity extends Activity {
		FacebookShare share;

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			share.callBack(requestCode, resultCode, data);
		}
	}

	@Test
	public void play() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ShadowLog.stream = System.out;
		FacebookShare.initApp("Đua Xe 3D", "123456789");
		BannerWrapper.init(game, "dev-1", "app-1");
		// The horizontal code comes first and the vertical second; the banner's parent layout gets
		// both, so this prints 0x51.
		BannerWrapper.loadBanner(game, BannerWrapper.PAYMENT_ALIGN_CENTER_HORIZONTAL, BannerWrapper.PAYMENT_ALIGN_BOTTOM);
		int gravity = ((RelativeLayout) BannerWrapper.banner.getParent()).getGravity();
		System.out.println("banner gravity: 0x" + Integer.toHexString(gravity) + " (BOTTOM 0x50 | CENTER_HORIZONTAL 0x1)");
		LogManager.logInfo(game, "Game", "level 1 started");
		LogManager.showToast(game, "Chào mừng!");
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

		// Must be set before any login result arrives, because onActivityResult hands every result
		// to this share.
		game.share = new FacebookShare(game);
		game.share.postScoreToWall(120);
		Intent login = shadowOf(game).getNextStartedActivityForResult().intent;
		System.out.println("login started for app " + login.getStringExtra("app_id"));
		// receiveResult reaches onActivityResult and so callBack; the answer gives a token that
		// lasts 3600 s and the name that the profile request reads.
		shadowOf(game).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("access_token", "token-1")
				.putExtra("expires_in", 3600L).putExtra("name", "Lan Anh"));
		game.share.getProfileInformation();
		// Runs the queued profile answer, so the next post can use the name.
		shadowOf(Looper.getMainLooper()).idle();
		// The token from the login above is still valid, so this posts without starting another
		// login.
		game.share.postScoreToWall(250);
		game.share.logoutFromFacebook();
		// The logout answer is posted to the main looper and runs only here.
		shadowOf(Looper.getMainLooper()).idle();

		BannerWrapper.hideBanner(game);
		System.out.println("banner hidden: " + (BannerWrapper.banner.getVisibility() == View.GONE));
	}
}
