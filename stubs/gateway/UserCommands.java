/*
 * Stand-in for the app's gateway server: the commands of login, registration, the SMS codes and
 * the login password.
 */
package gateway;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * check_phone, login, user_register, user_sendSms, user_active, verify_user, verify_loginSms,
 * get_login, verify_login, modify_password (logout, verify_password, set_password and
 * check_tradingSms are AccountCommands'). Business refusals answer "4000" with a message the
 * app shows; "6000" is an unregistered phone (check_phone), "4003" a registered phone not yet
 * activated.
 */
public class UserCommands {

	/** 业务失败，msg 给用户看 */
	static final String FAIL = "4000";
	/** 手机号未注册 (check_phone) */
	static final String NOT_REGISTERED = "6000";
	/** 手机号已注册但未激活 */
	static final String NOT_ACTIVE = "4003";

	/** SMS code types the app sends (user_sendSms "type"). */
	static final String SMS_REGISTER = "register_active";
	static final String SMS_FIND_PASSWORD = "find_password";
	static final String SMS_MODIFY_PHONE = "modify_phone";

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	/** The app's own rule (Tools.isValidPwd): 6-16 letters or digits. */
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

	public static void register(GatewayServer server) {
		server.register("check_phone", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return checkPhone(call);
			}
		});
		server.register("login", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return login(call);
			}
		});
		server.register("user_register", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return userRegister(call);
			}
		});
		server.register("user_sendSms", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return sendSms(call);
			}
		});
		server.register("user_active", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return userActive(call);
			}
		});
		server.register("verify_user", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return verifyUser(call);
			}
		});
		server.register("verify_loginSms", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				GatewayState.User user = registered(call.state(), call.required("phone"));
				checkCode(call, user.phone, SMS_FIND_PASSWORD);
				return Reply.ok("验证成功", null);
			}
		});
		server.register("get_login", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return getLogin(call);
			}
		});
		server.register("verify_login", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				checkPassword(call, "password");
				return Reply.ok("验证成功", null);
			}
		});
		server.register("modify_password", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				GatewayState.User user = checkPassword(call, "old_password");
				user.password = newPassword(call);
				return Reply.ok("登录密码修改成功", null);
			}
		});
	}

	/** The user fields a login answers with (LoginReturnModel); the login screen saves each in prefs. */
	public static JsonObject loginModel(GatewayState.User user) {
		JsonObject m = new JsonObject();
		m.addProperty("id", user.id);
		m.addProperty("phone", user.phone);
		m.addProperty("real_name", user.real_name == null ? "" : user.real_name);
		m.addProperty("real_name_auth", user.real_name == null ? "off" : "on");
		m.addProperty("identity_card", user.identity_card == null ? "" : user.identity_card);
		// whether the user has invested; nothing in the app reads it back yet
		m.addProperty("currentStatus", user.isNovice() ? "off" : "on");
		m.addProperty("trade_password_status", user.trade_password == null ? "off" : "on");
		return m;
	}

	/** 2000 for a registered phone (the app asks for the password), 6000 for an unknown one (it registers). */
	static Reply checkPhone(Call call) {
		String phone = validPhone(call);
		if (call.state().user(phone) == null) {
			return Reply.fail(NOT_REGISTERED, "该手机号尚未注册");
		}
		return Reply.ok("该手机号已注册", null);
	}

	/** Checks phone and password, starts a session: items = the user, envelope token = the session. */
	static Reply login(Call call) {
		GatewayState.User user = registered(call.state(), call.required("phone"));
		if (!user.password.equals(call.required("password"))) {
			return Reply.fail(FAIL, "手机号或登录密码错误");
		}
		if (!user.active) {
			return Reply.fail(NOT_ACTIVE, "您的账号尚未激活");
		}
		return Reply.ok("登录成功", loginModel(user)).token(call.state().login(user));
	}

	/**
	 * Registers a phone with its password, not yet active (user_active activates it with the
	 * SMS code). A phone registered but not active answers 4003: the app goes on to the code.
	 */
	static Reply userRegister(Call call) {
		String phone = validPhone(call);
		String password = newPassword(call);
		GatewayState.User user = call.state().user(phone);
		if (user != null && user.active) {
			return Reply.fail(FAIL, "该手机号已注册，请直接登录");
		}
		if (user != null) {
			return Reply.fail(NOT_ACTIVE, "该手机号已注册，尚未激活");
		}
		user = new GatewayState.User();
		user.phone = phone;
		user.password = password;
		user.active = false;
		call.state().addUser(user);
		return Reply.ok("注册成功，请验证手机号", null);
	}

	/**
	 * "Sends" a code of the given type: register_active to a phone registered and not active,
	 * find_password to a registered phone, modify_phone to a phone no user has (logged in).
	 */
	static Reply sendSms(Call call) {
		String phone = validPhone(call);
		String type = call.required("type");
		GatewayState.User user = call.state().user(phone);
		if (SMS_REGISTER.equals(type)) {
			if (user == null) {
				return Reply.fail(FAIL, "该手机号尚未注册");
			} else if (user.active) {
				return Reply.fail(FAIL, "该手机号已激活");
			}
		} else if (SMS_FIND_PASSWORD.equals(type)) {
			registered(call.state(), phone);
		} else if (SMS_MODIFY_PHONE.equals(type)) {
			call.currentUser();
			if (user != null) {
				return Reply.fail(FAIL, "该手机号已被使用");
			}
		} else {
			return Reply.fail(Reply.BAD_REQUEST, "无效的短信类型 " + type);
		}
		call.state().sendSms(phone, type);
		return Reply.ok("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7), null);
	}

	/** Activates a registered phone with its register_active code and logs it in (envelope token). */
	static Reply userActive(Call call) {
		GatewayState.User user = registered(call.state(), call.required("phone"));
		if (user.active) {
			return Reply.fail(FAIL, "该手机号已激活，请直接登录");
		}
		checkCode(call, user.phone, SMS_REGISTER);
		call.state().clearSms(user.phone, SMS_REGISTER);
		user.active = true;
		return Reply.ok("激活成功", loginModel(user)).token(call.state().login(user));
	}

	/**
	 * The account of "name" (its phone) whose login password is to be found; items = its phone.
	 * With a token the name must be the logged-in user's.
	 */
	static Reply verifyUser(Call call) {
		GatewayState.User user = registered(call.state(), call.required("name"));
		if (call.param("token") != null && call.currentUser() != user) {
			return Reply.fail(FAIL, "该账户不是当前登录的账户");
		}
		return Reply.ok("验证成功", user.phone);
	}

	/** Sets a new login password for the phone with its find_password code (the code is used up). */
	static Reply getLogin(Call call) {
		GatewayState.User user = registered(call.state(), call.required("phone"));
		checkCode(call, user.phone, SMS_FIND_PASSWORD);
		user.password = newPassword(call);
		call.state().clearSms(user.phone, SMS_FIND_PASSWORD);
		return Reply.ok("登录密码找回成功", null);
	}

	/** The logged-in user, when the parameter holds its login password. */
	private static GatewayState.User checkPassword(Call call, String param) {
		GatewayState.User user = call.currentUser();
		if (!user.password.equals(call.required(param))) {
			throw new Reply.Refusal(FAIL, "原登录密码错误");
		}
		return user;
	}

	private static String validPhone(Call call) {
		String phone = call.required("phone");
		if (!PHONE.matcher(phone).matches()) {
			throw new Reply.Refusal(FAIL, "手机号格式不正确");
		}
		return phone;
	}

	/** The "password" parameter when it is a valid login password. */
	private static String newPassword(Call call) {
		String password = call.required("password");
		if (!PASSWORD.matcher(password).matches()) {
			throw new Reply.Refusal(FAIL, "登录密码须为6-16位字母或数字");
		}
		return password;
	}

	private static GatewayState.User registered(GatewayState state, String phone) {
		GatewayState.User user = state.user(phone);
		if (user == null) {
			throw new Reply.Refusal(FAIL, "该手机号尚未注册");
		}
		return user;
	}

	/** Refuses unless "code" is the last code of this type sent to the phone. */
	private static void checkCode(Call call, String phone, String type) {
		String sent = call.state().smsCode(phone, type);
		if (sent == null || !sent.equals(call.required("code"))) {
			throw new Reply.Refusal(FAIL, "验证码错误");
		}
	}
}
