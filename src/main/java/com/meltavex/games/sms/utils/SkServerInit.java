/*
 * Initializes the carrier billing SDK and turns its result messages into game callbacks.
 * initSkServer registers a PayHandler with the SkyPayServer instance. Result messages with what
 * 1000 carry a key=value string, which is parsed, classified as success, user cancel or failure,
 * then routed by the static gameType. The routes are the Cocos static callback, Unity's
 * UnitySendMessage with UnityInit's target, or java_CallBack. gameType, callbackPar, java_CallBack
 * and, for Unity, UnityInit.initUnity must all be set before a result arrives.
 */
package com.meltavex.games.sms.utils;

import android.os.Handler;
import android.os.Message;

import com.meltavex.games.sms.sk.ChargeMoneyCallBack;
import com.meltavex.games.sms.sk.JavaGameCallBack;
import com.mellario.pay.sdk.SkyPayServer;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * SkServerInit.class
 * 
 * 运营商SDK接入初始化
 * 
 */
public class SkServerInit {
	public static SkyPayServer mSkyPayServer = null;
	public static int initRet;
	public static PayHandler mPayHandler = null;

	public static int gameType;
	public static String callbackPar;
	public static JavaGameCallBack java_CallBack;
	
	/**
	 * 消息接收Handler
	 * 
	 */
	private class PayHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1000) {
				String str = null;
				if (msg.obj != null) {
					str = (String) msg.obj;
				}

				Map<String, String> map = new HashMap<String, String>();
				// Splitting on both '&' and '=' alternates keys and values.
				// "msg_code=100&pay_status=102&pay_price=600" becomes {msg_code=100,
				// pay_status=102, pay_price=600}.
				String[] keyValues = str.split("&|=");
				for (int i = 0; i < keyValues.length; i += 2) {
					map.put(keyValues[i], keyValues[i + 1]);
				}

				if (Integer.parseInt(map.get("msg_code")) == 100) {
					if (map.get("pay_status") != null) {
						int pay_status = Integer.parseInt(map.get("pay_status"));
						int pay_price = Integer.parseInt(map.get("pay_price"));
						int error_code = 0;
						if (map.get("error_code") != null) {
							error_code = Integer.parseInt(map.get("error_code"));
						}
						// Success needs status 102 and a price above 0. Status 101 means user
						// cancel for error_code 503, 506 or 805 and failure otherwise. A missing
						// error_code counts as 0, so it fails. Any other status, or a msg_code
						// other than 100, sends no callback.
						if (pay_status == 102 && pay_price>0) {
							chargeSuccess(str);

						} else if (pay_status == 101) {
							if (error_code != -1) {
								if (error_code == 503 || error_code == 506
										|| error_code == 805) {
									chargeUserCancel(str);
								} else {
									chargeFail(str);
								}
							} else {
								chargeFail(str);
							}
						}
					}

				} else {
					int error_code = Integer.parseInt(map
							.get("error_code"));
				}
			}
		}
	}
	
	/**
	 * 初始化
	 * 
	 * @return
	 */
	public int initSkServer(){
		// Handler() binds to the calling thread's Looper, so this must run on a thread that has
		// one, and handleMessage runs there.
		mPayHandler = new PayHandler();
		mSkyPayServer = SkyPayServer.getInstance();
		initRet = mSkyPayServer.init(mPayHandler);
		return initRet;
	}
	
	/**
	 * 计费失败回调
	 * 
	 * @param str
	 */
	private void chargeFail(String str) {
		switch (gameType) {
		case AdPlatformsConstants.COCOS_GAME:
			ChargeMoneyCallBack.chargeMoneyFail(callbackPar);
			break;

		case AdPlatformsConstants.UNITY_GAME:
			UnityPlayer.UnitySendMessage(UnityInit.callBackObject,
					UnityInit.callBackMethod, AdPlatformsConstants.UNITY_CALLBACK_FAIL);
			break;

		case AdPlatformsConstants.JAVA_GAME:
			java_CallBack.chargeMoneyFail(callbackPar);
			break;

		}

	}

	/**
	 * 计费成功回调
	 * 
	 * @param str
	 */
	private void chargeSuccess(String str) {
		switch (gameType) {
		case AdPlatformsConstants.COCOS_GAME:
			ChargeMoneyCallBack.chargeMoneySuccess(callbackPar);
			break;

		case AdPlatformsConstants.UNITY_GAME:
			UnityPlayer.UnitySendMessage(UnityInit.callBackObject,
					UnityInit.callBackMethod, AdPlatformsConstants.UNITY_CALLBACK_SUCCESS);
			break;

		case AdPlatformsConstants.JAVA_GAME:
			java_CallBack.chargeMoneySuccess(callbackPar);
			break;

		}

	}

	/**
	 * 用户取消回调
	 * 
	 * @param str
	 */
	private void chargeUserCancel(String str) {
		switch (gameType) {
		case AdPlatformsConstants.COCOS_GAME:
			ChargeMoneyCallBack.cancelCharge(callbackPar);
			break;

		case AdPlatformsConstants.UNITY_GAME:
			UnityPlayer.UnitySendMessage(UnityInit.callBackObject,
					UnityInit.callBackMethod, AdPlatformsConstants.UNITY_CALLBACK_USERCANCEL);
			break;

		case AdPlatformsConstants.JAVA_GAME:
			java_CallBack.cancelCharge(callbackPar);
			break;

		}

	}

}
