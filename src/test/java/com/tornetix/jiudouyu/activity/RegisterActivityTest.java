package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.PrefUtil;

import gateway.GatewayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, agreement page, SMS activation, register-success screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppFlowSupport {
	private static final String PHONE = "13900000009";

	/** An unknown phone typed on the login screen leads to registration. */
	private RegisterActivity registerScreen() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("flag", "first_start"));
		((EditText) login.findViewById(R.id.login_account_etv)).setText(PHONE);
		login.findViewById(R.id.login_btn).performClick();
		Intent next = next();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		return open(RegisterActivity.class, next);
	}

	private void register(RegisterActivity screen, String phone) {
		((EditText) screen.findViewById(R.id.register_account_etv)).setText(phone);
		((EditText) screen.findViewById(R.id.register_pwd_etv)).setText("abc12345");
		((CheckBox) screen.findViewById(R.id.register_cb)).setChecked(true);
		screen.findViewById(R.id.register_btn).performClick();
	}

	/** The code screen the registration opens, with the code "sent" to the phone. */
	private GetAuthCodeActivity codeScreen(RegisterActivity screen) throws Exception {
		register(screen, PHONE);
		Intent next = next();
		assertEquals("oxf1", next.getStringExtra("flag"));
		GetAuthCodeActivity code = open(GetAuthCodeActivity.class, next);
		code.findViewById(R.id.get_authcode_btn).performClick();
		waitFor(() -> gateway.state().smsCode(PHONE, "register_active") != null && !code.mProgressDialog.isShowing());
		assertEquals("验证码已发送至139****0009", ShadowToast.getTextOfLatestToast());
		return code;
	}

	private void submitCode(GetAuthCodeActivity screen, String code) {
		((EditText) screen.findViewById(R.id.register_authcode_etv)).setText(code);
		screen.findViewById(R.id.goto_resume_btn).performClick();
	}

	@Test
	public void registerActivateAndReachTheSuccessScreen() throws Exception {
		RegisterActivity screen = registerScreen();
		screen.findViewById(R.id.notify_protocolTxv).performClick();
		RegisterAgreementActivity agreement = open(RegisterAgreementActivity.class, next());
		String page = shadowOf((WebView) agreement.findViewById(R.id.help_webview)).getLastLoadedUrl();
		assertTrue(page, page.startsWith(gateway.url() + "?request=register_agreement&"));

		GetAuthCodeActivity code = codeScreen(screen);
		GatewayState.User user = gateway.state().user(PHONE);
		assertFalse(user.active);
		submitCode(code, gateway.state().smsCode(PHONE, "register_active"));
		Intent realName = next();
		assertEquals(RealNameAuthActivity.class.getName(), realName.getComponent().getClassName());
		assertTrue(user.active);
		assertTrue(PrefUtil.getBooleanPref(app, "is_logined", false));
		assertEquals(user, gateway.state().userByToken(PrefUtil.getStringPref(app, "token")));

		// real-name authentication skipped: the success screen without bonus, then the main screen
		RealNameAuthActivity auth = open(RealNameAuthActivity.class, realName);
		auth.findViewById(R.id.show_dialog_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		RegisterSucessWithoutBonusdActivity success = open(RegisterSucessWithoutBonusdActivity.class, next());
		success.findViewById(R.id.goto_main_btn).performClick();
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(success.isFinishing());

		// or done: the register-success screen logs in with the password typed at registration
		type(auth, R.id.set_trader_pwd_etv, "trade135");
		type(auth, R.id.set_name_etv, "李四");
		type(auth, R.id.set_id_number_etv, "110101199003071233");
		auth.findViewById(R.id.goto_register_success_btn).performClick();
		RegisterSucessActivity registered = open(RegisterSucessActivity.class, next());
		waitFor(() -> count("login") == 1 && "on".equals(PrefUtil.getStringPref(app, "name_status")));
		assertEquals("李四", PrefUtil.getStringPref(app, "real_name"));
		assertEquals(user, gateway.state().userByToken(PrefUtil.getStringPref(app, "token")));

		// 去认证: the card is bound to the name and ID number given above, and to no other
		registered.findViewById(R.id.goto_attes_btn).performClick();
		AttestationActivity att = open(AttestationActivity.class, next());
		type(att, R.id.attes_realName_etv, "张三");
		type(att, R.id.attes_idCard_etv, "110101199003071233");
		type(att, R.id.trade_psw_etv, "6222020200112233445");
		att.findViewById(R.id.attes_next_btn).performClick();
		waitFor(() -> "姓名或身份证号与实名认证信息不符".equals(ShadowToast.getTextOfLatestToast()));
		type(att, R.id.attes_realName_etv, "李四");
		att.findViewById(R.id.attes_next_btn).performClick();
		assertEquals(RealNameAuthSucessActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("6222020200112233445", user.bank_card);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void accountNeverActivatedIsActivatedWithItsPassword() throws Exception {
		RegisterActivity screen = registerScreen();
		codeScreen(screen);
		register(screen, PHONE);
		assertEquals("abc12345", next().getStringExtra("pwd"));

		// the login of that account offers the activation and takes the typed password along
		PrefUtil.savePref(app, "phone_number", PHONE);
		LoginPswActivity login = open(LoginPswActivity.class, new Intent(app, LoginPswActivity.class));
		type(login, R.id.login_account_psw, "abc12345");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> count("login") == 1 && ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent activate = next();
		assertEquals(PHONE, activate.getStringExtra("textStr"));
		submitCode(open(GetAuthCodeActivity.class, activate), gateway.state().smsCode(PHONE, "register_active"));
		assertEquals("abc12345", next().getStringExtra("password"));
		assertTrue(gateway.state().user(PHONE).active);
	}

	@Test
	public void registeredPhoneAndWrongCodeAreRefused() throws Exception {
		RegisterActivity screen = registerScreen();
		register(screen, "13800000002");
		waitFor(() -> count("user_register") == 1 && !((AbstractForMainActivity) screen).mProgressDialog.isShowing());
		assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());

		GetAuthCodeActivity code = codeScreen(screen);
		String sent = gateway.state().smsCode(PHONE, "register_active");
		submitCode(code, sent.equals("000000") ? "111111" : "000000");
		waitFor(() -> count("user_active") == 1 && !code.mProgressDialog.isShowing());
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(gateway.state().user(PHONE).active);
		assertFalse(PrefUtil.getBooleanPref(app, "is_logined", false));
	}
}
