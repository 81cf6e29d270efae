/*
 * Stand-in for the app's gateway server: the commands of the phone top-up (话费充值).
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * phone_price_list, phone_recharge. A top-up is priced from the seeded price list (face value ->
 * price paid); it needs a mobile number, a face value of the list, the trade password and a
 * balance that covers the price, which it takes at once and records (with a fund record
 * "话费充值"). A refused request answers "4000" with the reason in msg (the screens show it).
 */
public class PhoneCommands {

	/** 业务失败：msg 为原因 */
	static final String FAILED = "4000";

	/** A mainland mobile number: 11 digits, 13x-19x. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static void register(GatewayServer server) {
		server.register("phone_price_list", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return priceList(call);
			}
		});
		server.register("phone_recharge", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return recharge(call);
			}
		});
	}

	static Reply.Refusal refuse(String msg) {
		return new Reply.Refusal(FAILED, msg);
	}

	/** The price list for "phone": [{face_value, privilege_price}], smallest first. */
	static Reply priceList(Call call) {
		phone(call);
		JsonArray list = new JsonArray();
		for (GatewayState.PhonePrice p : call.state().phonePrices()) {
			JsonObject m = new JsonObject();
			m.addProperty("face_value", p.face_value);
			m.addProperty("privilege_price", money(p.privilege_price));
			list.add(m);
		}
		return Reply.ok(list);
	}

	/**
	 * Tops up "phone" with "face_value" paid from the balance at the list's price, after the
	 * "trade_password". items: phone, face_value, price, balance (after it).
	 */
	static Reply recharge(Call call) {
		GatewayState.User user = AssetsCommands.settledUser(call);
		String phone = phone(call);
		GatewayState.PhonePrice price = price(call.state(), call.required("face_value"));
		String password = call.required("trade_password");
		if (user.trade_password == null) {
			throw refuse("请先设置交易密码");
		}
		if (!user.trade_password.equals(password)) {
			throw refuse("交易密码错误");
		}
		if (price.privilege_price.compareTo(user.balance) > 0) {
			throw refuse("账户余额不足，请先充值");
		}
		user.balance = user.balance.subtract(price.privilege_price);
		user.recordFund("话费充值", price.privilege_price.negate());
		GatewayState.PhoneRecharge r = new GatewayState.PhoneRecharge();
		r.phone = phone;
		r.face_value = price.face_value;
		r.price = price.privilege_price;
		r.time = GatewayState.format("yyyy-MM-dd HH:mm:ss").format(new Date());
		user.phone_recharges.add(r);
		JsonObject items = new JsonObject();
		items.addProperty("phone", phone);
		items.addProperty("face_value", r.face_value);
		items.addProperty("price", money(r.price));
		items.addProperty("balance", money(user.balance));
		return Reply.ok("充值成功", items);
	}

	/** "phone": a mobile number. */
	private static String phone(Call call) {
		String phone = call.required("phone");
		if (!MOBILE.matcher(phone).matches()) {
			throw refuse("手机号码格式有误");
		}
		return phone;
	}

	/** The list's entry of a face value. */
	private static GatewayState.PhonePrice price(GatewayState state, String faceValue) {
		for (GatewayState.PhonePrice p : state.phonePrices()) {
			if (p.face_value.equals(faceValue)) {
				return p;
			}
		}
		throw refuse("不支持该充值面额");
	}

	private static String money(BigDecimal cash) {
		return cash.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
