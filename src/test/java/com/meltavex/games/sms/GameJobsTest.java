package com.meltavex.games.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.meltavex.games.sms.sk.JavaGameCallBack;
import com.meltavex.games.sms.sk.RenRenCocosGame;
import com.meltavex.games.sms.sk.RenRenJavaGame;
import com.meltavex.games.sms.sk.RenRenUnityGame;
import com.meltavex.games.sms.utils.SkServerInit;
import com.mellario.pay.sdk.SkyPayServer;

import example.adserver.AdServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Each job as a game runs it: its Activity calls a front class, and the reports and the sign
 * request reach the ad server stand-in, the order the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	private Activity activity;

	private final List<String> javaResults = new ArrayList<String>();

	private final JavaGameCallBack callBack = new JavaGameCallBack() {
		public void chargeMoneySuccess(String callbackPar) {
			javaResults.add("success:" + callbackPar);
		}

		public void chargeMoneyFail(String callbackPar) {
			javaResults.add("fail:" + callbackPar);
		}

		public void cancelCharge(String callbackPar) {
			javaResults.add("cancel:" + callbackPar);
		}
	};

	@Before
	public void setUp() throws Exception {
		AdServer.start();
		AdServer.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle meta = new Bundle();
		meta.putString("RenRenGameAppId", "game-7");
		meta.putInt("SKChargeAppId", 3001);
		meta.putInt("RenRenChannelId", 12);
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(
				activity.getPackageName()).applicationInfo.metaData = meta;
		SkServerInit.mSkyPayServer = null;
		SkyPayServer.getInstance().setAnswer(SkyPayServer.UNPAID);
		ShadowChargeMoneyCallBack.calls.clear();
	}

	@Test
	public void startAppReportsTheStartAndInitialisesBilling() throws Exception {
		RenRenJavaGame.startApp(activity, callBack);

		Map<String, String> report = posts("/poly/repo", 1).get(0);
		assertEquals("41", report.get("event_type"));
		assertEquals("game-7", report.get("app_id"));
		assertEquals("12", report.get("channel_id"));
		assertEquals(activity.getPackageName(), report.get("package_name"));
		assertEquals(32, report.get("uuid").length());
		assertSame(SkyPayServer.getInstance(), SkServerInit.mSkyPayServer);
		assertNotNull(SkServerInit.mPayHandler);
	}

	@Test
	public void javaChargeSignsOrdersAndReportsUnpaidAsFail() throws Exception {
		RenRenJavaGame.startApp(activity, callBack);
		posts("/poly/repo", 1);
		RenRenJavaGame.chargeMoney(600, "gem-pack", 2);
		idleUntil(() -> !javaResults.isEmpty());

		assertEquals(List.of("fail:gem-pack"), javaResults);
		Map<String, String> sign = posts("/poly/skyconfig", 1).get(0);
		assertEquals("600", sign.get("money"));
		assertEquals("2", sign.get("pay_type"));
		assertEquals("gem-pack", sign.get("callbackPar"));
		assertEquals("3", sign.get("gameType"));
		assertEquals("3001", sign.get("sk_app_id"));
		Map<String, String> order = new HashMap<String, String>();
		for (String pair : SkyPayServer.getInstance().getLastOrderInfo().split("&")) {
			order.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		String answer = AdServer.answered("/poly/skyconfig").get(0);
		assertTrue(answer.contains("<order_sn>" + order.get("orderId") + "</order_sn>"));
		assertTrue(answer.contains("<sig>" + order.get("merchantSign") + "</sig>"));
		assertEquals("https://adserver.example/poly/notify?order_sn=" + order.get("orderId"),
				order.get("notifyAddress"));
		assertEquals("600", order.get("price"));
		assertEquals("3001", order.get("appId"));
	}

	@Test
	public void cocosChargePaidReachesTheNativeSuccess() throws Exception {
		SkyPayServer.getInstance().setAnswer(SkyPayServer.PAID);
		RenRenCocosGame.startApp(activity);
		assertEquals("41", posts("/poly/repo", 1).get(0).get("event_type"));
		RenRenCocosGame.chargeMoney(300, "coins", 1);
		idleUntil(() -> !ShadowChargeMoneyCallBack.calls.isEmpty());

		assertEquals(List.of("success:coins"), ShadowChargeMoneyCallBack.calls);
		assertEquals("1", posts("/poly/skyconfig", 1).get(0).get("gameType"));
	}

	@Test
	public void unityChargeCancelledReachesTheGamesObjectAndMethod() throws Exception {
		SkyPayServer.getInstance().setAnswer(SkyPayServer.CANCELLED);
		RenRenUnityGame.startApp(activity);
		assertEquals("41", posts("/poly/repo", 1).get(0).get("event_type"));
		RenRenUnityGame.chargeMoney(100, "OnPayResult", "Shop", 1);
		idleUntil(() -> !ShadowLog.getLogsForTag("UnityPlayer").isEmpty());

		assertEquals("Shop.OnPayResult(usercancel)",
				ShadowLog.getLogsForTag("UnityPlayer").get(0).msg);
	}

	@Test
	public void exitAppReportsTheRunTimeAndFinishes() throws Exception {
		RenRenJavaGame.startApp(activity, callBack);
		posts("/poly/repo", 1);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(600));
		RenRenJavaGame.exitApp();

		Map<String, String> report = posts("/poly/repo", 2).get(1);
		assertEquals("42", report.get("event_type"));
		assertEquals("600", report.get("time"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backgroundReportsExitAndForegroundStartsAgain() throws Exception {
		RenRenJavaGame.startApp(activity, callBack);
		posts("/poly/repo", 1);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(300));
		RenRenJavaGame.changeToBackground();
		assertEquals("300", posts("/poly/repo", 2).get(1).get("time"));

		ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
		SkServerInit.mSkyPayServer = null;
		RenRenJavaGame.changeToForeground();
		assertEquals("41", posts("/poly/repo", 3).get(2).get("event_type"));
		assertSame(SkyPayServer.getInstance(), SkServerInit.mSkyPayServer);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
		RenRenJavaGame.changeToBackground();
		assertEquals("20", posts("/poly/repo", 4).get(3).get("time"));
	}

	/** Idles the main looper while the worker threads run, until done holds. */
	private static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}

	private static List<Map<String, String>> posts(String path, int count) throws Exception {
		idleUntil(() -> AdServer.received(path).size() >= count);
		return AdServer.received(path);
	}
}
