package com.meltavex.games.sms.sk.http;

import android.content.Context;

import com.meltavex.games.sms.sk.bean.ServerResponseBean;
import com.meltavex.games.sms.sk.business.ProcessChargeMoney;
import com.meltavex.games.sms.utils.AdPlatformsConstants;
import com.meltavex.games.sms.utils.LocationUtils;
import com.meltavex.games.sms.utils.PhoneUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the form pairs of the ad server's requests and POSTs them.
 */
public class RequestData {

	/**
	 * The event report: start (41) or exit (42), with the run time in seconds.
	 */
	public static List<NameValuePair> getReportData(int eventType,
			Context context, String ID_KEY, long time) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_id", ID_KEY));
		params.add(new BasicNameValuePair("event_type", eventType + ""));
		params.add(new BasicNameValuePair("time", time + ""));
		params.add(new BasicNameValuePair("count_run_time",
				AdPlatformsConstants.COUNT_RUN_APP_TIME + ""));
		addDeviceData(params, context);
		return params;
	}

	/**
	 * The sign request of a charge; the answer is the XML that XmlParser reads.
	 */
	public static List<NameValuePair> getReportDataForSK(Context context,
			String ID_KEY, ProcessChargeMoney processChargeMoney) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("app_id", ID_KEY));
		params.add(new BasicNameValuePair("sk_app_id", PhoneUtils.getSKAppId(context)));
		params.add(new BasicNameValuePair("money", processChargeMoney.money + ""));
		params.add(new BasicNameValuePair("pay_type", processChargeMoney.pay_type + ""));
		params.add(new BasicNameValuePair("callbackPar", processChargeMoney.callbackPar));
		params.add(new BasicNameValuePair("gameType", processChargeMoney.gameType + ""));
		addDeviceData(params, context);
		return params;
	}

	private static void addDeviceData(List<NameValuePair> params, Context context) {
		params.add(new BasicNameValuePair("channel_id", PhoneUtils.getChannelId(context) + ""));
		params.add(new BasicNameValuePair("first_start", PhoneUtils.checkFirstStart(context) + ""));
		params.add(new BasicNameValuePair("imei", PhoneUtils.getTelephoneSerialNum(context)));
		params.add(new BasicNameValuePair("imsi", PhoneUtils.getImsi(context)));
		params.add(new BasicNameValuePair("uuid", PhoneUtils.getUUID2Mds(context)));
		params.add(new BasicNameValuePair("mac", PhoneUtils.getLocalMacAddress(context)));
		params.add(new BasicNameValuePair("model", PhoneUtils.getModel()));
		params.add(new BasicNameValuePair("os_version", PhoneUtils.getOSVersion()));
		params.add(new BasicNameValuePair("carrier", PhoneUtils.getCarrier(context)));
		params.add(new BasicNameValuePair("net_type", PhoneUtils.getNetWorkType(context)));
		params.add(new BasicNameValuePair("acc_mode", PhoneUtils.getAccMode(context)));
		params.add(new BasicNameValuePair("phone_num", PhoneUtils.getPhoneNum(context)));
		params.add(new BasicNameValuePair("screen_width", PhoneUtils.getScreenWidth(context) + ""));
		params.add(new BasicNameValuePair("screen_height", PhoneUtils.getScreenHeight(context) + ""));
		params.add(new BasicNameValuePair("landscape", PhoneUtils.checkLandscape(context) + ""));
		params.add(new BasicNameValuePair("root", PhoneUtils.isRoot() + ""));
		params.add(new BasicNameValuePair("package_name", PhoneUtils.getPackageName(context)));
		params.add(new BasicNameValuePair("version_code", PhoneUtils.getVersionCode(context)));
		params.add(new BasicNameValuePair("version_name", PhoneUtils.getVersionName(context)));
		params.add(new BasicNameValuePair("now_time", PhoneUtils.getNowTime()));
		params.add(new BasicNameValuePair("latitude", LocationUtils.latitude + ""));
		params.add(new BasicNameValuePair("longitude", LocationUtils.longitude + ""));
		params.add(new BasicNameValuePair("address", LocationUtils.address));
	}

	/**
	 * POSTs the pairs form-encoded in UTF-8. On a failure result stays null, so the caller retries.
	 */
	public ServerResponseBean getDataForPost(String url, List<NameValuePair> params) {
		ServerResponseBean serverResponseBean = new ServerResponseBean();
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair pair : params) {
				if (body.length() > 0) {
					body.append("&");
				}
				String value = pair.getValue() == null ? "" : pair.getValue();
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append("=")
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(AdPlatformsConstants.CONNTIMEOUT);
			conn.setReadTimeout(AdPlatformsConstants.READTIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.toString().getBytes("UTF-8"));
			os.close();

			serverResponseBean.responseCode = conn.getResponseCode();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			serverResponseBean.result = bos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return serverResponseBean;
	}
}
