package com.meltavex.games.sms.sk;

/**
 * Implemented in native code; each receives the callback parameter string.
 */
public class ChargeMoneyCallBack {
	public native static void chargeMoneySuccess(String callbackPar);
	
	public native static void chargeMoneyFail(String callbackPar);
	
	public native static void cancelCharge(String callbackPar);

}
