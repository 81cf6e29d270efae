/*
 * Stand-in for the app's gateway server: the commands of the demand product (活期乐): its page,
 * transfers in and out, its rate coupons and records.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * current_project_detail, current_invest, current_invest_out, user_current_bonus_list,
 * demand_rate_pay, invest_current_agreement, current_invest_history, current_interest_history.
 * The demand product is the first project of invest_type "2". current_invest and
 * current_invest_out answer the page's figures; sent with cash and trading_password they move
 * the money (account balance to demand holding and back). A user's rate is the product's rate
 * plus that of the rate coupon in use. Refusals answer "4000" with the reason in msg.
 */
public class DemandCommands {

	/** 业务失败，msg 给用户看 */
	static final String FAILED = "4000";

	private static final BigDecimal DAYS_OF_YEAR = BigDecimal.valueOf(365);
	private static final BigDecimal TEN_THOUSAND = BigDecimal.valueOf(10000);

	public static void register(GatewayServer server) {
		server.register("current_project_detail", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return projectDetail(call);
			}
		});
		server.register("current_invest", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return call.param("cash") == null ? investInfo(call) : invest(call);
			}
		});
		server.register("current_invest_out", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return call.param("cash") == null ? outInfo(call) : investOut(call);
			}
		});
		server.register("user_current_bonus_list", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return couponList(call);
			}
		});
		server.register("demand_rate_pay", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return useCoupon(call);
			}
		});
		server.register("invest_current_agreement", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				if (!"current".equals(call.required("type"))) {
					throw new Reply.Refusal(Reply.BAD_REQUEST, "无效的协议类型");
				}
				// info is the agreement's html: AgreementWebViewActivity shows it with loadDataWithBaseURL
				GatewayState.Project p = product(call);
				GatewayState.User user = optionalUser(call);
				String investor = user == null || user.real_name == null ? "________" : user.real_name;
				JsonObject items = new JsonObject();
				items.addProperty("info", "<h3>活期乐投资协议</h3><p>出借人：" + investor + "</p><p>产品：" + p.name
						+ "，年化收益率：" + p.rate + "%，" + p.refund_type_name + "</p>");
				return Reply.ok(items);
			}
		});
		server.register("current_invest_history", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return investHistory(call);
			}
		});
		server.register("current_interest_history", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return interestHistory(call);
			}
		});
	}

	// ---- the product and the user's figures ----

	static GatewayState.Project product(Call call) {
		for (GatewayState.Project p : call.state().projects()) {
			if ("2".equals(p.invest_type)) {
				return p;
			}
		}
		throw new Reply.Refusal(FAILED, "活期乐暂未开放");
	}

	/** The caller when a token was sent (4010 for an unknown one), null without a token. */
	private static GatewayState.User optionalUser(Call call) {
		return call.param("token") == null ? null : call.currentUser();
	}

	static String today() {
		return day(new Date(), 0);
	}

	/** The Beijing date of time plus days, "yyyy-MM-dd". */
	private static String day(Date time, int days) {
		Calendar c = Calendar.getInstance(GatewayState.ZONE);
		c.setTime(time);
		c.add(Calendar.DAY_OF_MONTH, days);
		return GatewayState.format("yyyy-MM-dd").format(c.getTime());
	}

	private static String plusDays(String date, int days) {
		try {
			return day(GatewayState.format("yyyy-MM-dd").parse(date), days);
		} catch (ParseException e) {
			throw new IllegalStateException("bad date " + date);
		}
	}

	/** The last day of a used coupon's extra rate. */
	private static String lastDay(GatewayState.CurrentCoupon c) {
		return plusDays(c.used_day, c.days - 1);
	}

	/** The user's coupon whose extra rate runs today, or null. */
	static GatewayState.CurrentCoupon couponInUse(GatewayState.User user) {
		String today = today();
		for (GatewayState.CurrentCoupon c : user.current_coupons) {
			if (c.used_day != null && c.used_day.compareTo(today) <= 0 && lastDay(c).compareTo(today) >= 0) {
				return c;
			}
		}
		return null;
	}

	private static List<GatewayState.CurrentCoupon> usableCoupons(GatewayState.User user) {
		String today = today();
		List<GatewayState.CurrentCoupon> list = new ArrayList<GatewayState.CurrentCoupon>();
		for (GatewayState.CurrentCoupon c : user.current_coupons) {
			if (c.used_day == null && c.end_time.compareTo(today) >= 0) {
				list.add(c);
			}
		}
		return list;
	}

	private static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.DOWN).toPlainString();
	}

	/** The most the user may still transfer in: the product's per-user limit less the holding. */
	private static BigDecimal leftMax(GatewayState.Project p, GatewayState.User user) {
		return p.user_max.subtract(user.current_cash).max(BigDecimal.ZERO);
	}

	/** The most the user may still take out today: the daily limit less today's transfers out, at most the holding. */
	private static BigDecimal outMax(GatewayState.Project p, GatewayState.User user) {
		String today = today();
		BigDecimal outToday = BigDecimal.ZERO;
		for (GatewayState.CurrentRecord r : user.current_records) {
			if ("2".equals(r.type) && r.time.startsWith(today)) {
				outToday = outToday.add(r.cash);
			}
		}
		return p.out_max.subtract(outToday).min(user.current_cash).max(BigDecimal.ZERO);
	}

	/** The "cash" parameter as a positive amount of at most two decimals. */
	private static BigDecimal cash(Call call) {
		BigDecimal cash;
		try {
			cash = new BigDecimal(call.required("cash"));
		} catch (NumberFormatException e) {
			throw new Reply.Refusal(FAILED, "请输入正确的金额");
		}
		if (cash.signum() <= 0 || cash.scale() > 2) {
			throw new Reply.Refusal(FAILED, "请输入正确的金额");
		}
		return cash;
	}

	private static void checkTradePassword(Call call, GatewayState.User user) {
		String password = call.required("trading_password");
		if (user.trade_password == null) {
			throw new Reply.Refusal(FAILED, "您尚未设置交易密码");
		}
		if (!user.trade_password.equals(password)) {
			throw new Reply.Refusal(FAILED, "交易密码错误");
		}
	}

	// ---- commands ----

	/**
	 * The product page: project_info (sale state as show_type investing/waiting/fulling),
	 * today_rate_info (the caller's rate today, its parts joined by "+", the income of 10000
	 * yuan a day), the caller's holding (empty without a token) and the product's ad.
	 */
	static Reply projectDetail(Call call) {
		GatewayState.Project p = product(call);
		GatewayState.User user = optionalUser(call);
		String status = p.status(System.currentTimeMillis());

		JsonObject info = new JsonObject();
		info.addProperty("id", p.id);
		info.addProperty("project_id", p.id);
		info.addProperty("name", p.name);
		info.addProperty("total_amount", money(p.amount));
		info.addProperty("invested_amount", money(p.invested));
		info.addProperty("allow_invest", money(p.left()));
		info.addProperty("refund_type", p.refund_type_name);
		info.addProperty("publish_time", p.publish_time);
		info.addProperty("info_tip", p.interest_note + "，" + p.refund_type_name);
		info.addProperty("info_url", p.info_url);
		if ("investing".equals(status)) {
			info.addProperty("show_type", "investing");
			info.addProperty("project_note", "立即转入");
		} else if ("foreshow".equals(status)) {
			info.addProperty("show_type", "waiting");
			info.addProperty("project_note", GatewayState.format("MM月dd日 HH:mm").format(p.publishDate()) + "开售");
		} else {
			info.addProperty("show_type", "fulling");
			info.addProperty("project_note", "已售罄");
		}
		info.addProperty("status", info.get("show_type").getAsString());

		BigDecimal base = new BigDecimal(p.rate);
		GatewayState.CurrentCoupon coupon = user == null ? null : couponInUse(user);
		BigDecimal rate = coupon == null ? base : base.add(new BigDecimal(coupon.rate));
		JsonObject todayRate = new JsonObject();
		todayRate.addProperty("rate", rate.toPlainString());
		todayRate.addProperty("profit_percentage", coupon == null ? p.rate : p.rate + "+" + coupon.rate);
		todayRate.addProperty("income", money(TEN_THOUSAND.multiply(rate)
				.divide(BigDecimal.valueOf(100).multiply(DAYS_OF_YEAR), 2, RoundingMode.DOWN)));

		JsonObject holding = new JsonObject();
		if (user != null) {
			BigDecimal total = BigDecimal.ZERO;
			for (GatewayState.CurrentInterest i : user.current_interests) {
				total = total.add(i.interest);
			}
			holding.addProperty("cash", money(user.current_cash));
			holding.addProperty("interest", money(total));
			if (!user.current_interests.isEmpty()) {
				// the interest of the last day paid
				holding.addProperty("yesterday_interest",
						money(user.current_interests.get(user.current_interests.size() - 1).interest));
			}
		}

		List<JsonObject> ads = call.state().ads("current");
		JsonObject items = new JsonObject();
		items.add("ad_detail", ads.isEmpty() ? new JsonObject() : ads.get(0));
		items.add("project_info", info);
		items.add("today_rate_info", todayRate);
		items.add("user_current_info", holding);
		return Reply.ok(items);
	}

	/** The transfer-in page: least and most amounts, the caller's balance and what it may still add. */
	static Reply investInfo(Call call) {
		GatewayState.User user = call.currentUser();
		GatewayState.Project p = product(call);
		BigDecimal leftMax = leftMax(p, user);
		JsonObject info = new JsonObject();
		info.addProperty("invest_min", p.min_invest.toPlainString());
		info.addProperty("invest_max", money(p.left()));
		info.addProperty("user_cash", money(user.balance));
		info.addProperty("info_url", p.info_url);
		info.addProperty("user_current_left_max", money(leftMax));
		info.addProperty("invest_project_max_note", "您当前最多可以转入" + money(leftMax) + "元");
		JsonObject items = new JsonObject();
		items.add("project_info", info);
		return Reply.ok(items);
	}

	/**
	 * Transfer in: cash moves from the account balance to the holding; a bonus_id puts that rate
	 * coupon in use from today. items.info = {cash, interest_start (today: 当日计息),
	 * interest_end (the day its first interest is paid)}.
	 */
	static Reply invest(Call call) {
		GatewayState.User user = call.currentUser();
		GatewayState.Project p = product(call);
		checkTradePassword(call, user);
		BigDecimal cash = cash(call);
		if (!"investing".equals(p.status(System.currentTimeMillis()))) {
			throw new Reply.Refusal(FAILED, "活期乐暂不可转入");
		}
		if (cash.compareTo(p.min_invest) < 0) {
			throw new Reply.Refusal(FAILED, "活期乐最小转入金额为" + p.min_invest.toPlainString() + "元");
		}
		if (cash.compareTo(p.left()) > 0) {
			throw new Reply.Refusal(FAILED, "投资金额不能大于项目剩余金额");
		}
		if (cash.compareTo(leftMax(p, user)) > 0) {
			throw new Reply.Refusal(FAILED, "您当前最多可以转入" + money(leftMax(p, user)) + "元");
		}
		if (cash.compareTo(user.balance) > 0) {
			throw new Reply.Refusal(FAILED, "账户余额不足");
		}
		String bonusId = call.param("bonus_id");
		if (bonusId != null && !bonusId.isEmpty()) {
			startCoupon(user, bonusId);
		}
		if (user.current_cash.signum() == 0) {
			p.investors++;
		}
		p.invested = p.invested.add(cash);
		user.balance = user.balance.subtract(cash);
		user.current_cash = user.current_cash.add(cash);
		record(user, "1", cash);
		user.recordFund("活期乐转入", cash.negate());

		JsonObject info = new JsonObject();
		info.addProperty("cash", money(cash));
		info.addProperty("interest_start", today());
		info.addProperty("interest_end", day(new Date(), 1));
		JsonObject items = new JsonObject();
		items.add("info", info);
		return Reply.ok("转入成功", items);
	}

	/** The transfer-out page: the holding and what may still be taken out today. */
	static Reply outInfo(Call call) {
		GatewayState.User user = call.currentUser();
		return Reply.ok(balanceItems(product(call), user));
	}

	private static JsonObject balanceItems(GatewayState.Project p, GatewayState.User user) {
		JsonObject info = new JsonObject();
		info.addProperty("cash", money(user.current_cash));
		JsonObject items = new JsonObject();
		items.add("info", info);
		items.addProperty("max_out_cash", money(outMax(p, user)));
		return items;
	}

	/** Transfer out: cash moves from the holding back to the account balance. */
	static Reply investOut(Call call) {
		GatewayState.User user = call.currentUser();
		GatewayState.Project p = product(call);
		checkTradePassword(call, user);
		BigDecimal cash = cash(call);
		if (cash.compareTo(user.current_cash) > 0) {
			throw new Reply.Refusal(FAILED, "转出金额不能大于" + money(user.current_cash) + "元");
		}
		if (cash.compareTo(outMax(p, user)) > 0) {
			throw new Reply.Refusal(FAILED, "今日最多可转出" + money(outMax(p, user)) + "元");
		}
		user.current_cash = user.current_cash.subtract(cash);
		user.balance = user.balance.add(cash);
		p.invested = p.invested.subtract(cash).max(BigDecimal.ZERO);
		record(user, "2", cash);
		user.recordFund("活期乐转出", cash);
		return Reply.ok("转出成功，资金已转入账户余额", balanceItems(p, user));
	}

	private static void record(GatewayState.User user, String type, BigDecimal cash) {
		GatewayState.CurrentRecord r = new GatewayState.CurrentRecord();
		r.type = type;
		r.cash = cash;
		r.time = GatewayState.format("yyyy-MM-dd HH:mm:ss").format(new Date());
		user.current_records.add(r);
	}

	/**
	 * The caller's usable coupons as one group: total (their number), is_use_bonus "1" while a
	 * coupon's extra rate runs (use_bonus_info tells which), bonus (id, name, rate, note1 its
	 * days, note2, note3 its last day of use). Without a token: no coupons.
	 */
	static Reply couponList(Call call) {
		GatewayState.User user = optionalUser(call);
		JsonArray bonus = new JsonArray();
		GatewayState.CurrentCoupon inUse = null;
		if (user != null) {
			for (GatewayState.CurrentCoupon c : usableCoupons(user)) {
				JsonObject b = new JsonObject();
				b.addProperty("id", c.id);
				b.addProperty("name", c.name);
				b.addProperty("rate", c.rate);
				b.addProperty("note1", c.days + "天");
				b.addProperty("note2", "加息" + c.days + "天");
				b.addProperty("note3", "有效期至" + c.end_time);
				bonus.add(b);
			}
			inUse = couponInUse(user);
		}
		JsonObject group = new JsonObject();
		group.addProperty("total", String.valueOf(bonus.size()));
		group.addProperty("is_use_bonus", inUse == null ? "0" : "1");
		group.addProperty("use_bonus_info", inUse == null ? ""
				: "加息券加息" + inUse.rate + "%使用中（" + inUse.used_day + "至" + lastDay(inUse) + "）");
		group.add("bonus", bonus);
		JsonArray items = new JsonArray();
		items.add(group);
		return Reply.ok(items);
	}

	/** Puts a usable coupon of the user in use from today; one at a time. */
	private static GatewayState.CurrentCoupon startCoupon(GatewayState.User user, String id) {
		GatewayState.CurrentCoupon coupon = null;
		for (GatewayState.CurrentCoupon c : usableCoupons(user)) {
			if (c.id.equals(id)) {
				coupon = c;
			}
		}
		if (coupon == null) {
			throw new Reply.Refusal(FAILED, "加息券不可用");
		}
		if (couponInUse(user) != null) {
			throw new Reply.Refusal(FAILED, "已有加息券在使用中");
		}
		coupon.used_day = today();
		return coupon;
	}

	/** Uses a rate coupon on the holding: items = {addRate, note (its days)}. */
	static Reply useCoupon(Call call) {
		GatewayState.User user = call.currentUser();
		checkTradePassword(call, user);
		String id = call.required("bonus_id");
		if (user.current_cash.signum() == 0) {
			throw new Reply.Refusal(FAILED, "请先转入活期乐");
		}
		GatewayState.CurrentCoupon coupon = startCoupon(user, id);
		JsonObject items = new JsonObject();
		items.addProperty("addRate", coupon.rate);
		items.addProperty("note", coupon.used_day + "至" + lastDay(coupon));
		return Reply.ok("加息成功", items);
	}

	/** One page (p from 1, size) of the transfers, newest first: {total, list}. */
	static Reply investHistory(Call call) {
		GatewayState.User user = call.currentUser();
		int page = Math.max(1, Integer.parseInt(call.param("p", "1")));
		int size = Math.max(1, Integer.parseInt(call.param("size", "10")));
		List<GatewayState.CurrentRecord> records = user.current_records;
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < page * size && i < records.size(); i++) {
			GatewayState.CurrentRecord r = records.get(records.size() - 1 - i);
			JsonObject m = new JsonObject();
			m.addProperty("type", r.type);
			m.addProperty("cash_change", money(r.cash));
			m.addProperty("note", "1".equals(r.type) ? "转入活期乐" : "转出至账户余额");
			m.addProperty("create_time", r.time);
			list.add(m);
		}
		JsonObject items = new JsonObject();
		items.addProperty("total", String.valueOf(records.size()));
		items.add("list", list);
		return Reply.ok(items);
	}

	/** The interest paid per day, newest first, and its sum. */
	static Reply interestHistory(Call call) {
		GatewayState.User user = call.currentUser();
		BigDecimal total = BigDecimal.ZERO;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (int i = user.current_interests.size() - 1; i >= 0; i--) {
			GatewayState.CurrentInterest d = user.current_interests.get(i);
			JsonObject m = new JsonObject();
			m.addProperty("date", d.date);
			m.addProperty("interest", money(d.interest));
			list.add(m);
			total = total.add(d.interest);
		}
		JsonObject items = new JsonObject();
		items.addProperty("total_interest", money(total));
		items.add("list", Reply.listOrEmpty(list));
		return Reply.ok(items);
	}
}
