package com.bridenia.sdk.ad.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bridenia.sdk.ad.open.AdView;
import com.bridenia.sdk.ad.open.AdsPinyouListener;
import com.bridenia.sdk.ad.open.Tracking;
import com.bridenia.sdk.ad.stub.AdServerStub;
import com.tornetix.jiudouyu.application.JiudouyuApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
	private final AdServerStub stub = new AdServerStub();

	@Before
	public void start() throws Exception {
		stub.start();
	}

	@After
	public void stop() {
		stub.stop();
	}

	@Test
	public void conversionQueuedWhileTheServerWasDownIsSentLaterAndAppStartTracks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the app started before the stand-in: its conversion was kept in the queue
		new AsynBackPostTask(app).new BackPostTask().run();
		assertTrue(stub.await("/mcvt", 1, 5000));
		assertEquals("GET", stub.requests("/mcvt").get(0).method);

		((JiudouyuApplication) app).onCreate();
		assertTrue(stub.await("/madv", 1, 5000));
		assertTrue(stub.await("/mcvt", 2, 5000));
		// the manifest's advertiser and conversion type, and the app's name in UTF-8
		String conversion = stub.requests("/mcvt").get(1).body;
		assertTrue(conversion, conversion.contains("\"a\":\"jiudouyu-adid\"") && conversion.contains("\"gl\":\"1\"")
				&& conversion.contains("\"an\":\"九斗鱼\""));
		assertTrue(stub.requests("/madv").get(0).body.contains("jiudouyu-adid"));

		Map<String, String> extend = new HashMap<String, String>();
		extend.put("user_product", "101");
		Tracking.conversion(app, "6794", null, extend);
		assertTrue(stub.await("/mcvt", 3, 5000));
		assertTrue(stub.requests("/mcvt").get(2).body.contains("\"gl\":\"6794\""));
	}

	@Test
	public void bannerLoadsAnAdForItsSlotAndReportsToTheListener() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final boolean[] loaded = new boolean[1];
		AdView adView = new AdView(activity, "unit-42");
		adView.setAdsPinyouListener(new AdsPinyouListener() {
			public void onAdLoaded() {
				loaded[0] = true;
			}

			public void onAdShowFailed() {
			}

			public void onAdClicked() {
			}

			public void onAdClosed() {
			}

			public boolean onAdOpenInBrowser(String url) {
				return false;
			}
		});
		adView.loadAd();
		assertTrue(stub.await("/pyfixed", 1, 5000));
		String bid = stub.requests("/pyfixed").get(0).body;
		assertTrue(bid, bid.contains("unit-42") && bid.contains("\"name\":\"九斗鱼\""));
		for (int i = 0; i < 500 && !loaded[0]; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(loaded[0]);
		assertTrue(stub.await("/track", 1, 5000));
	}
}
