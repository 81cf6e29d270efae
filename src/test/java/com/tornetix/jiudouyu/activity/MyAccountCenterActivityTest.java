package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.util.LockPatternUtils;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.view.GestureLockView;

import cn.jpush.android.api.JPushInterface;
import gateway.GatewayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account center, opened from the assets tab's top bar, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountCenterActivityTest extends AppFlowSupport {

	/** The assets tab of the main screen; its top bar opens the account center. */
	private ActivityController<MyAccountCenterActivity> center() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("flag", "to_my_fund"));
		main.findViewById(R.id.topbar_Complex).performClick();
		Intent intent = nextOf(MyAccountCenterActivity.class);
		return Robolectric.buildActivity(MyAccountCenterActivity.class, intent).setup();
	}

	/** The next started screen of a class (others the screens start meanwhile are skipped). */
	private Intent nextOf(Class<?> cls) throws Exception {
		Intent next;
		do {
			next = next();
		} while (!cls.getName().equals(next.getComponent().getClassName()));
		return next;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void toast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void attestationVerifiesTheRealName() throws Exception {
		GatewayState.User user = loginAs("13800000002");
		MyAccountCenterActivity center = center().get();
		assertEquals("138****0002", text(center, R.id.myac_name));
		assertEquals("未认证 >>", text(center, R.id.myac_resum_status_tv));
		center.findViewById(R.id.real_name_layout).performClick();
		AttestationActivity att = open(AttestationActivity.class, nextOf(AttestationActivity.class));
		waitFor(() -> "实名认证后即可投资".equals(text(att, R.id.attes_ad_tv)));
		assertEquals("认证信息仅用于身份验证", text(att, R.id.top_message));
		type(att, R.id.attes_realName_etv, "李四");
		type(att, R.id.attes_idCard_etv, "11010519491231002x");
		type(att, R.id.trade_psw_etv, "6222020200112233445");
		att.findViewById(R.id.attes_next_btn).performClick();
		assertEquals(RealNameAuthSucessActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("on", PrefUtil.getStringPref(app, "name_status"));
		assertEquals("李四", user.real_name);
		assertEquals("11010519491231002X", user.identity_card);
		assertEquals("6222020200112233445", user.bank_card);
	}

	@Test
	public void attestationRefusesMissingFieldsAndBadIdNumbersItself() throws Exception {
		loginAs("13800000002");
		center().get().findViewById(R.id.real_name_layout).performClick();
		AttestationActivity att = open(AttestationActivity.class, nextOf(AttestationActivity.class));
		type(att, R.id.attes_realName_etv, "李四");
		att.findViewById(R.id.attes_next_btn).performClick();
		assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
		type(att, R.id.attes_idCard_etv, "110105194912310021");
		type(att, R.id.trade_psw_etv, "6222020200112233445");
		att.findViewById(R.id.attes_next_btn).performClick();
		assertEquals("身份证号不合法，请重新输入", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(0, count("user_verify_tiecard"));
	}

	@Test
	public void realNameAuthFromTheAccountScreenSetsTheTradePassword() throws Exception {
		GatewayState.User user = loginAs("13800000002");
		MyAccountActivity account = open(MyAccountActivity.class, new Intent(app, MyAccountActivity.class));
		assertEquals("尚未实名认证", text(account, R.id.my_certification_tv));
		account.findViewById(R.id.goto_certificate_btn).performClick();
		RealNameAuthActivity auth = open(RealNameAuthActivity.class, nextOf(RealNameAuthActivity.class));
		type(auth, R.id.set_trader_pwd_etv, "abc123");
		type(auth, R.id.set_name_etv, "李四");
		// 18 characters pass the screen's own check; the gateway checks the check digit
		type(auth, R.id.set_id_number_etv, "110105194912310021");
		auth.findViewById(R.id.goto_register_success_btn).performClick();
		toast("身份证号码不合法");
		assertNull(user.real_name);
		type(auth, R.id.set_id_number_etv, "11010519491231002X");
		auth.findViewById(R.id.goto_register_success_btn).performClick();
		RealNameAuthSucessActivity done = open(RealNameAuthSucessActivity.class, nextOf(RealNameAuthSucessActivity.class));
		assertEquals("李四，您已完成实名认证，交易密码设置成功", text(done, R.id.notify_txv));
		assertEquals("abc123", user.trade_password);
		assertEquals("11010519491231002X", user.identity_card);
	}

	@Test
	public void changeTheTradePassword() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		center().get().findViewById(R.id.myac_change_paypsw__layout).performClick();
		Intent intent = nextOf(SetPayPswActivity.class);
		assertEquals("verify_old_trade", intent.getStringExtra("flag"));
		SetPayPswActivity verify = open(SetPayPswActivity.class, intent);
		type(verify, R.id.set_paypsw_etv, "111111");
		verify.findViewById(R.id.set_paypsw_next_btn).performClick();
		toast("交易密码错误");
		type(verify, R.id.set_paypsw_etv, "135790");
		verify.findViewById(R.id.set_paypsw_next_btn).performClick();
		ModifyTraderNewPswActivity modify = open(ModifyTraderNewPswActivity.class, nextOf(ModifyTraderNewPswActivity.class));
		type(modify, R.id.modify_TraderPsw_Edt, "246810");
		type(modify, R.id.modify_OnceTraderPsw_newEdt, "246810");
		modify.findViewById(R.id.modify_TraderNewPsw_btn).performClick();
		ModifySucActicity done = open(ModifySucActicity.class, nextOf(ModifySucActicity.class));
		assertEquals("您的交易密码已修改成功", text(done, R.id.moditySuc_bodyTxv));
		assertEquals("246810", user.trade_password);
	}

	@Test
	public void theNewTradePasswordScreenSendsTheNewPassword() throws Exception {
		loginAs("13800000001");
		TypeNewTreadPwdActivity screen = open(TypeNewTreadPwdActivity.class, new Intent(app, TypeNewTreadPwdActivity.class));
		type(screen, R.id.typeNew_TraderPsw_Edt, "246810");
		type(screen, R.id.typeNew_OnceTraderPsw_Edt, "246810");
		screen.findViewById(R.id.modify_TraderNewPsw_btn).performClick();
		waitFor(() -> count("modify_trading") == 1);
		assertEquals("246810", gateway.requests().get(gateway.requests().size() - 1).params.get("password"));
	}

	@Test
	public void resetTheTradePasswordWithIdNumberAndSmsCode() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		center().get().findViewById(R.id.myac_forget_paypsw__layout).performClick();
		ReseTreadPwdActivity idCheck = open(ReseTreadPwdActivity.class, nextOf(ReseTreadPwdActivity.class));
		type(idCheck, R.id.reset_account_etv, "110101199001011235");
		idCheck.findViewById(R.id.goto_auth_code_btn).performClick();
		toast("身份证号码与实名认证信息不符");
		type(idCheck, R.id.reset_account_etv, "110101199001011234");
		idCheck.findViewById(R.id.goto_auth_code_btn).performClick();
		GetAuthCodeResetTradePwdActivity sms = open(GetAuthCodeResetTradePwdActivity.class, nextOf(GetAuthCodeResetTradePwdActivity.class));
		sms.findViewById(R.id.get_authcode_btn).performClick();
		waitFor(() -> gateway.state().smsCode("13800000001", "find_password") != null);
		type(sms, R.id.trader_authcode_etv, gateway.state().smsCode("13800000001", "find_password"));
		sms.findViewById(R.id.goto_resume_btn).performClick();
		ModifyTraderNewPswActivity reset = open(ModifyTraderNewPswActivity.class, nextOf(ModifyTraderNewPswActivity.class));
		type(reset, R.id.modify_TraderPsw_Edt, "975310");
		type(reset, R.id.modify_OnceTraderPsw_newEdt, "975310");
		reset.findViewById(R.id.modify_TraderNewPsw_btn).performClick();
		ResetLoginPwdSucessActivity done = open(ResetLoginPwdSucessActivity.class, nextOf(ResetLoginPwdSucessActivity.class));
		assertEquals("您的交易密码已找回成功", text(done, R.id.body_txv));
		assertEquals("975310", user.trade_password);
	}

	@Test
	public void changeThePhoneNumber() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		center().get().findViewById(R.id.myac_change_phNum_layout).performClick();
		SetPayPswActivity verify = open(SetPayPswActivity.class, nextOf(SetPayPswActivity.class));
		type(verify, R.id.set_paypsw_etv, "135790");
		verify.findViewById(R.id.set_paypsw_next_btn).performClick();
		ResetPhNumActivity phone = open(ResetPhNumActivity.class, nextOf(ResetPhNumActivity.class));
		type(phone, R.id.reset_phNum_etv, "13912345678");
		phone.findViewById(R.id.reset_phnum_get_authcode_btn).performClick();
		waitFor(() -> phone.findViewById(R.id.resetPhNum_show_tip).getVisibility() == View.VISIBLE);
		type(phone, R.id.reset_phNum_authcode_etv, gateway.state().smsCode("13912345678", "modify_phone"));
		phone.findViewById(R.id.retset_phNum_btn).performClick();
		assertEquals(MainActivity.class.getName(), nextOf(MainActivity.class).getComponent().getClassName());
		assertEquals("修改手机号码成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13912345678", PrefUtil.getStringPref(app, "phone_number"));
		assertEquals("13912345678", user.phone);
		assertNull(gateway.state().user("13800000001"));
	}

	@Test
	public void changeThePhoneNumberFromTheAccountScreen() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		open(MyAccountActivity.class, new Intent(app, MyAccountActivity.class)).findViewById(R.id.goto_modify_Phone_btn).performClick();
		ModifyPhoneActivity verify = open(ModifyPhoneActivity.class, nextOf(ModifyPhoneActivity.class));
		type(verify, R.id.modify_phoneNum_Edt, "135790");
		verify.findViewById(R.id.modifyPhoneNum_btn).performClick();
		ModifyPhoneNewNumActivity newNum = open(ModifyPhoneNewNumActivity.class, nextOf(ModifyPhoneNewNumActivity.class));
		type(newNum, R.id.modify_phoneNum_Edt, "13912345678");
		newNum.findViewById(R.id.modifyPhoneNum_btn).performClick();
		GetAuthCodeActivity sms = open(GetAuthCodeActivity.class, nextOf(GetAuthCodeActivity.class));
		sms.findViewById(R.id.get_authcode_btn).performClick();
		waitFor(() -> gateway.state().smsCode("13912345678", "modify_phone") != null);
		type(sms, R.id.register_authcode_etv, gateway.state().smsCode("13912345678", "modify_phone"));
		sms.findViewById(R.id.goto_resume_btn).performClick();
		ModifySucActicity done = open(ModifySucActicity.class, nextOf(ModifySucActicity.class));
		assertEquals("您绑定的手机号码已修改成功", text(done, R.id.moditySuc_bodyTxv));
		assertEquals("13912345678", PrefUtil.getStringPref(app, "phone_number"));
		assertEquals("13912345678", user.phone);
	}

	@Test
	public void newPhoneNumberMustBeWellFormedAndFree() throws Exception {
		loginAs("13800000001");
		ResetPhNumActivity phone = open(ResetPhNumActivity.class, new Intent(app, ResetPhNumActivity.class));
		type(phone, R.id.reset_phNum_etv, "1380000");
		phone.findViewById(R.id.reset_phnum_get_authcode_btn).performClick();
		assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.reset_phNum_etv, "13800000002");
		phone.findViewById(R.id.reset_phnum_get_authcode_btn).performClick();
		toast("该手机号码已被注册");
		type(phone, R.id.reset_phNum_etv, "13912345678");
		type(phone, R.id.reset_phNum_authcode_etv, "123456");
		phone.findViewById(R.id.retset_phNum_btn).performClick();
		toast("验证码错误");
		assertEquals("13800000001", PrefUtil.getStringPref(app, "phone_number"));
		assertNull(gateway.state().smsCode("13800000002", "modify_phone"));
	}

	@Test
	public void pushAndGestureSwitches() throws Exception {
		loginAs("13800000001");
		ActivityController<MyAccountCenterActivity> controller = center();
		MyAccountCenterActivity center = controller.get();
		CompoundButton push = (CompoundButton) center.findViewById(R.id.is_push_sbtn);
		assertFalse(push.isChecked());
		push.performClick();
		assertTrue(JPushInterface.isPushStopped(app));
		assertFalse(PrefUtil.getBooleanPref(app, "enable_push", true));
		((JiudouyuApplication) app).onCreate();
		assertTrue(JPushInterface.isPushStopped(app));
		push.performClick();
		assertFalse(JPushInterface.isPushStopped(app));
		assertTrue(PrefUtil.getBooleanPref(app, "enable_push", false));

		CompoundButton gesture = (CompoundButton) center.findViewById(R.id.gesture_unlock_sbtn);
		assertTrue(gesture.isChecked());
		gesture.performClick();
		Intent intent = nextOf(SetGesturePwdActivity.class);
		assertEquals("show", intent.getStringExtra("flag"));
		controller.pause().stop();
		SetGesturePwdActivity set = open(SetGesturePwdActivity.class, intent);
		GestureLockView lock = (GestureLockView) set.findViewById(R.id.set_gesture_lock_view);
		draw(lock, "14789");
		draw(lock, "14789");
		controller.restart().start().resume();
		assertFalse(gesture.isChecked());
		assertEquals("14789", LockPatternUtils.getLockPattern(app, "password"));
		gesture.performClick();
		assertEquals("", LockPatternUtils.getLockPattern(app, "password"));
		center.findViewById(R.id.myac_change_gesture_layout).performClick();
		Intent change = nextOf(SetGesturePwdActivity.class);
		assertEquals("show", change.getStringExtra("flag"));
		assertEquals("MyAccountCenter", change.getStringExtra("from"));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		loginAs("13800000001");
		LockPatternUtils.saveLockPattern(app, "password", "14789");
		String token = PrefUtil.getStringPref(app, "token");
		MyAccountCenterActivity center = center().get();
		center.findViewById(R.id.myac_exist_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		withText(dialog.getWindow().getDecorView(), "确认").performClick();
		waitFor(center::isFinishing);
		assertFalse(PrefUtil.getBooleanPref(app, "is_logined", true));
		assertEquals("", PrefUtil.getStringPref(app, "phone_number"));
		assertNull(gateway.state().userByToken(token));
		// the same user's next login meets no gesture lock
		loginAs("13800000001");
		assertEquals("", LockPatternUtils.getLockPattern(app, "password"));
	}
}
