package com.meltavex.games.sms.sk.server;

import android.app.Activity;
import android.content.Context;

import com.meltavex.games.sms.sk.bean.SKInfoBean;
import com.meltavex.games.sms.sk.bean.ServerResponseBean;
import com.meltavex.games.sms.sk.business.ProcessChargeMoney;
import com.meltavex.games.sms.sk.http.RequestData;
import com.meltavex.games.sms.sk.parser.XmlParser;
import com.meltavex.games.sms.utils.AdPlatformsConstants;
import com.meltavex.games.sms.utils.PhoneUtils;
import com.mellario.pay.sdk.SkyPayServer;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One worker for either a charge (SKCHARGE) or an event report (REPORT_EVENT), selected by opType.
 */
public class AdThread implements Runnable {

	private Context context;

	private List<NameValuePair> requestData;

	public String orderInfo;

	/**
	 * Up to 4 attempts with a 10 s sleep after each, so a failing run takes about 40 s.
	 */
	private static final int MAX_TRYNUM = 4;

	public final static int START_APP = 41;

	public final static int EXIT_APP = 42;

	public final static int SKINIT = 44;

	public final static int SKCHARGE = 500;

	public final static int REPORT_EVENT = 200;

	public final static int STATUS_OK = 1;

	public final static int STATUS_FAIL = -1000;

	public final static int STATUS_RESPONSE_ERROR = -2000;

	public final static int STATUS_NONETWORK = -3000;

	private int responseCode;
	
	private int retry_num = 0;
	
	private long sleep_time = 10 * 1000;
	
	private int opType;
	
	ProcessChargeMoney processChargeMoney;
	
	public int eventType;
	

	/**
	 * Reads processChargeMoney.activity, so that field must already be set; eventType stays 0.
	 */
	public AdThread(int opType,ProcessChargeMoney processChargeMoney){
		this.context=processChargeMoney.activity;
		this.opType=opType;
		this.processChargeMoney=processChargeMoney;
	}
	public AdThread(Context context, int eventType, int opType){
		this.context = context;
		this.eventType = eventType;
		this.opType = opType;
	}
		
		

	/**
	 * Builds a key=value& string for SkyPayServer. Values are appended without encoding and come
	 * from the static SKInfoBean, so it must be parsed first.
	 */
	public static String RequestToSK(Context context,ProcessChargeMoney processChargeMoney){
		StringBuffer orderInfo = new StringBuffer();
		orderInfo.append("appId").append("=").append(PhoneUtils.getSKAppId(context));
		
		orderInfo.append("&").append("appName").append("=").append(PhoneUtils.getApplicationName(context));
		
		orderInfo.append("&").append("appVersion").append("=").append(PhoneUtils.getVersionCode(context));
		
		orderInfo.append("&").append("merchantId").append("=").append(AdPlatformsConstants.merchant_id);
		
		orderInfo.append("&").append("merchantSign").append("=").append(SKInfoBean.sig);
		
		orderInfo.append("&").append("payType").append("=").append(processChargeMoney.pay_type);
		
		orderInfo.append("&").append("orderId").append("=").append(SKInfoBean.order_sn);
		
		orderInfo.append("&").append("payMethod").append("=").append(AdPlatformsConstants.payMethod);
		
		orderInfo.append("&").append("price").append("=").append(processChargeMoney.money);
		
		orderInfo.append("&").append("systemId").append("=").append(AdPlatformsConstants.systemId);
		
		orderInfo.append("&").append("notifyAddress").append("=").append(SKInfoBean.notify_addr);

		return orderInfo.toString();
	}
	
	private int reportForSK(){
		int status = STATUS_OK;
		String req_url = "https://adserver.example/poly/skyconfig?";
		String ID_KEY = PhoneUtils.getRenRenAppId(context);
		requestData = RequestData.getReportDataForSK(context,ID_KEY,processChargeMoney);
		RequestData requestData = new RequestData();
		ServerResponseBean serverResponseBean = requestData.getDataForPost(
				req_url, this.requestData);

		String response = serverResponseBean.result;
		responseCode = serverResponseBean.responseCode;

		// An empty or null body counts as a failure and is retried.
		if (response == null || "".equals(response)) {
			status = STATUS_FAIL;
		} else {
			// A one-character body is neither parsed nor charged, yet it returns STATUS_OK and
			// ends retries.
			if(response.length()>1){
				XmlParser xmlParser=new XmlParser();
				xmlParser.parserSKSignXml(response,context);
				// Called from the worker thread; context must be an Activity, or the cast throws.
				CallSkToCharge(RequestToSK(context,processChargeMoney),context);
			}
		}
		return status;
	}	
		
		


	public void CallSkToCharge(String orderInfo, Context context){
		SkyPayServer.getInstance().startActivityAndPay(
				(Activity) context, orderInfo);
	}
	
	@Override
	public void run() {
		int status = STATUS_FAIL;
		// retry_num is always 0 here, so the loop runs at most MAX_TRYNUM times.
		for (int i = retry_num; i < MAX_TRYNUM; i++) {
			switch(opType){
				case SKCHARGE:
					status = reportForSK();
					break;
				case REPORT_EVENT:
					status = reportEvent();
					break;
			}
			// Both report methods return only STATUS_OK or STATUS_FAIL, so in practice only
			// success ends the loop early.
			if (status != STATUS_FAIL) {
				if (status == STATUS_NONETWORK || status == STATUS_OK) {
					break;
				}
			}
			if (status == STATUS_RESPONSE_ERROR) {
				break;
			}
			// Also sleeps after the last failed attempt; an interrupt is only logged and retrying
			// continues.
			try {
				Thread.sleep(sleep_time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	
	private int reportEvent(){
		int status = STATUS_OK;
		String req_url = "http://adserver.example/poly/repo?";
		String ID_KEY = PhoneUtils.getRenRenAppId(context);
		// Other events report a duration of 0.
		long time = 0;
		if(eventType==EXIT_APP){
			// Seconds. For example, start 1000 and exit 1600 give time 600; COUNT_RUN_APP_TIME
			// adds the time since RUN_APP_TIME.
			long exitTime = System.currentTimeMillis() / 1000;
			time = exitTime - AdPlatformsConstants.START_APP_TIME;
			AdPlatformsConstants.COUNT_RUN_APP_TIME = exitTime
					- AdPlatformsConstants.RUN_APP_TIME
					+ AdPlatformsConstants.COUNT_RUN_APP_TIME;
		}
		requestData = RequestData.getReportData(eventType, context, ID_KEY, time);
		RequestData requestData = new RequestData();
		ServerResponseBean serverResponseBean = requestData
				.getDataForPost(req_url, this.requestData);
		

		String response = serverResponseBean.result;

		if (response != null && !"".equals(response)) {
			status = STATUS_OK;
		} else {
			status = STATUS_FAIL;
		}

		return status;
	}

}
