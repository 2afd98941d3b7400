package com.meltavex.games.sms.sk.bean;

import java.io.Serializable;

/**
 * All fields are static, so every instance shares one set of values and the latest parse wins.
 */
public class SKInfoBean implements Serializable{

	public static int code;

	public static String desc;

	public static String order_sn;

	public static String sig;

	public static String notify_addr;
}
