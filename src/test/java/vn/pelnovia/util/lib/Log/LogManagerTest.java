package vn.pelnovia.util.lib.Log;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
	@Test
	public void logLinesAndToastReachTheUser() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LogManager.logError(activity, "Game", "e");
		LogManager.logDebug(activity, "Game", "d");
		LogManager.logWarning(activity, "Game", "w");
		LogManager.logVerbose(activity, "Game", "v");
		LogManager.logInfo(activity, "Game", "i");
		int[] levels = { Log.ERROR, Log.DEBUG, Log.WARN, Log.VERBOSE, Log.INFO };
		List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("Game");
		for (int i = 0; i < levels.length; i++) {
			assertEquals(levels[i], lines.get(i).type);
			assertEquals("edwvi".substring(i, i + 1), lines.get(i).msg);
		}

		LogManager.showToast(activity, "toast");
		assertEquals("toast", ShadowToast.getTextOfLatestToast());
	}
}
