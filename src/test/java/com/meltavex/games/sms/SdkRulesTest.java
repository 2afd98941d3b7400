package com.meltavex.games.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.meltavex.games.sms.sk.JavaGameCallBack;
import com.meltavex.games.sms.sk.bean.SKInfoBean;
import com.meltavex.games.sms.sk.parser.XmlParser;
import com.meltavex.games.sms.utils.AdPlatformsConstants;
import com.meltavex.games.sms.utils.GameLog;
import com.meltavex.games.sms.utils.LocationUtils;
import com.meltavex.games.sms.utils.PhoneUtils;
import com.meltavex.games.sms.utils.SkServerInit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The rules that the jobs rest on: the billing result's routing, the sign XML, the device data.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void payResultRoutesByStatusPriceAndErrorCode() {
		final List<String> results = new ArrayList<String>();
		SkServerInit.gameType = AdPlatformsConstants.JAVA_GAME;
		SkServerInit.callbackPar = "tag";
		SkServerInit.java_CallBack = new JavaGameCallBack() {
			public void chargeMoneySuccess(String callbackPar) {
				results.add("success");
			}

			public void chargeMoneyFail(String callbackPar) {
				results.add("fail");
			}

			public void cancelCharge(String callbackPar) {
				results.add("cancel");
			}
		};
		new SkServerInit().initSkServer();
		Handler handler = SkServerInit.mPayHandler;
		String[][] cases = {
				{ "pay_status=102&pay_price=600&error_code=0", "success" },
				{ "pay_status=102&pay_price=0&error_code=0", null },
				{ "pay_status=101&pay_price=0&error_code=503", "cancel" },
				{ "pay_status=101&pay_price=0&error_code=506", "cancel" },
				{ "pay_status=101&pay_price=0&error_code=805", "cancel" },
				{ "pay_status=101&pay_price=0&error_code=402", "fail" },
				{ "pay_status=101&pay_price=0&error_code=-1", "fail" },
		};
		for (String[] c : cases) {
			results.clear();
			handler.handleMessage(Message.obtain(handler, 1000, "msg_code=100&" + c[0]));
			assertEquals(c[0], c[1] == null ? List.of() : List.of(c[1]), results);
		}
	}

	@Test
	public void signXmlFillsEveryFieldAndDecodesTheNotifyAddress() {
		new XmlParser().parserSKSignXml("<sms><state><code>7</code><desc>fine</desc></state>"
				+ "<data><order_sn>A-1</order_sn><sig>ab12</sig>"
				+ "<notify_addr>https%3A%2F%2Fn.example%2Fpay%3Fid%3D1</notify_addr></data></sms>", app);

		assertEquals(7, SKInfoBean.code);
		assertEquals("fine", SKInfoBean.desc);
		assertEquals("A-1", SKInfoBean.order_sn);
		assertEquals("ab12", SKInfoBean.sig);
		assertEquals("https://n.example/pay?id=1", SKInfoBean.notify_addr);
	}

	@Test
	public void carrierIsSplitAfterTheCountryCode() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setNetworkOperator("46002");
		assertEquals("460-02", PhoneUtils.getCarrier(app));
		shadowOf(tm).setNetworkOperator("");
		assertEquals("unknow", PhoneUtils.getCarrier(app));
	}

	@Test
	public void phoneNumberDigitsBecomeLetters() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number("+8613907");
		assertEquals("+hfacijg", PhoneUtils.getPhoneNum(app));
	}

	@Test
	public void onlyTheFirstStartCountsAsFirst() {
		assertEquals(1, PhoneUtils.checkFirstStart(app));
		assertEquals(0, PhoneUtils.checkFirstStart(app));
	}

	@Test
	public void accessModeFollowsTheMobileApn() {
		String[][] cases = { { "3gwap", "3G" }, { "cmwap", "2G" }, { "uniwap", "2G" },
				{ "ctwap", "2G" }, { "cmnet", "WIFI" } };
		for (String[] c : cases) {
			assertEquals(c[0], c[1], PhoneUtils.getAccMode(withMobileApn(c[0])));
		}
	}

	@Test
	public void addressComesFromTheLastKnownLocationOnceACall() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(lm.getBestProvider(new Criteria(), false));
		location.setLatitude(31.2);
		location.setLongitude(121.5);
		shadowOf(lm).setLastKnownLocation(location.getProvider(), location);
		Address address = new Address(Locale.getDefault());
		address.setAddressLine(0, "1 Bund Road");
		address.setAddressLine(1, "Shanghai");
		ShadowStaticGeocoder.addresses = List.of(address);

		LocationUtils.getAddress(app);
		LocationUtils.getAddress(app);

		assertEquals(31.2, LocationUtils.latitude, 0);
		assertEquals(121.5, LocationUtils.longitude, 0);
		assertEquals("1 Bund RoadShanghai", LocationUtils.address);
	}

	@Test
	public void aLocationThatArrivesLaterIsRecordedAndStopsTheUpdates() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		String provider = lm.getBestProvider(new Criteria(), false);
		shadowOf(lm).setLastKnownLocation(provider, null);
		LocationUtils.getAddress(app);
		Location location = new Location(provider);
		location.setLatitude(22.5);
		location.setLongitude(114.1);
		shadowOf(lm).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(22.5, LocationUtils.latitude, 0);
		assertEquals(114.1, LocationUtils.longitude, 0);
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void errorMessagesAreLogged() {
		GameLog.e("boom");
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("GameLog").get(0).type);
		assertEquals("boom", ShadowLog.getLogsForTag("GameLog").get(0).msg);
	}

	private Context withMobileApn(String apn) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(apn);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
		return app;
	}
}
