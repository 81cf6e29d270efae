package com.tornetix.jiudouyu.application;

import com.tornetix.jiudouyu.util.PrefUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JiudouyuApplicationTest {

	@Test
	public void onCreateSavesVersionChannelAndDeviceIdAndHonoursPushSetting() {
		JiudouyuApplication app = (JiudouyuApplication) RuntimeEnvironment.getApplication();
		assertEquals(app, JiudouyuApplication.getApplication());
		assertEquals("1.0.0", PrefUtil.getStringPref(app, "app_version"));
		assertEquals("jiudouyu", PrefUtil.getStringPref(app, "umeng_chanel"));
		assertEquals(32, PrefUtil.getStringPref(app, "imei").length());
		assertFalse(JPushInterface.isPushStopped(app));

		PrefUtil.savePref(app, "enable_push", false);
		app.onCreate();
		assertTrue(JPushInterface.isPushStopped(app));
	}
}
