/*
 * Stand-in for the app's gateway server: the commands of recharge and bank cards, and the
 * notice of LianLian's server that a recharge was paid.
 */
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yintong.secure.service.PayService;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * bank_rechargeBanks, bank_withDrawBanks, bank_rechargeCards, user_recharge, weixin_recharge.
 * A recharge order stays pending until its pay channel reports it paid: LianLian's server does so
 * through PayService's Notifier (its notice to the order's notify_url), and only for a payment
 * the pay stand-in answered paid; then the user's balance grows by the amount and a new card's
 * first paid recharge binds the card. WeChat pay never reports here (its stand-in pays nothing).
 * A refused request answers "4000" with the reason in msg (the screens show it).
 */
public class ChargeCommands {

	/** 业务失败：msg 为原因 */
	static final String FAILED = "4000";
	/** user_recharge's pay_type of LianLian (the app starts the LianLian SDK for it). */
	static final String LIANLIAN = "41";

	private static final Logger LOG = Logger.getLogger("gateway");
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Pattern BANK_CARD = Pattern.compile("^\\d{16,19}$");

	public static void register(final GatewayServer server) {
		server.register("bank_rechargeBanks", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return rechargeBanks(call);
			}
		});
		server.register("bank_withDrawBanks", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return withdrawBanks(call);
			}
		});
		server.register("bank_rechargeCards", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return rechargeCards(call);
			}
		});
		server.register("user_recharge", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return recharge(call);
			}
		});
		server.register("weixin_recharge", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return weixinRecharge(call);
			}
		});
		PayService.setNotifier(new PayService.Notifier() {
			@Override
			public void paid(String notifyUrl, String result) {
				lianlianPaid(server.state(), notifyUrl, result);
			}
		});
	}

	static Reply.Refusal refuse(String msg) {
		return new Reply.Refusal(FAILED, msg);
	}

	/** Banks a new card may recharge through: id, name, image, note, limit. */
	static Reply rechargeBanks(Call call) {
		List<JsonElement> list = new ArrayList<JsonElement>();
		for (GatewayState.Bank b : call.state().banks()) {
			if (b.limit != null) {
				JsonObject m = bankModel(b);
				m.addProperty("note", limitNote(b));
				m.addProperty("limit", b.limit);
				list.add(m);
			}
		}
		return Reply.ok(Reply.listOrEmpty(list));
	}

	/** Banks a withdrawal card may be of: id, name, image. */
	static Reply withdrawBanks(Call call) {
		List<JsonElement> list = new ArrayList<JsonElement>();
		for (GatewayState.Bank b : call.state().banks()) {
			list.add(bankModel(b));
		}
		return Reply.ok(Reply.listOrEmpty(list));
	}

	/**
	 * The user's bound cards (ChargeCardModel: id, bank_id, name, masked card_number, pay_type,
	 * note, limit; none = the empty item, whose missing card_number sends the app to the new-card
	 * recharge) and, beside items, min_money, min_money_note and user_name.
	 */
	static Reply rechargeCards(Call call) {
		GatewayState.User user = call.currentUser();
		GatewayState state = call.state();
		List<JsonElement> list = new ArrayList<JsonElement>();
		for (GatewayState.Card c : user.cards) {
			GatewayState.Bank b = state.bank(c.bank_id);
			JsonObject m = new JsonObject();
			m.addProperty("id", c.id);
			m.addProperty("bank_id", c.bank_id);
			m.addProperty("name", b.name);
			m.addProperty("card_number", mask(c.card_number));
			m.addProperty("pay_type", LIANLIAN);
			m.addProperty("note", limitNote(b));
			m.addProperty("limit", b.limit);
			list.add(m);
		}
		return Reply.ok(Reply.listOrEmpty(list))
				.with("min_money", state.rechargeMinMoney())
				.with("min_money_note", "最低充值" + state.rechargeMinMoney() + "元")
				.with("user_name", user.real_name);
	}

	/**
	 * A LianLian recharge order of "cash" yuan, with a new card (bank_id, card_no) or a bound one
	 * (auth_card_id). Answers pay_type 41, order_id and params, the order the app hands to the
	 * LianLian SDK (PayOrder's fields, signed with the merchant key).
	 */
	static Reply recharge(Call call) {
		GatewayState.User user = call.currentUser();
		GatewayState state = call.state();
		if (user.real_name == null) {
			throw refuse("请先完成实名认证");
		}
		BigDecimal cash = amount(call);
		GatewayState.Recharge r = new GatewayState.Recharge();
		GatewayState.Bank bank;
		String cardId = call.param("auth_card_id", "");
		GatewayState.Card card = null;
		if (!cardId.isEmpty()) {
			card = cardById(user, cardId);
			if (card == null) {
				throw refuse("银行卡不存在");
			}
			bank = state.bank(card.bank_id);
			r.card_id = card.id;
		} else {
			bank = state.bank(call.required("bank_id"));
			String cardNo = call.required("card_no").replace(" ", "");
			if (!BANK_CARD.matcher(cardNo).matches()) {
				throw refuse("银行卡号有误");
			}
			r.card_no = cardNo;
		}
		if (bank == null || bank.limit == null) {
			throw refuse("暂不支持该银行充值");
		}
		if (cash.compareTo(new BigDecimal(state.rechargeMinMoney())) < 0) {
			throw refuse("充值金额不能低于" + state.rechargeMinMoney() + "元");
		}
		if (cash.compareTo(new BigDecimal(bank.limit)) > 0) {
			throw refuse("该银行卡单笔充值限额为" + bank.limit + "元");
		}
		r.user = user;
		r.channel = "lianlian";
		r.cash = cash;
		r.bank_id = bank.id;
		r.notify_url = call.url() + "/notify/lianlian";
		state.addRecharge(r);

		Map<String, String> order = new HashMap<String, String>();
		order.put("oid_partner", state.lianlian().get("oid_partner"));
		order.put("busi_partner", "101001");
		order.put("no_order", r.no_order);
		order.put("dt_order", r.time);
		order.put("name_goods", "账户充值");
		order.put("info_order", "用户" + user.phone + "充值" + money(cash) + "元");
		order.put("money_order", money(cash));
		order.put("notify_url", r.notify_url);
		order.put("valid_order", "30");
		order.put("user_id", user.id);
		order.put("id_type", "0");
		order.put("id_no", user.identity_card);
		order.put("acct_name", user.real_name);
		order.put("bank_code", bank.code);
		if (card != null) {
			order.put("no_agree", card.no_agree);
		} else {
			order.put("card_no", r.card_no);
		}
		order.put("sign_type", "MD5");
		order.put("sign", GatewayServer.sign(order, state.lianlian().get("key")));
		JsonObject items = new JsonObject();
		items.addProperty("pay_type", LIANLIAN);
		items.addProperty("order_id", r.id);
		items.add("params", Reply.GSON.toJsonTree(order));
		return Reply.ok(items);
	}

	/**
	 * A WeChat pay recharge order of "cash" yuan: the prepay answer the app puts in a PayReq
	 * (appid, partnerid, prepayid, package, noncestr, timestamp, sign).
	 */
	static Reply weixinRecharge(Call call) {
		GatewayState.User user = call.currentUser();
		GatewayState state = call.state();
		BigDecimal cash = amount(call);
		if (cash.compareTo(new BigDecimal(state.rechargeMinMoney())) < 0) {
			throw refuse("充值金额不能低于" + state.rechargeMinMoney() + "元");
		}
		GatewayState.Recharge r = new GatewayState.Recharge();
		r.user = user;
		r.channel = "wxpay";
		r.cash = cash;
		state.addRecharge(r);

		Map<String, String> pay = new HashMap<String, String>();
		pay.put("appid", state.wechat().get("appid"));
		pay.put("partnerid", state.wechat().get("partnerid"));
		pay.put("prepayid", "wx" + r.no_order);
		pay.put("package", "Sign=WXPay");
		pay.put("noncestr", String.format("%032x", new BigInteger(128, RANDOM)));
		pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		pay.put("sign", GatewayServer.sign(pay, state.wechat().get("key")).toUpperCase());
		return Reply.ok(pay);
	}

	/**
	 * LianLian's notice that an order was paid (result: no_order, money_order, result_pay):
	 * credits the order's user once, when the order is this gateway's, still pending, and paid
	 * in full; a new card's first paid recharge binds the card.
	 */
	static void lianlianPaid(GatewayState state, String notifyUrl, String result) {
		JsonObject notice = new JsonParser().parse(result).getAsJsonObject();
		String noOrder = notice.get("no_order").getAsString();
		synchronized (state) {
			GatewayState.Recharge r = state.recharge(noOrder);
			if (r == null || !r.notify_url.equals(notifyUrl) || !"pending".equals(r.status)
					|| !"SUCCESS".equals(notice.get("result_pay").getAsString())
					|| new BigDecimal(notice.get("money_order").getAsString()).compareTo(r.cash) != 0) {
				LOG.info("LianLian notice not taken: " + result);
				return;
			}
			r.status = "paid";
			GatewayState.User user = r.user;
			user.balance = user.balance.add(r.cash);
			user.recordFund("充值", r.cash);
			if (r.card_no != null && cardByNumber(user, r.card_no) == null) {
				GatewayState.Card card = new GatewayState.Card();
				card.id = String.valueOf(nextCardId(state));
				card.bank_id = r.bank_id;
				card.card_number = r.card_no;
				card.no_agree = r.time + r.id;
				user.cards.add(card);
				r.card_id = card.id;
			}
			LOG.info("recharge " + r.no_order + " paid: " + user.phone + " +" + money(r.cash));
		}
	}

	/** The "cash" parameter: a positive amount of yuan with at most 2 decimals. */
	private static BigDecimal amount(Call call) {
		try {
			BigDecimal cash = new BigDecimal(call.required("cash"));
			if (cash.signum() > 0 && cash.scale() <= 2) {
				return cash;
			}
		} catch (NumberFormatException e) {
			// answered below
		}
		throw refuse("充值金额有误");
	}

	private static JsonObject bankModel(GatewayState.Bank b) {
		JsonObject m = new JsonObject();
		m.addProperty("id", b.id);
		m.addProperty("name", b.name);
		m.addProperty("image", b.image);
		return m;
	}

	private static String limitNote(GatewayState.Bank b) {
		return b.limit == null ? "暂不支持充值" : "单笔限额" + b.limit + "元";
	}

	/** "622202*********3445": first six and last four digits. */
	static String mask(String number) {
		StringBuilder s = new StringBuilder(number.substring(0, 6));
		for (int i = 10; i < number.length(); i++) {
			s.append('*');
		}
		return s.append(number.substring(number.length() - 4)).toString();
	}

	private static String money(BigDecimal cash) {
		return cash.setScale(2, RoundingMode.UNNECESSARY).toPlainString();
	}

	private static GatewayState.Card cardById(GatewayState.User user, String id) {
		for (GatewayState.Card c : user.cards) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	private static GatewayState.Card cardByNumber(GatewayState.User user, String number) {
		for (GatewayState.Card c : user.cards) {
			if (c.card_number.equals(number)) {
				return c;
			}
		}
		return null;
	}

	private static int nextCardId(GatewayState state) {
		int max = 0;
		for (GatewayState.User u : state.users()) {
			for (GatewayState.Card c : u.cards) {
				max = Math.max(max, Integer.parseInt(c.id));
			}
		}
		return max + 1;
	}
}
