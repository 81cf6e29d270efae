package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The forgotten login password and changing the login password. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordTest extends AppFlowSupport {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Opens the next screen the app starts, checking which one it is. */
	private <T extends Activity> T openNext(Class<T> cls) throws Exception {
		Intent next = next();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return open(cls, next);
	}

	@Test
	public void forgottenPasswordIsSetAgainWithTheSmsCode() throws Exception {
		open(LoginPswActivity.class, new Intent(app, LoginPswActivity.class).putExtra("flag", "login"))
				.findViewById(R.id.goto_reset_login_pwd_btn).performClick();
		ResetLoginPwdActivity account = openNext(ResetLoginPwdActivity.class);
		type(account, R.id.reset_account_etv, "13800000002");
		account.findViewById(R.id.goto_auth_code_btn).performClick();

		GetAuthCodeResetTradePwdActivity sms = openNext(GetAuthCodeResetTradePwdActivity.class);
		sms.findViewById(R.id.get_authcode_btn).performClick();
		waitFor(() -> gateway.state().smsCode("13800000002", "find_password") != null);
		type(sms, R.id.trader_authcode_etv, gateway.state().smsCode("13800000002", "find_password"));
		sms.findViewById(R.id.goto_resume_btn).performClick();

		ResetLoginNewPwdActivity newPwd = openNext(ResetLoginNewPwdActivity.class);
		type(newPwd, R.id.reset_LoginPsw_Edt, "new12345");
		type(newPwd, R.id.reset_OnceLoginPsw_newEdt, "new54321");
		newPwd.findViewById(R.id.reset_LoginNewPsw_btn).performClick();
		assertEquals("两次输入的登录密码不同", ShadowToast.getTextOfLatestToast());
		type(newPwd, R.id.reset_OnceLoginPsw_newEdt, "new12345");
		newPwd.findViewById(R.id.reset_LoginNewPsw_btn).performClick();

		ResetLoginPwdSucessActivity done = openNext(ResetLoginPwdSucessActivity.class);
		assertEquals("您的登录密码已找回成功", ((TextView) done.findViewById(R.id.body_txv)).getText().toString());
		assertEquals("new12345", gateway.state().user("13800000002").password);
		done.findViewById(R.id.goto_login_btn).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void accountCenterChecksTheOldPasswordThenSetsTheNewOne() throws Exception {
		loginAs("13800000001");
		open(MyAccountCenterActivity.class, new Intent(app, MyAccountCenterActivity.class))
				.findViewById(R.id.myac_change_loginpsw_layout).performClick();
		ResetLoginPswActivity screen = openNext(ResetLoginPswActivity.class);
		type(screen, R.id.reset_loginPsw_etv, "abc12345");
		screen.findViewById(R.id.reset_loginPsw_next_btn).performClick();
		TextView label = screen.findViewById(R.id.old_loginPsw_tv);
		waitFor(() -> "新登录密码".contentEquals(label.getText()));

		type(screen, R.id.reset_loginPsw_etv, "xyz67890");
		screen.findViewById(R.id.reset_loginPsw_next_btn).performClick();
		waitFor(screen::isFinishing);
		assertEquals("修改登录密码成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("xyz67890", gateway.state().user("13800000001").password);
	}

	@Test
	public void forgetLinkOfTheLoggedInUserOnlyTakesTheirOwnAccount() throws Exception {
		loginAs("13800000001");
		ResetLoginPswActivity screen = open(ResetLoginPswActivity.class,
				new Intent(app, ResetLoginPswActivity.class).putExtra("flag", "verify_password"));
		screen.findViewById(R.id.forget_loginPsw_tv).performClick();
		assertTrue(screen.isFinishing());
		ResetLoginPwdActivity account = openNext(ResetLoginPwdActivity.class);
		type(account, R.id.reset_account_etv, "13800000002");
		account.findViewById(R.id.goto_auth_code_btn).performClick();
		waitFor(() -> count("verify_user") == 1 && !account.mProgressDialog.isShowing());
		assertEquals("该账户不是当前登录的账户", ShadowToast.getTextOfLatestToast());
		type(account, R.id.reset_account_etv, "13800000001");
		account.findViewById(R.id.goto_auth_code_btn).performClick();
		assertEquals("coxf2", openNext(GetAuthCodeResetTradePwdActivity.class).getIntent().getStringExtra("flag"));
	}

	@Test
	public void changeLoginPasswordWithTheOldOne() throws Exception {
		loginAs("13800000001");
		open(MyAccountActivity.class, new Intent(app, MyAccountActivity.class))
				.findViewById(R.id.goto_modify_login_pwd_btn).performClick();
		ModifyLoginPwdActivity old = openNext(ModifyLoginPwdActivity.class);
		type(old, R.id.modify_LoginPsw_Edt, "abc99999");
		old.findViewById(R.id.modify_PswNum_btn).performClick();
		waitFor(() -> count("verify_login") == 1 && !old.mProgressDialog.isShowing());
		assertEquals("原登录密码错误", ShadowToast.getTextOfLatestToast());
		type(old, R.id.modify_LoginPsw_Edt, "abc12345");
		old.findViewById(R.id.modify_PswNum_btn).performClick();

		ModifyLoginNewPswActivity next = openNext(ModifyLoginNewPswActivity.class);
		type(next, R.id.modify_LoginPsw_newEdt, "new12345");
		type(next, R.id.modify_OnceLoginPsw_newEdt, "new12345");
		next.findViewById(R.id.modify_LoginNewNum_btn).performClick();
		ModifySucActicity done = openNext(ModifySucActicity.class);
		assertEquals("您的登录密码已修改成功", ((TextView) done.findViewById(R.id.moditySuc_bodyTxv)).getText().toString());
		assertEquals("new12345", gateway.state().user("13800000001").password);
	}
}
