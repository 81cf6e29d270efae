/*
 * Stand-in for the app's gateway server: the commands of the account center (real-name
 * authentication, trade password, phone number, login password, logout).
 */
package gateway;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * verify_identy, user_verify_tiecard; verify_trading, modify_trading, verify_idcard,
 * check_tradingSms, get_trading; send_sms, do_edit_phone, modify_phone; verify_password,
 * set_password; logout. All act on the user of the request's token. A refused request answers
 * "4000" with the reason in msg (the screens show it).
 */
public class AccountCommands {

	/** 业务失败：msg 为原因 */
	static final String FAILED = "4000";

	/** The SMS type of the phone change (send_sms / user_sendSms type=modify_phone). */
	static final String MODIFY_PHONE = "modify_phone";
	/** The SMS type the trade-password reset sends (user_sendSms type=find_password). */
	static final String FIND_PASSWORD = "find_password";

	private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,}$");
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern BANK_CARD = Pattern.compile("^\\d{15,19}$");
	private static final Pattern ID_18 = Pattern.compile(
			"^\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

	public static void register(GatewayServer server) {
		server.register("verify_identy", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return verifyIdenty(call);
			}
		});
		server.register("user_verify_tiecard", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return verifyTieCard(call);
			}
		});
		server.register("verify_trading", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				checkTradePassword(call.currentUser(), call.required("password"));
				return Reply.ok("交易密码正确", null);
			}
		});
		server.register("modify_trading", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return modifyTrading(call);
			}
		});
		server.register("verify_idcard", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return verifyIdCard(call);
			}
		});
		server.register("check_tradingSms", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				GatewayState.User user = call.currentUser();
				checkCode(call, user.phone, FIND_PASSWORD);
				return Reply.ok("验证成功", null);
			}
		});
		server.register("get_trading", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return getTrading(call);
			}
		});
		server.register("send_sms", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return sendSms(call);
			}
		});
		GatewayServer.Command editPhone = new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return editPhone(call);
			}
		};
		server.register("do_edit_phone", editPhone);
		// GetAuthCodeActivity's phone change (request=modify_phone) does the same with the code
		// that user_sendSms type=modify_phone sent.
		server.register("modify_phone", editPhone);
		server.register("verify_password", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				GatewayState.User user = call.currentUser();
				if (!user.password.equals(call.required("password"))) {
					throw refuse("原登录密码错误");
				}
				return Reply.ok("验证成功", null);
			}
		});
		server.register("set_password", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				GatewayState.User user = call.currentUser();
				user.password = newPassword(call, "登录密码");
				return Reply.ok("登录密码修改成功", null);
			}
		});
		server.register("logout", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				call.currentUser();
				call.state().logout(call.param("token"));
				return Reply.ok("退出成功", null);
			}
		});
	}

	static Reply.Refusal refuse(String msg) {
		return new Reply.Refusal(FAILED, msg);
	}

	/**
	 * 身份证号格式，与客户端 Tools.isValidIdNum / vIDNumByRegex 相同：15 位数字，或 18 位且出生日期
	 * 合法、校验位正确。
	 */
	static boolean validIdNumber(String id) {
		if (id.matches("^\\d{15}$")) {
			return true;
		}
		if (!ID_18.matcher(id).matches()) {
			return false;
		}
		int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		String check = "10X98765432";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weight[i];
		}
		return Character.toUpperCase(id.charAt(17)) == check.charAt(sum % 11);
	}

	/** Checks name and ID number of a real-name request; refuses a verified user or a used ID. */
	private static void checkIdentity(Call call, GatewayState.User user, String name, String id) {
		if (user.real_name != null) {
			throw refuse("您已完成实名认证");
		}
		if (!CHINESE_NAME.matcher(name).matches()) {
			throw refuse("姓名格式有误");
		}
		if (!validIdNumber(id)) {
			throw refuse("身份证号码不合法");
		}
		for (GatewayState.User other : call.state().users()) {
			if (id.equalsIgnoreCase(other.identity_card)) {
				throw refuse("该身份证号码已被认证");
			}
		}
	}

	/** 实名认证并设置交易密码；items.custom 是成功页显示的话 */
	static Reply verifyIdenty(Call call) {
		GatewayState.User user = call.currentUser();
		String name = call.required("real_name");
		String id = call.required("identity");
		String tradePassword = call.required("tradePassword");
		checkIdentity(call, user, name, id);
		if (!PASSWORD.matcher(tradePassword).matches()) {
			throw refuse("交易密码为6-16位字母数字组合");
		}
		user.real_name = name;
		user.identity_card = id.toUpperCase();
		user.trade_password = tradePassword;
		JsonObject items = new JsonObject();
		items.addProperty("real_name", name);
		items.addProperty("identity", user.identity_card);
		items.addProperty("custom", name + "，您已完成实名认证，交易密码设置成功");
		return Reply.ok("实名认证成功", items);
	}

	/** 实名三要素绑卡：姓名、身份证号、银行卡号；已实名的用户姓名、身份证号须与实名信息一致 */
	static Reply verifyTieCard(Call call) {
		GatewayState.User user = call.currentUser();
		String name = call.required("username");
		String id = call.required("usericard").trim();
		String card = call.required("userbankcard").replace(" ", "");
		if (user.real_name == null) {
			checkIdentity(call, user, name, id);
		} else if (!user.real_name.equals(name) || !user.identity_card.equalsIgnoreCase(id)) {
			throw refuse("姓名或身份证号与实名认证信息不符");
		}
		if (!BANK_CARD.matcher(card).matches()) {
			throw refuse("银行卡号有误");
		}
		user.real_name = name;
		user.identity_card = id.toUpperCase();
		user.bank_card = card;
		return Reply.ok("认证成功", null);
	}

	private static void checkTradePassword(GatewayState.User user, String password) {
		if (user.trade_password == null) {
			throw refuse("您尚未设置交易密码");
		}
		if (!user.trade_password.equals(password)) {
			throw refuse("交易密码错误");
		}
	}

	/** The "password" parameter as a new password (6-16 letters and digits). */
	private static String newPassword(Call call, String what) {
		String password = call.required("password");
		if (!PASSWORD.matcher(password).matches()) {
			throw refuse(what + "为6-16位字母数字组合");
		}
		return password;
	}

	static Reply modifyTrading(Call call) {
		GatewayState.User user = call.currentUser();
		checkTradePassword(user, call.required("old_password"));
		user.trade_password = newPassword(call, "交易密码");
		return Reply.ok("交易密码修改成功", null);
	}

	/** 找回交易密码第一步：身份证号须与实名认证的一致 */
	static Reply verifyIdCard(Call call) {
		GatewayState.User user = call.currentUser();
		String card = call.required("card");
		if (user.identity_card == null) {
			throw refuse("您尚未实名认证");
		}
		if (!user.identity_card.equalsIgnoreCase(card)) {
			throw refuse("身份证号码与实名认证信息不符");
		}
		return Reply.ok("验证成功", null);
	}

	/** The "code" parameter must be the last code sent to phone for type. */
	private static void checkCode(Call call, String phone, String type) {
		String code = call.required("code");
		if (!code.equals(call.state().smsCode(phone, type))) {
			throw refuse("验证码错误");
		}
	}

	/** 找回交易密码：短信验证码（find_password，check_tradingSms 已验过）对了就设新交易密码，验证码随之作废 */
	static Reply getTrading(Call call) {
		GatewayState.User user = call.currentUser();
		checkCode(call, user.phone, FIND_PASSWORD);
		user.trade_password = newPassword(call, "交易密码");
		call.state().clearSms(user.phone, FIND_PASSWORD);
		return Reply.ok("交易密码找回成功", null);
	}

	/** The "phone" parameter as a new phone number: well-formed and not registered. */
	private static String newPhone(Call call) {
		String phone = call.required("phone");
		if (!MOBILE.matcher(phone).matches()) {
			throw refuse("手机号码格式有误");
		}
		if (call.state().user(phone) != null) {
			throw refuse("该手机号码已被注册");
		}
		return phone;
	}

	/** 修改手机号：向新号码发验证码 */
	static Reply sendSms(Call call) {
		call.currentUser();
		String type = call.required("type");
		if (!MODIFY_PHONE.equals(type)) {
			throw refuse("不支持的短信类型 " + type);
		}
		call.state().sendSms(newPhone(call), type);
		return Reply.ok("验证码已发送", null);
	}

	/** 修改手机号：新号码收到的验证码对了就换号，验证码随之作废 */
	static Reply editPhone(Call call) {
		GatewayState.User user = call.currentUser();
		String phone = newPhone(call);
		checkCode(call, phone, MODIFY_PHONE);
		call.state().clearSms(phone, MODIFY_PHONE);
		user.phone = phone;
		return Reply.ok("手机号码修改成功", null);
	}
}
