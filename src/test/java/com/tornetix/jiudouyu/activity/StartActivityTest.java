package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.tornetix.jiudouyu.R;

import com.tornetix.jiudouyu.data.HomeReturnModel;
import com.tornetix.jiudouyu.util.LockPatternUtils;
import com.tornetix.jiudouyu.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
	public void startAdThatTheMainScreenSavedShowsAtTheNextStart() throws Exception {
		guideSeen();
		open(MainActivity.class, launch());
		waitFor(() -> !PrefUtil.getStringPref(app, "pic_url").isEmpty());
		ImageView image = (ImageView) Robolectric.buildActivity(StartActivity.class).setup().get().findViewById(R.id.start_image);
		waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.start_bg);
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
