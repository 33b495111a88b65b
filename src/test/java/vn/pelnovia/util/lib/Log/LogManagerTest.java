/*
 * Checks that the five log helpers write at their matching Android levels and that showToast shows
 * its text. The checker is public and static so that FacebookShareTest can run it on its own
 * helpers too.
 */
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
	public interface LogCall {
		void log(Activity parent, String tag, String text);
	}

	/** Calls the error, debug, warning, verbose and info helpers in order and checks each line. */
	public static void assertEachLevelLogged(Activity activity, LogCall... calls) {
		// Each level's position must match the position of its helper in calls.
		int[] levels = { Log.ERROR, Log.DEBUG, Log.WARN, Log.VERBOSE, Log.INFO };
		for (int i = 0; i < levels.length; i++) {
			calls[i].log(activity, "Game", "line " + i);
			// lines.get(i) assumes no earlier "Game" lines in this test and exactly one new line
			// per call. So the line for call i sits at index i.
			List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("Game");
			assertEquals(levels[i], lines.get(i).type);
			assertEquals("line " + i, lines.get(i).msg);
		}
	}

	@Test
	public void logLinesAndToastReachTheUser() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEachLevelLogged(activity, LogManager::logError, LogManager::logDebug, LogManager::logWarning,
				LogManager::logVerbose, LogManager::logInfo);

		LogManager.showToast(activity, "toast");
		assertEquals("toast", ShadowToast.getTextOfLatestToast());
	}
}
