/*
 * Stand-in for the app's gateway server: the commands of withdrawals and withdrawal cards.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * bank_addWithDrawCard, bank_withdrawCards, pre_withdraw, user_withdraw, user_withdraw_list
 * (bank_withDrawBanks is in ChargeCommands). A user with a card bound by a recharge withdraws
 * only to it (type "authcard"), other users to the cards they added (type "card"). A withdrawal
 * needs the trade password and an amount from the rules' least one up to the balance; it leaves
 * the balance at once, its fee (after the month's free ones) is kept of it, and the bank pays the
 * rest out the next day (T+1), so one applied before today shows as paid. A refused request
 * answers "4000" with the reason in msg (the screens show it).
 */
public class WithdrawCommands {

	/** 业务失败：msg 为原因 */
	static final String FAILED = "4000";

	private static final long DAY = 86400000L;
	private static final Pattern BANK_CARD = Pattern.compile("^\\d{16,19}$");
	private static final Pattern MONEY = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

	public static void register(GatewayServer server) {
		server.register("bank_addWithDrawCard", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return addCard(call);
			}
		});
		server.register("bank_withdrawCards", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return cards(call);
			}
		});
		server.register("pre_withdraw", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return preWithdraw(call);
			}
		});
		server.register("user_withdraw", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return withdraw(call);
			}
		});
		server.register("user_withdraw_list", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return withdrawList(call);
			}
		});
	}

	static Reply.Refusal refuse(String msg) {
		return new Reply.Refusal(FAILED, msg);
	}

	/** Adds a withdrawal card of bank "bankType" with the whole "card_number"; items = its id. */
	static Reply addCard(Call call) {
		GatewayState.User user = call.currentUser();
		GatewayState state = call.state();
		String number = call.required("card_number");
		GatewayState.Bank bank = state.bank(call.param("bankType"));
		if (user.real_name == null) {
			throw refuse("请先完成实名认证");
		}
		if (!user.cards.isEmpty()) {
			throw refuse("您已绑定快捷支付银行卡，只能提现到该卡");
		}
		if (bank == null) {
			throw refuse("请选择开户行");
		}
		if (!BANK_CARD.matcher(number).matches()) {
			throw refuse("银行卡格式有误，请重新输入");
		}
		for (GatewayState.Card c : user.withdraw_cards) {
			if (c.card_number.equals(number)) {
				throw refuse("该银行卡已添加");
			}
		}
		GatewayState.Card card = new GatewayState.Card();
		card.id = String.valueOf(nextCardId(state));
		card.bank_id = bank.id;
		card.card_number = number;
		user.withdraw_cards.add(card);
		return Reply.ok("添加成功", card.id);
	}

	/**
	 * WithdrawCardModels: type, list (id, bank name, last four digits, bank image; newest first),
	 * min_money, user_cash (the balance) and withdraw_message (the rules).
	 */
	static Reply cards(Call call) {
		GatewayState.User user = call.currentUser();
		GatewayState state = call.state();
		GatewayState.WithdrawRules rules = state.withdrawRules();
		List<JsonElement> list = new ArrayList<JsonElement>();
		for (GatewayState.Card c : usableCards(user)) {
			GatewayState.Bank b = state.bank(c.bank_id);
			JsonObject m = new JsonObject();
			m.addProperty("id", c.id);
			m.addProperty("name", b.name);
			m.addProperty("card_number", tail(c.card_number));
			m.addProperty("image", b.image);
			list.add(0, m);
		}
		JsonObject items = new JsonObject();
		items.addProperty("type", user.cards.isEmpty() ? "card" : "authcard");
		items.add("list", Reply.listOrEmpty(list));
		items.addProperty("min_money", rules.min_money.toPlainString());
		items.addProperty("user_cash", money(user.balance));
		items.addProperty("withdraw_message", "提现申请后T+1个工作日到账（节假日顺延）。每月前" + rules.free_per_month
				+ "次提现免手续费，之后每笔收取" + money(rules.fee) + "元。");
		return Reply.ok(items);
	}

	/** WithdrawPreModel of "cash": free_num (free ones left this month), oriCash, fee, cash (paid out). */
	static Reply preWithdraw(Call call) {
		GatewayState.User user = call.currentUser();
		GatewayState state = call.state();
		BigDecimal cash = amount(call, state, user);
		BigDecimal fee = fee(state, user);
		JsonObject items = new JsonObject();
		items.addProperty("free_num", String.valueOf(freeLeft(state, user)));
		items.addProperty("inputCash", call.param("cash"));
		items.addProperty("oriCash", money(cash));
		items.addProperty("fee", money(fee));
		items.addProperty("cash", money(cash.subtract(fee)));
		return Reply.ok(items);
	}

	/**
	 * Withdraws "cash" to card "bank_card_id" with "trading_password": takes it from the balance
	 * and records it. items: cash (paid out), maybe_time (ms of the day it arrives), withdrawCard.
	 */
	static Reply withdraw(Call call) {
		GatewayState.User user = call.currentUser();
		GatewayState state = call.state();
		String password = call.required("trading_password");
		if (user.trade_password == null) {
			throw refuse("请先设置交易密码");
		}
		if (!user.trade_password.equals(password)) {
			throw refuse("交易密码错误");
		}
		GatewayState.Card card = null;
		for (GatewayState.Card c : usableCards(user)) {
			if (c.id.equals(call.param("bank_card_id"))) {
				card = c;
			}
		}
		if (card == null) {
			throw refuse("请选择提现银行卡");
		}
		BigDecimal cash = amount(call, state, user);
		GatewayState.Withdrawal w = new GatewayState.Withdrawal();
		w.id = String.valueOf(user.withdrawals.size() + 1);
		w.card_id = card.id;
		w.card = state.bank(card.bank_id).name + "(尾号" + tail(card.card_number) + ")";
		w.cash = cash;
		w.fee = fee(state, user);
		w.time = GatewayState.format("yyyy-MM-dd HH:mm:ss").format(new Date());
		user.withdrawals.add(w);
		user.balance = user.balance.subtract(cash);
		user.recordFund("提现", cash.negate());
		JsonObject items = new JsonObject();
		items.addProperty("cash", money(cash.subtract(w.fee)));
		items.addProperty("maybe_time", String.valueOf(paidDay(w).getTime()));
		items.addProperty("withdrawCard", w.card);
		return Reply.ok("提现申请成功", items);
	}

	/**
	 * Page "p" of "size" withdrawals, newest first: total, list (cash, create_time, status 301
	 * 处理中 or 200 提现成功 with success_time), doing_notice, error_notice.
	 */
	static Reply withdrawList(Call call) {
		GatewayState.User user = call.currentUser();
		int page = positive(call, "p", 1);
		int size = positive(call, "size", 20);
		long today = dayStart(new Date()).getTime();
		JsonArray list = new JsonArray();
		int from = user.withdrawals.size() - 1 - (page - 1) * size;
		for (int i = from; i >= 0 && i > from - size; i--) {
			GatewayState.Withdrawal w = user.withdrawals.get(i);
			Date paid = paidDay(w);
			boolean done = paid.getTime() <= today;
			JsonObject m = new JsonObject();
			m.addProperty("cash", money(w.cash));
			m.addProperty("create_time", GatewayState.format("yyyy-MM-dd").format(applied(w)));
			m.addProperty("status", done ? "200" : "301");
			m.addProperty("status_note", done ? "提现成功" : "处理中");
			m.addProperty("success_time", done ? GatewayState.format("yyyy-MM-dd").format(paid) : "");
			list.add(m);
		}
		JsonObject items = new JsonObject();
		items.addProperty("total", String.valueOf(user.withdrawals.size()));
		items.add("list", list);
		items.addProperty("doing_notice", "处理中的提现将于下一个工作日到账");
		items.addProperty("error_notice", "提现失败的资金已退回账户余额");
		return Reply.ok(items);
	}

	/** The bound cards when there are any, else the added ones; oldest first. */
	private static List<GatewayState.Card> usableCards(GatewayState.User user) {
		return user.cards.isEmpty() ? user.withdraw_cards : user.cards;
	}

	/** "cash": a positive amount with at most two decimals, at least the least one, at most the balance. */
	private static BigDecimal amount(Call call, GatewayState state, GatewayState.User user) {
		String text = call.required("cash");
		if (!MONEY.matcher(text).matches() || new BigDecimal(text).signum() <= 0) {
			throw refuse("请输入正确的提现金额");
		}
		BigDecimal cash = new BigDecimal(text);
		BigDecimal min = state.withdrawRules().min_money;
		if (cash.compareTo(min) < 0) {
			throw refuse("最少提现" + min.toPlainString() + "元");
		}
		if (cash.compareTo(user.balance) > 0) {
			throw refuse("提现金额不能大于账户余额");
		}
		return cash;
	}

	/** Free withdrawals the user has left this month (Beijing time). */
	private static int freeLeft(GatewayState state, GatewayState.User user) {
		Calendar now = Calendar.getInstance(GatewayState.ZONE);
		int used = 0;
		for (GatewayState.Withdrawal w : user.withdrawals) {
			Calendar c = Calendar.getInstance(GatewayState.ZONE);
			c.setTime(applied(w));
			if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
				used++;
			}
		}
		return Math.max(0, state.withdrawRules().free_per_month - used);
	}

	/** The fee of the user's next withdrawal: none while free ones are left. */
	private static BigDecimal fee(GatewayState state, GatewayState.User user) {
		return freeLeft(state, user) > 0 ? BigDecimal.ZERO : state.withdrawRules().fee;
	}

	/** When the withdrawal was applied for (a seeded one: days_ago before its first use). */
	private static Date applied(GatewayState.Withdrawal w) {
		if (w.time == null) {
			w.time = GatewayState.format("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - w.days_ago * DAY));
		}
		try {
			return GatewayState.format("yyyy-MM-dd HH:mm:ss").parse(w.time);
		} catch (ParseException e) {
			throw new IllegalStateException("bad time of withdrawal " + w.id + ": " + w.time);
		}
	}

	/** The start of the day after the one the withdrawal was applied on (T+1). */
	private static Date paidDay(GatewayState.Withdrawal w) {
		return new Date(dayStart(applied(w)).getTime() + DAY);
	}

	private static Date dayStart(Date time) {
		Calendar c = Calendar.getInstance(GatewayState.ZONE);
		c.setTime(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	private static int positive(Call call, String name, int def) {
		String value = call.param(name);
		if (value == null) {
			return def;
		}
		if (!value.matches("[1-9]\\d{0,5}")) {
			throw new Reply.Refusal(Reply.BAD_REQUEST, "参数错误 " + name);
		}
		return Integer.parseInt(value);
	}

	/** Card ids are unique over all users' bound and added cards. */
	private static int nextCardId(GatewayState state) {
		int max = 0;
		for (GatewayState.User u : state.users()) {
			for (GatewayState.Card c : u.cards) {
				max = Math.max(max, Integer.parseInt(c.id));
			}
			for (GatewayState.Card c : u.withdraw_cards) {
				max = Math.max(max, Integer.parseInt(c.id));
			}
		}
		return max + 1;
	}

	private static String tail(String number) {
		return number.substring(number.length() - 4);
	}

	private static String money(BigDecimal cash) {
		return cash.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
