package com.meltavex.games.sms.sk.bean;

/**
 * Body and status of one POST; result may be null or empty.
 */
public class ServerResponseBean {
	
	public String result;
	
	public int responseCode;
}
