package com.meltavex.games.sms.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * GameLog.class
 * 
 * 调试消息
 * 
 */
public class GameLog {
	
	private static boolean flag = true;
	
	/**
	 * 日志过滤
	 * 
	 * @param tag
	 * @param message
	 */
	public static void d(String tag, String message) {
		if (!flag) {
			return;
		}	
		Log.d(tag, message);
	}
	
	/**
	 * 日志过滤
	 * 
	 * @param message
	 */
	public static void e(String message) {
		if (!flag) {
			return;
		}	
		Log.e("GameLog", message);
	}
	
	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param message
	 */
	public static void showToast(Context context, String message) {
		if (!flag) {
			return;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
