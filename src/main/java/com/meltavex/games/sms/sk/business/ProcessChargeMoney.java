package com.meltavex.games.sms.sk.business;

import android.app.Activity;

import com.meltavex.games.sms.sk.server.AdThread;
import com.meltavex.games.sms.utils.SkServerInit;

public class ProcessChargeMoney {

	public Activity activity;
	
	public int pay_type;
	
	public int money;
	
	public String callbackPar;
	
	public int gameType;
	
	
	/**
	 * Runs the charge on a new thread only when SkServerInit.initRet is 0, and otherwise returns
	 * silently.
	 */
	public void ChargeProcess(Activity act,int money,int pay_type){
		// Must be set before AdThread is built, because its constructor reads activity.
		this.activity=act;
		this.money=money;
		this.pay_type=pay_type;
		if (SkServerInit.initRet == 0) {
			AdThread adThread=new AdThread(AdThread.SKCHARGE, this);
			new Thread(adThread).start();
		}
	}	
}
