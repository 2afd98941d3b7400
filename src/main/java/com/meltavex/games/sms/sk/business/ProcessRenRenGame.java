package com.meltavex.games.sms.sk.business;

import android.app.Activity;
import android.content.Context;

import com.meltavex.games.sms.sk.server.AdThread;
import com.meltavex.games.sms.utils.AdPlatformsConstants;
import com.meltavex.games.sms.utils.LocationUtils;
import com.meltavex.games.sms.utils.SkServerInit;

public class ProcessRenRenGame {
	
	public void processStartApp(Activity activity) {
		LocationUtils.getAddress(activity);
		// Times are in seconds; both are equal at start, so running time counts from here.
		AdPlatformsConstants.START_APP_TIME = System.currentTimeMillis() / 1000;
		AdPlatformsConstants.RUN_APP_TIME = AdPlatformsConstants.START_APP_TIME;
		AdThread adThread = new AdThread(activity, AdThread.START_APP,
				AdThread.REPORT_EVENT);
		// initSkServer is posted to the UI thread and is not ordered against the report thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new SkServerInit().initSkServer();
			}
		});
		new Thread(adThread).start();
	}
	
	public void processExitApp(Context context) {
		AdThread adThread = new AdThread(context, AdThread.EXIT_APP,
				AdThread.REPORT_EVENT);
		new Thread(adThread).start();
	}

}
