package com.meltavex.games.sms.sk;

/**
 * Implemented by a Java game and handed to RenRenJavaGame.startApp; each receives the callback
 * parameter string.
 */
public interface JavaGameCallBack {
	void chargeMoneySuccess(String callbackPar);

	void chargeMoneyFail(String callbackPar);

	void cancelCharge(String callbackPar);
}
