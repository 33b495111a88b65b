/* Stand-in for the StartApp SDK, an ad service that is not rebuilt: init keeps the IDs and logs them. */
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {
	public static String devId, appId;

	public static void init(Activity activity, String devId, String appId) {
		StartAppSDK.devId = devId;
		StartAppSDK.appId = appId;
		Log.i("StartApp", "init devId=" + devId + " appId=" + appId);
	}
}
