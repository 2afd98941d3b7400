/*
 * Stand-in for the Flurry analytics SDK, which no registry serves: sessions are only logged.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "start session " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "end session");
	}
}
