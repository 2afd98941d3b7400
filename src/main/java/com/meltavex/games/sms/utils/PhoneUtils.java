/*
 * Static helpers that read device, network, package and screen state from Android system services.
 * Many of them catch failures and return a fallback such as "", "unknown", "unknow", 0 or false
 * instead of throwing. getChannelId and getRenRenAppId cache manifest meta-data in
 * AdPlatformsConstants' static fields. getUUID2Mds combines the Android ID, getTelephoneSerialNum
 * and getLocalMacAddress into an MD5 fingerprint. getAccMode collapses getNetWorkType into three
 * classes.
 */
package com.meltavex.games.sms.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * PhoneUtils
 * 
 * 用于获取移动设备状态信息的工具类
 * 
 */
public class PhoneUtils {

	/**
	 * Indexed by a 4-bit value from 0 to 15 in getUUID2Mds. The upper-case letters make the
	 * fingerprint upper-case hex.
	 */
	private static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * 是否第一次启动应用，保存到SharedPreferences
	 * @param context
	 * @return 
	 */
	public static int checkFirstStart(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("RenRenGameSdkfirstApps", Context.MODE_PRIVATE);
		
		// The default of 1 means the key was never written. The first call on empty preferences
		// returns 1 and stores 0, and every later call returns 0. commit writes synchronously, so
		// an immediate second call already sees 0.
		int first = settings.getInt("RenRenGameSdkfirstApp", 1);
		if(first == 1)
		{
			Editor editor = settings.edit();
			editor.putInt("RenRenGameSdkfirstApp", 0);
			editor.commit();		
		}
		
		return first;
	}
	
