package com.meltavex.games.sms.sk;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.meltavex.games.sms.sk.business.ProcessChargeMoney;
import com.meltavex.games.sms.sk.business.ProcessRenRenGame;
import com.meltavex.games.sms.utils.AdPlatformsConstants;
import com.meltavex.games.sms.utils.SkServerInit;
import com.meltavex.games.sms.utils.UnityInit;

public class RenRenUnityGame {

	
	/**
	 * Set by startApp; the other methods assume it is non-null.
	 */
	public static Activity activity = null;

	public static void startApp(Activity activity){
		RenRenUnityGame.activity = activity;
		ProcessRenRenGame processRenRenGame = new ProcessRenRenGame();
		processRenRenGame.processStartApp(RenRenUnityGame.activity);
		FlurryAgent.onStartSession(RenRenUnityGame.activity, "YOUR_FLURRY_API_KEY");
	}
	
	public static void chargeMoney(int money,String callBackTag,String unity_obj,int pay_type){
		// The result goes to method callBackTag of the Unity object unity_obj.
		UnityInit.initUnity(unity_obj,callBackTag);
		ProcessChargeMoney processChargeMoney = new ProcessChargeMoney();
		// Marks a Unity charge; type and tag are also kept in SkServerInit.
		processChargeMoney.gameType=SkServerInit.gameType=AdPlatformsConstants.UNITY_GAME;
		processChargeMoney.money=money;
		processChargeMoney.callbackPar=SkServerInit.callbackPar = callBackTag;
		processChargeMoney.pay_type=pay_type;
		processChargeMoney.ChargeProcess(activity,money,pay_type);
	}
	
	
	public static void exitApp(){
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
		processRenRenGame.processStartApp(RenRenUnityGame.activity);
	}
	
	public static void changeToBackground() {
		ProcessRenRenGame processRenRenGame = new ProcessRenRenGame();
		processRenRenGame.processExitApp(activity);
	}

}
