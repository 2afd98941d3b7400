/*
 * Stand-in for the carrier's SMS billing SDK, which no registry serves. It charges nothing: it
 * answers each order through the handler given to init, as the SDK does, with a message whose
 * what is 1000 and whose obj is "msg_code=100&pay_status=..&pay_price=..&error_code=..".
 * It answers unpaid unless a test's own call to setAnswer says otherwise.
 */
package com.mellario.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class SkyPayServer {

	public static final int UNPAID = 0;
	public static final int PAID = 1;
	public static final int CANCELLED = 2;

	private static SkyPayServer instance;

	private Handler handler;
	private int answer = UNPAID;
	private String lastOrderInfo;

	public static synchronized SkyPayServer getInstance() {
		if (instance == null) {
			instance = new SkyPayServer();
		}
		return instance;
	}

	public int init(Handler handler) {
		this.handler = handler;
		return 0;
	}

	public void startActivityAndPay(Activity activity, String orderInfo) {
		lastOrderInfo = orderInfo;
		String result;
		if (answer == PAID) {
			result = "msg_code=100&pay_status=102&pay_price=" + orderValue(orderInfo, "price")
					+ "&error_code=0";
		} else if (answer == CANCELLED) {
			result = "msg_code=100&pay_status=101&pay_price=0&error_code=503";
		} else {
			result = "msg_code=100&pay_status=101&pay_price=0&error_code=402";
		}
		handler.sendMessage(Message.obtain(handler, 1000, result));
	}

	/** Set by a test only: how the next orders are answered. */
	public void setAnswer(int answer) {
		this.answer = answer;
	}

	/** The order string of the latest charge, for a test to read. */
	public String getLastOrderInfo() {
		return lastOrderInfo;
	}

	private static String orderValue(String orderInfo, String key) {
		for (String pair : orderInfo.split("&")) {
			if (pair.startsWith(key + "=")) {
				return pair.substring(key.length() + 1);
			}
		}
		return "0";
	}
}
