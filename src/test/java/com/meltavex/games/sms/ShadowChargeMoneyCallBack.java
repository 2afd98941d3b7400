package com.meltavex.games.sms;

import com.meltavex.games.sms.sk.ChargeMoneyCallBack;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Cocos game's native side of ChargeMoneyCallBack: it keeps each call.
 */
@Implements(ChargeMoneyCallBack.class)
public class ShadowChargeMoneyCallBack {

	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void chargeMoneySuccess(String callbackPar) {
		calls.add("success:" + callbackPar);
	}

	@Implementation
	protected static void chargeMoneyFail(String callbackPar) {
		calls.add("fail:" + callbackPar);
	}

	@Implementation
	protected static void cancelCharge(String callbackPar) {
		calls.add("cancel:" + callbackPar);
	}
}