	/**
	 * 检查是否横屏
	 * @param context
	 * @return
	 */
	public static boolean checkLandscape(Context context)
	{
		boolean isLandscape=false;
		try{
			Configuration mConfiguration = context.getResources().getConfiguration(); 
			int ori = mConfiguration.orientation; 
			// Every orientation other than landscape, including portrait, yields false, and so
			// does a failure reading the configuration.
			if (ori == Configuration.ORIENTATION_LANDSCAPE) { 
				// 横屏
				isLandscape = true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return isLandscape;
	}
	
	/**
	 * 检查网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean checkNetwork(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				if (info != null) {
					if (info.isConnected()) {
						// Returns true only when an active network exists, reports isConnected,
						// and is in state CONNECTED. A missing service, no active network, or an
						// exception gives false.
						return info.getState() == State.CONNECTED;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * 返回当前机器的三种接入模式
	 * 
	 * @param context
	 * @return
	 */
	public static String getAccMode(Context context)
	{
		// Maps "3GWAP" to "3G", and "CMWAP", "CUWAP" or "CTWAP" to "2G". Everything else,
		// including "WIFI", "unknown" and mobile data on a non-WAP APN, is reported as "WIFI".
		String networkType = getNetWorkType(context);
		if ("3GWAP".equals(networkType)) {
			return "3G";
		} else if ("CMWAP".equals(networkType) || "CUWAP".equals(networkType)
				|| "CTWAP".equals(networkType)) {
			return "2G";
		} else {
			return "WIFI";
		}
	}
	
	/**
	 * 获取应用程序名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getApplicationName(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai = context.getApplicationInfo();
		String name = (String) pm.getApplicationLabel(ai);
		return name;
	}
	
	/**
	 * 获取运营商名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getCarrier(Context context) {
		String carrierName = "unknow";
		try {
			if (context != null) {
				TelephonyManager telManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// The operator string is split after its first three characters, so "12345"
				// becomes "123-45". A null string or one shorter than three characters throws
				// inside the try, and the method returns "unknow".
				String networkOperator = telManager.getNetworkOperator();
				if (!"".equals(networkOperator)) {
					int size = networkOperator.length();
					carrierName = networkOperator.substring(0, 3) + "-"
							+ networkOperator.substring(3, size);
					return carrierName;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return carrierName;
	}
	
	/**
	 * 获取渠道号
	 * 
	 * @param context
	 * @return
	 */
	public static int getChannelId(Context context) {
		try {
			// Bundle.getInt returns 0 for a missing key, so the read repeats on each call. If the
			// application has no meta-data bundle, the exception is caught and the current value,
			// 0, is returned.
			if (AdPlatformsConstants.CHANNEL_ID == 0) {
				Bundle meta = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA).metaData;
				AdPlatformsConstants.CHANNEL_ID = meta.getInt("RenRenChannelId");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AdPlatformsConstants.CHANNEL_ID;
	}
	
	/**
	 * 获取IMSI
	 * 
	 * @param context
	 * @return
	 */
	public static String getImsi(Context context) {
		String imsi = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(
					Context.TELEPHONY_SERVICE);
			// getSubscriberId can return null, for example with no SIM. A missing phone-state
			// permission throws SecurityException, which leaves "".
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imsi;
	}

	/**
	 * 获取本地Mac地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getLocalMacAddress(Context context) {
		String mac = "";
		if (context == null) {
			return "";
		}
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// getMacAddress can return null. getUUID2Mds turns null into "" before using the
			// value.
			mac = info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}
	
	/**
	 * 获取设备型号
	 * @return
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetWorkType(Context context) {
		String netType = "unknown";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			if (info != null && info.isAvailable()) {
				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					// ExtraInfo holds the APN name. A null value leaves "unknown". Three names are
					// matched exactly, ignoring case, but "ctwap" is matched as a substring. Any
					// other mobile APN also stays "unknown".
					if (info.getExtraInfo() == null) {

					} else if (info.getExtraInfo().toLowerCase().equals("cmwap")) {
						netType = "CMWAP";
					} else if (info.getExtraInfo().toLowerCase().equals("uniwap")) {
						netType = "CUWAP";
					} else if (info.getExtraInfo().toLowerCase().equals("3gwap")) {
						netType = "3GWAP";
					} else if (info.getExtraInfo().toLowerCase().contains("ctwap")) {
						netType = "CTWAP";
					}
				} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					netType = "WIFI";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netType;
	}
	
	/**
	 * 获取当前系统时间
	 * 
	 * @return
	 */
	public static String getNowTime() {
		String pattern = "yyyy-MM-dd,HH:mm:ss";
		// Uses the default locale and time zone. The result is year-month-day, a comma, then
		// 24-hour time with seconds.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		String result = format.format(Calendar.getInstance().getTime());
		return result;
	}
	
	/**
	 * 获取系统版本号
	 * 
	 * @return
	 */
	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取包名
	 * 
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context) {
		String packageName = "";
		try {
			PackageManager manager = context.getPackageManager();
			// If the package manager cannot find the app's own package, the exception is caught
			// and "" is returned.
			packageName = manager.getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;
	}
	
	/**
	 * 获取本机号码，其中数字0-9分别替换为字母j、a-i
	 * @param context
	 * @return 替换后的号码，取不到号码时返回空串
	 */
	public static String getPhoneNum(Context context) {
		StringBuilder sb = new StringBuilder();
		try {
			TelephonyManager mTM = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = mTM.getLine1Number();
			HashMap<String,String> hmap = null;
		    if(null != number){
		    	hmap = new HashMap<String, String>();
		    	hmap.put("0","j");
				hmap.put("1", "a");
				hmap.put("2", "b");
				hmap.put("3", "c");
				hmap.put("4", "d");
				hmap.put("5", "e");
				hmap.put("6", "f");
				hmap.put("7", "g");
				hmap.put("8", "h");
				hmap.put("9", "i");
		    	// Digits are replaced one by one and any other character is copied, so "+8613"
		    	// becomes "+hfac". A null number or an exception returns whatever has been built
		    	// so far, which is "" for null.
		    	for (int i = 0; i < number.length(); i++) {
		    		String c = String.valueOf(number.charAt(i));
		    		if (hmap.containsKey(c)) {
						sb.append(hmap.get(c));
					} else{
						sb.append(c);
					}
				}
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 获取数字指纹ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getUUID2Mds(Context context){
		String deviceKey = "";
		
		String uuid = "";
		
		try {
			// The key is ANDROID_ID, "_", IMEI, "_", then the MAC without colons in upper case. A
			// null ANDROID_ID or IMEI is concatenated as the text "null", and a null MAC becomes
			// "".
			deviceKey = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID) + "_";
			deviceKey = deviceKey + getTelephoneSerialNum(context) + "_";
			String mac = getLocalMacAddress(context);
			if (mac != null) {
				mac = mac.replaceAll(":", "").toUpperCase();
			} else {
				mac = "";
			}
			deviceKey = deviceKey + mac;
			
			// MD5加密
			byte[] btInput = deviceKey.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得密文
			byte[] md = mdInst.digest();
			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;

			// Each byte becomes two hex characters, high nibble first, so the 16-byte MD5 digest
			// yields 32 characters. Byte -1 widens to int 0xFFFFFFFF, and >>> 4 & 0xf gives 15, so
			// the pair is "FF". Byte 0x0A gives "0A". Any exception leaves uuid as "".
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			
			uuid = new String(str);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return uuid;
	}
	
	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionCode(Context context) {
		String versionCode = "";
		try {
			// The int versionCode is turned into decimal text, so 12 becomes "12". A failure
			// returns "".
			versionCode = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * 获取版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * 获取人人应用ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getRenRenAppId(Context context) {
		try {
			// The value is read from the string meta-data "RenRenGameAppId" only while the cached
			// field is "". Once it is set, later calls return the cached value without touching
			// the package manager.
			if (AdPlatformsConstants.RENREN_APP_ID.equals("")) {
				Bundle meta = context.getPackageManager().getApplicationInfo( 
						context.getPackageName(), PackageManager.GET_META_DATA).metaData;
				AdPlatformsConstants.RENREN_APP_ID = meta.getString("RenRenGameAppId");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AdPlatformsConstants.RENREN_APP_ID;
	}
	
	/**
	 * 获取运营商应用ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getSKAppId(Context context) {
		long intApplicationId = 0;
		try {		
			// The int meta-data "SKChargeAppId" is returned as decimal text, so 123 becomes "123".
			// A missing key or a failure gives "0". The value is not stored into SK_APP_ID.
			if (AdPlatformsConstants.SK_APP_ID.equals("")) {
				Bundle meta = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA).metaData;
				intApplicationId = meta.getInt("SKChargeAppId");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intApplicationId + "";
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		// Pixel metrics of the default display follow its current rotation, so height and width
		// swap when the screen turns.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	/**
	 * 获取IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static String getTelephoneSerialNum(Context context) {
		String telephoneSerialNum = "";
		try {
			if (context != null) {
				TelephonyManager telManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// getDeviceId can return null. A null context returns "" without querying the
				// service.
				telephoneSerialNum = telManager.getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return telephoneSerialNum;
	}
	
	/**
	 * 是不是ROOT权限的手机，是返回true 不是返回false
	 * 
	 * @return
	 */
	public static boolean isRoot() {
		boolean rooted = false;
		// Only these two su paths are checked. A device with su anywhere else still returns false.
		if (new File("/system/bin/su").exists()
				|| new File("/system/xbin/su").exists()) {
			rooted = true;
		}
		return rooted;
	}
}
