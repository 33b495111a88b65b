/*
 * Static helpers that wrap each android.util.Log level and a short Toast, posting every call onto
 * the given activity's UI thread with runOnUiThread so that callers on other threads can use them.
 * None of them keep state; the tag and text pass straight through.
 */
package vn.pelnovia.util.lib.Log;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class LogManager {

	
	/**
	 * parent must be non-null and is used only to reach its UI thread.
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
