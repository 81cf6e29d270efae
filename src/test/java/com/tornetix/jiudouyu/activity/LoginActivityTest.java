package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login: phone, password, back where the login was asked for. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppFlowSupport {

	/** The login screen as the assets tab opens it for a user not logged in. */
	private LoginActivity loginScreen() {
		return open(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("flag", "to_my_fund"));
	}

	/** Types the phone, sends check_phone and opens the password screen the app starts. */
	private LoginPswActivity passwordScreen(String phone) throws Exception {
		LoginActivity login = loginScreen();
		((EditText) login.findViewById(R.id.login_account_etv)).setText(phone);
		login.findViewById(R.id.login_btn).performClick();
		Intent next = next();
		assertEquals(LoginPswActivity.class.getName(), next.getComponent().getClassName());
		return open(LoginPswActivity.class, next);
	}

	private void submitPassword(LoginPswActivity screen, String password) {
		((EditText) screen.findViewById(R.id.login_account_psw)).setText(password);
		screen.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void loginSavesTheSessionAndGoesBackToTheAssetsTab() throws Exception {
		LoginPswActivity screen = passwordScreen("13800000001");
		assertEquals("138 0000 0001", ((TextView) screen.findViewById(R.id.show_PhoneNum)).getText().toString());

		submitPassword(screen, "abc12345");
		Intent main = next();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("to_my_fund", main.getStringExtra("flag"));
		assertTrue(screen.isFinishing());
		assertTrue(PrefUtil.getBooleanPref(app, "is_logined", false));
		assertEquals("13800000001", gateway.state().userByToken(PrefUtil.getStringPref(app, "token")).phone);
		assertEquals("on", PrefUtil.getStringPref(app, "name_status"));
		assertEquals("张三", PrefUtil.getStringPref(app, "real_name"));
		assertEquals("on", PrefUtil.getStringPref(app, "trader_status"));
	}

	@Test
	public void wrongPasswordGetsTheGatewaysMessage() throws Exception {
		LoginPswActivity screen = passwordScreen("13800000002");
		submitPassword(screen, "abc99999");
		waitFor(() -> count("login") == 1 && !screen.mProgressDialog.isShowing());
		assertEquals("手机号或登录密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(PrefUtil.getBooleanPref(app, "is_logined", false));
		assertFalse(screen.isFinishing());

		// a password of the wrong form never reaches the gateway
		submitPassword(screen, "abc");
		assertEquals("登录密码是6~16位数字和字母的组合", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("login"));
	}

	@Test
	public void emptyOrMalformedPhoneIsRefusedByTheScreen() throws Exception {
		LoginActivity login = loginScreen();
		assertFalse(login.findViewById(R.id.login_btn).isEnabled());
		((EditText) login.findViewById(R.id.login_account_etv)).setText("1380000");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(0, count("check_phone"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
