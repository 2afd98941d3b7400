package com.meltavex.games.sms.sk;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.meltavex.games.sms.sk.business.ProcessChargeMoney;
import com.meltavex.games.sms.sk.business.ProcessRenRenGame;
import com.meltavex.games.sms.utils.AdPlatformsConstants;
import com.meltavex.games.sms.utils.SkServerInit;


public class RenRenCocosGame {

	/**
	 * Set by startApp; every other method uses it, so startApp must run first.
	 */
	public static Activity activity = null;

	public static void startApp(Activity activity) {

		RenRenCocosGame.activity = activity;
		ProcessRenRenGame processRenRenGame = new ProcessRenRenGame();
		processRenRenGame.processStartApp(RenRenCocosGame.activity);
		
		FlurryAgent.onStartSession(RenRenCocosGame.activity, "YOUR_FLURRY_API_KEY");
	} 

	public static void chargeMoney(int money, String callBackTag, int pay_type) {
		
		ProcessChargeMoney processChargeMoney = new ProcessChargeMoney();
		// Marks a Cocos charge; type and tag are also kept in SkServerInit's static fields.
		processChargeMoney.gameType = SkServerInit.gameType = AdPlatformsConstants.COCOS_GAME;
		processChargeMoney.money = money;
		processChargeMoney.callbackPar = SkServerInit.callbackPar = callBackTag;
		processChargeMoney.pay_type = pay_type;
		// Does nothing unless SkServerInit.initRet is 0, and no failure callback is raised then.
		processChargeMoney.ChargeProcess(activity, money, pay_type);
	}

	public static void exitApp() {
		FlurryAgent.onEndSession(activity);
		subExitApp();
	}

	private static void subExitApp() {
		ProcessRenRenGame processRenRenGame = new ProcessRenRenGame();
		processRenRenGame.processExitApp(activity);
		// The exit report runs on its own thread, so finishing does not wait for it.
		activity.finish();
	}

	/**
	 * Reruns the start sequence, which resets the start time stamps.
	 */
	public static void changeToForeground() {
		ProcessRenRenGame processRenRenGame = new ProcessRenRenGame();
		processRenRenGame.processStartApp(RenRenCocosGame.activity);
	}

	public static void changeToBackground() {
		ProcessRenRenGame processRenRenGame = new ProcessRenRenGame();
		processRenRenGame.processExitApp(activity);
	}

}
