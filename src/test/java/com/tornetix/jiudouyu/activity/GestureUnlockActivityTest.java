package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.LockPatternUtils;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.view.GestureLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GestureUnlockActivityTest extends AppFlowSupport {

	@Before
	public void loggedInWithGuideSeen() {
		guideSeen();
		loginAs("13800000001");
	}

	/** Sets the gesture the way the account screen opens the setting, then starts the app. */
	private GestureUnlockActivity setGestureAndStart(String pattern) throws Exception {
		Intent set = new Intent(app, SetGesturePwdActivity.class).putExtra("flag", "show").putExtra("from", "MyAccountCenter");
		SetGesturePwdActivity setter = open(SetGesturePwdActivity.class, set);
		GestureLockView lock = (GestureLockView) setter.findViewById(R.id.set_gesture_lock_view);
		draw(lock, pattern);
		draw(lock, pattern);
		assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
		Intent next = launch();
		assertOpens(GestureUnlockActivity.class, next);
		return open(GestureUnlockActivity.class, next);
	}

	@Test
	public void setGestureUnlocksToMain() throws Exception {
		GestureUnlockActivity unlock = setGestureAndStart("14789");
		assertEquals("138****0001", ((TextView) unlock.findViewById(R.id.unlock_phone_number_tv)).getText().toString());
		draw((GestureLockView) unlock.findViewById(R.id.gestureLockView), "14789");
		Intent main = next();
		assertOpens(MainActivity.class, main);
		assertEquals("from_start", main.getStringExtra("flag"));
		assertNotNull(main.getSerializableExtra("homeData"));
	}

	@Test
	public void fiveWrongGesturesLogOut() throws Exception {
		GestureUnlockActivity unlock = setGestureAndStart("14789");
		GestureLockView lock = (GestureLockView) unlock.findViewById(R.id.gestureLockView);
		TextView tip = (TextView) unlock.findViewById(R.id.unlock_tip);
		for (int i = 1; i <= 5; i++) {
			draw(lock, "1235");
			assertEquals("密码错误" + i + "次", tip.getText().toString());
		}
		assertEquals("错误次数超过5次，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(PrefUtil.getBooleanPref(app, "is_logined", true));
		assertEquals("", LockPatternUtils.getLockPattern(app, "password"));
		Intent login = next();
		assertOpens(LoginActivity.class, login);
		assertEquals("first_start", login.getStringExtra("flag"));
		assertTrue(unlock.isFinishing());
	}
}
