package com.tornetix.jiudouyu.activity;

import android.content.Intent;

import com.tornetix.jiudouyu.data.HomeReturnModel;
import com.tornetix.jiudouyu.util.LockPatternUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppFlowSupport {

	@Test
	public void firstRunOpensTheGuide() throws Exception {
		Intent next = launch();
		assertOpens(NewbieGuideActivity.class, next);
		assertEquals(1, count("get_server_list"));
		assertEquals(1, count("home"));
	}

	@Test
	public void seenGuideOpensMainWithTheHomeData() throws Exception {
		guideSeen();
		Intent next = launch();
		assertOpens(MainActivity.class, next);
		assertEquals("from_start", next.getStringExtra("flag"));
		HomeReturnModel home = (HomeReturnModel) next.getSerializableExtra("homeData");
		assertEquals("201", home.getItems().getProject().getProject_id());
	}

	@Test
	public void loggedInUserWithAGestureGetsTheLock() throws Exception {
		guideSeen();
		loginAs("13800000001");
		LockPatternUtils.saveLockPattern(app, "password", "14789");
		Intent next = launch();
		assertOpens(GestureUnlockActivity.class, next);
		assertNotNull(next.getSerializableExtra("homeData"));
	}
}
