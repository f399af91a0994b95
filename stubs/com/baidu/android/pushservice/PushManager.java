/* Stand-in for Baidu's device push service (a device's service, not rebuilt here): it writes its
 * start, with the api key, and its stop to the log. */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	private static final String TAG = "PushManager";

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i(TAG, "startWork: loginType=" + loginType + ", apiKey=" + apiKey);
	}

	public static void stopWork(Context context) {
		Log.i(TAG, "stopWork");
	}
}
