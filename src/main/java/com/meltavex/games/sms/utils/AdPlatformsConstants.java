/*
 * Shared constants and process-wide mutable state for the SDK. It holds network timeouts, server
 * endpoints, the result strings sent to Unity, and the game type codes that SkServerInit switches
 * on to choose a callback route. RENREN_APP_ID and CHANNEL_ID start empty or 0 and are filled
 * lazily and cached by PhoneUtils.
 */
package com.meltavex.games.sms.utils;

/**
 * AdPlatformsConstants.class
 * 
 * 常量定义
 * 
 */
public class AdPlatformsConstants {

	// 联网超时&读取超时
	public static final int CONNTIMEOUT = 20000;
	public static final int READTIMEOUT = 20000;

	// 应用启动时间
	public static long START_APP_TIME = 0;
	public static long RUN_APP_TIME = 0;
	public static long COUNT_RUN_APP_TIME = 0;
	public static int RUN_FOREGROUND_COUNT = 1;

	// 人人应用ID
	public static String RENREN_APP_ID = "";
	// 运营商应用ID
	public static String SK_APP_ID = "";
	/**
	 * 0 means not yet loaded. PhoneUtils.getChannelId reads it from manifest meta-data on every
	 * call while it is still 0.
	 */
	public static int CHANNEL_ID = 0;

	// 配置请求地址
	public static final String CONFIG_URL = "http://10.30.35.147:8090/poly/config?";
	// 自定义上报地址
	public static final String REPORT_CUSTOM_URL = "http://ads.example/poly/repo?";
	// 获取SDK请求地址
	public static final String REQUEST_SK_ADDRESS = "http://ads.example/poly/skyconfig?";
	public static String UNITY_CALLBACK_SUCCESS = "success";
	public static String UNITY_CALLBACK_FAIL = "fail";
	public static String UNITY_CALLBACK_USERCANCEL= "usercancel";
	// 运营商参数
	public static final String systemId = "300024";
	public static final String merchant_id = "YOUR_MERCHANT_ID";

	// 计费参数: 短信计费
	public static final String payMethod = "sms";

	// game type
	public static final int COCOS_GAME = 1;
	public static final int UNITY_GAME = 2;
	public static final int JAVA_GAME = 3;

}
