package com.meltavex.games.sms.sk;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.meltavex.games.sms.sk.business.ProcessChargeMoney;
import com.meltavex.games.sms.sk.business.ProcessRenRenGame;
import com.meltavex.games.sms.utils.AdPlatformsConstants;
import com.meltavex.games.sms.utils.SkServerInit;

public class RenRenJavaGame {

	/**
	 * Set by startApp; the other methods assume it is non-null.
	 */
	public static Activity activity = null;

	/**
	 * Kept so each charge can hand it to SkServerInit.
	 */
	public static JavaGameCallBack java_callBack = null;

	public static void startApp(Activity activity,
			JavaGameCallBack java_callBack) {

		RenRenJavaGame.activity = activity;
		RenRenJavaGame.java_callBack = java_callBack;

		ProcessRenRenGame processRenRenGame = new ProcessRenRenGame();
		processRenRenGame.processStartApp(RenRenJavaGame.activity);
		
		FlurryAgent.onStartSession(RenRenJavaGame.activity, "YOUR_FLURRY_API_KEY");
	}

	public static void chargeMoney(int money, String callBackTag, int pay_type) {
		ProcessChargeMoney processChargeMoney = new ProcessChargeMoney();
		// Marks a plain Java game; type and tag are also kept in SkServerInit.
		processChargeMoney.gameType = SkServerInit.gameType = AdPlatformsConstants.JAVA_GAME;
		processChargeMoney.money = money;
		processChargeMoney.callbackPar = SkServerInit.callbackPar = callBackTag;
		// Static, so only the most recent charge's callback is reachable.
		SkServerInit.java_CallBack = java_callBack;
		processChargeMoney.pay_type = pay_type;

		// Does nothing unless SkServerInit.initRet is 0.
		processChargeMoney.ChargeProcess(activity, money, pay_type);
	}

	public static void exitApp() {
		FlurryAgent.onEndSession(activity);
		subExitApp();
	}

	private static void subExitApp() {
		ProcessRenRenGame processRenRenGame = new ProcessRenRenGame();
		processRenRenGame.processExitApp(activity);
		// The exit report is started first but is not awaited.
		activity.finish();
	}

	public static void changeToForeground() {
		ProcessRenRenGame processRenRenGame = new ProcessRenRenGame();
		processRenRenGame.processStartApp(RenRenJavaGame.activity);
	}

	public static void changeToBackground() {
		ProcessRenRenGame processRenRenGame = new ProcessRenRenGame();
		processRenRenGame.processExitApp(activity);
	}

}
