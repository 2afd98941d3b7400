/*
 * Stores the Unity GameObject name and method that SkServerInit passes to UnitySendMessage.
 * initUnity must run before any charge result arrives.
 */
package com.meltavex.games.sms.utils;

/**
 * UnityInit.class
 * 
 * Unity回调JAVA层初始化
 * 
 */
public class UnityInit {
	public static String callBackObject;
	public static String callBackMethod;

	/**
	 * Unity初始化数据重置
	 * 
	 * @param strObject
	 * @param strMethod
	 */
	public static void initUnity(String strObject, String strMethod) {
		callBackObject = strObject;
		callBackMethod = strMethod;
	}
}
