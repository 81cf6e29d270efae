/*
 * Stand-in for the app's gateway server: the commands of the user's bonuses (cash bonuses and
 * rate coupons) and of debt assignment (债权转让).
 */
package gateway;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Bonuses: user_bonus. Debt assignment: user_credit_assign (what may be, is being and was
 * assigned), user_pre_credit_assign (the terms of assigning an investment),
 * user_do_credit_assign (puts it on sale as a debt project of assign_project),
 * user_cancel_credit_assign; {@link #taken} ends an assignment once invest_project has sold its
 * debt project. A refused request answers "4000" with the reason in msg.
 */
public class BonusCommands {

	static final String FAILED = ProjectCommands.FAILED;

	private static final long DAY = 86400000L;
	/** days an investment must be held before it may be assigned */
	private static final int HOLD_DAYS = 30;
	/** no assignment on a refund day and the three days before it */
	private static final int REFUND_BLOCK_DAYS = 3;
	/** held this many days, an assignment is free of the fee */
	private static final int FREE_FEE_DAYS = 180;
	/** fee in percent of the principal */
	private static final BigDecimal FEE_RATE = new BigDecimal("0.5");
	private static final BigDecimal MIN_DISCOUNT = new BigDecimal("0.0");
	private static final BigDecimal MAX_DISCOUNT = new BigDecimal("10.0");

	static final String ASSIGN_RULE = "1、直接投资的债权自投资日起持有满30日后可以转让；\r\n"
			+ "2、在债权转让专区承接的债权不能再次转让；\r\n"
			+ "3、回款日当日及前三日不能申请转让；\r\n"
			+ "4、转让时一次性转让某债权的全部剩余本金；\r\n"
			+ "5、承接人一次性承接某转让债权的全部本金。";
	static final String ASSIGN_DESC = "1.转让本金：发起债权转让时，申请出售的全部剩余本金；\r\n"
			+ "2.折让率：转让时本金的折让比例，在0.0%~10.0%之间，递增单位0.1%；\r\n"
			+ "3.转让价格：转让本金-转让本金*折让率；\r\n"
			+ "4.手续费：转让本金*0.5%，自投资日起持有满180天的债权转让时不收取手续费，承接后从转让价格中扣除；\r\n"
			+ "5.转让时效：挂牌至被全部承接为止，承接前可以取消转让。";
	static final String DURATION = "至被全部承接或取消转让";

	public static void register(GatewayServer server) {
		server.register("user_bonus", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return bonuses(call);
			}
		});
		server.register("user_credit_assign", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return assignments(call);
			}
		});
		server.register("user_pre_credit_assign", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return preAssign(call);
			}
		});
		server.register("user_do_credit_assign", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return assign(call);
			}
		});
		server.register("user_cancel_credit_assign", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return cancel(call);
			}
		});
	}

	// ---- bonuses ----

	/**
	 * One page ("p", "size") of the caller's bonuses: type "1" the usable ones (unused, not past
	 * end_time), type "2" the used and expired ones (used_time "0" = expired), of bonus_type only
	 * when sent. items = {total (rows on this page, "0" when the page is empty), url (the rules
	 * page), list}.
	 */
	static Reply bonuses(Call call) {
		GatewayState.User user = call.currentUser();
		String type = call.required("type");
		if (!"1".equals(type) && !"2".equals(type)) {
			throw new Reply.Refusal(Reply.BAD_REQUEST, "无效的类型 " + type);
		}
		String bonusType = call.param("bonus_type");
		String today = GatewayState.format("yyyy-MM-dd").format(new Date());
		List<JsonObject> chosen = new ArrayList<JsonObject>();
		for (GatewayState.Bonus b : user.bonuses) {
			boolean usable = b.used_time == null && today.compareTo(b.end_time) <= 0;
			if (usable != "1".equals(type) || bonusType != null && !bonusType.equals(b.bonus_type)) {
				continue;
			}
			JsonObject m = bonusModel(b);
			if (!usable) {
				m.addProperty("used_time", b.used_time == null ? "0" : b.used_time);
			}
			chosen.add(m);
		}
		List<JsonObject> page = AssetsCommands.page(call, chosen);
		JsonObject items = new JsonObject();
		items.addProperty("total", String.valueOf(page.size()));
		items.addProperty("url", "{base}/page/bonus_rule");
		items.add("list", Reply.listOrEmpty(page));
		return Reply.ok(items);
	}

	/** A bonus as the app's BonusModel reads it. */
	private static JsonObject bonusModel(GatewayState.Bonus b) {
		boolean cashBonus = "1".equals(b.bonus_type);
		String min = b.min.stripTrailingZeros().toPlainString();
		JsonObject m = new JsonObject();
		m.addProperty("id", b.id);
		m.addProperty("user_bonus_id", b.id);
		m.addProperty("name", b.name);
		m.addProperty("nameTile", cashBonus ? "现金红包" : "加息券");
		m.addProperty("bonus_type", b.bonus_type);
		m.addProperty("cash", b.cash.stripTrailingZeros().toPlainString());
		m.addProperty("rate", b.rate);
		m.addProperty("min", min);
		m.addProperty("end_time", b.end_time);
		m.addProperty("using_range", "投资满" + min + "元可用");
		m.addProperty("use_type_description", "限定期项目使用");
		return m;
	}

	// ---- debt assignment ----

	/**
	 * The caller's investments that may be assigned now (can), its assignments on sale (doing)
	 * and those taken (done): items = {assign_rule, can, doing, done}, each group {total, list}.
	 */
	static Reply assignments(Call call) {
		GatewayState state = call.state();
		GatewayState.User user = call.currentUser();
		long now = System.currentTimeMillis();
		AssetsCommands.settle(state, user, now);
		List<JsonObject> can = new ArrayList<JsonObject>();
		for (GatewayState.Investment i : user.investments) {
			if (refusal(state, user, i, now) != null) {
				continue;
			}
			GatewayState.Project p = state.project(i.project_id);
			JsonObject m = new JsonObject();
			m.addProperty("id", i.id);
			m.addProperty("title", p.name);
			m.addProperty("refund_type", ProjectCommands.refundType(p));
			m.addProperty("refunded_times", String.valueOf(i.refunded));
			m.addProperty("rest_principal", money(restPrincipal(state, i)));
			m.addProperty("left_day", String.valueOf(daysFromToday(lastRefund(state, i), now)));
			m.addProperty("project_date", p.period + p.period_unit);
			can.add(m);
		}
		List<JsonObject> doing = new ArrayList<JsonObject>();
		List<JsonObject> done = new ArrayList<JsonObject>();
		for (GatewayState.Assignment a : user.assignments) {
			if ("doing".equals(a.status)) {
				JsonObject m = new JsonObject();
				m.addProperty("id", a.id);
				m.addProperty("title", a.title);
				m.addProperty("assign_principal", money(a.principal));
				m.addProperty("discount_rate", a.discount_rate + "%");
				m.addProperty("left_day", String.valueOf(daysFromToday(day(a.end_day), now)));
				m.addProperty("create_time", a.create_time);
				doing.add(m);
			} else if ("done".equals(a.status)) {
				JsonObject m = new JsonObject();
				m.addProperty("id", a.id);
				m.addProperty("title", a.title);
				m.addProperty("assigned_principal", money(a.principal));
				m.addProperty("discount_rate", a.discount_rate + "%");
				m.addProperty("handling_fee", money(a.fee));
				m.addProperty("final_profit", money(price(a).subtract(a.fee)) + "元");
				m.addProperty("create_time", a.create_time);
				m.addProperty("full_scale_time", a.done_time);
				done.add(m);
			}
		}
		JsonObject items = new JsonObject();
		items.addProperty("assign_rule", ASSIGN_RULE);
		items.add("can", group(can));
		items.add("doing", group(doing));
		items.add("done", group(done));
		return Reply.ok(items);
	}

	private static JsonObject group(List<JsonObject> list) {
		JsonObject g = new JsonObject();
		g.addProperty("total", String.valueOf(list.size()));
		g.add("list", Reply.listOrEmpty(list));
		return g;
	}

	/**
	 * The terms of assigning the caller's investment "id": items = {projectId (the investment's
	 * id, which user_do_credit_assign takes), assign_desc, assignableCash, assignableCashMat,
	 * handleRate, minDiscountRate, maxDiscountRate, handle_fee, duration_str}.
	 */
	static Reply preAssign(Call call) {
		GatewayState state = call.state();
		GatewayState.User user = call.currentUser();
		long now = System.currentTimeMillis();
		AssetsCommands.settle(state, user, now);
		GatewayState.Investment i = assignable(state, user, call.required("id"), now);
		BigDecimal principal = restPrincipal(state, i);
		JsonObject items = new JsonObject();
		items.addProperty("projectId", i.id);
		items.addProperty("assign_desc", ASSIGN_DESC);
		items.addProperty("assignableCash", money(principal));
		items.addProperty("assignableCashMat", new DecimalFormat("#,##0.00").format(principal));
		items.addProperty("handleRate", FEE_RATE.toPlainString());
		items.addProperty("minDiscountRate", MIN_DISCOUNT.toPlainString());
		items.addProperty("maxDiscountRate", MAX_DISCOUNT.toPlainString());
		items.addProperty("handle_fee", money(fee(i, principal, now)));
		items.addProperty("duration_str", DURATION);
		return Reply.ok(items);
	}

	/**
	 * Puts the caller's investment "id" on sale: checks the trade password "trading_password",
	 * the rules, "discount_rate" (0.0-10.0, one decimal) and "cash" (the rest principal); then
	 * adds a debt project of the rest principal at the investment's rate until its last refund
	 * and records the assignment. items = the result page's DebtSucessData {project_title,
	 * predictProfit (what the user gets once it is taken), duration_str, ad_info}.
	 */
	static Reply assign(Call call) {
		GatewayState state = call.state();
		GatewayState.User user = call.currentUser();
		long now = System.currentTimeMillis();
		AssetsCommands.settle(state, user, now);
		checkPassword(user, call.required("trading_password"));
		GatewayState.Investment i = assignable(state, user, call.required("id"), now);
		BigDecimal discount = discount(call.required("discount_rate"));
		BigDecimal principal = restPrincipal(state, i);
		if (ProjectCommands.cash(call.required("cash")).compareTo(principal) != 0) {
			throw new Reply.Refusal(FAILED, "转让本金应为" + money(principal) + "元");
		}
		GatewayState.Project orig = state.project(i.project_id);
		Date end = lastRefund(state, i);
		String time = GatewayState.format("yyyy-MM-dd HH:mm:ss").format(new Date(now));

		GatewayState.Project d = new GatewayState.Project();
		d.id = nextProjectId(state);
		d.name = debtName(state, orig);
		d.invest_type = "3";
		d.rate = i.rate;
		d.amount = principal;
		d.min_invest = principal;
		d.period = String.valueOf(daysFromToday(end, now));
		d.period_unit = "天";
		d.refund_type_name = "到期还本息";
		d.interest_note = "次日计息";
		d.publish_time = time;
		d.project_way = "40";
		d.orig_project_id = orig.id;
		d.discount_rate = discount.toPlainString();
		state.projects().add(d);

		GatewayState.Assignment a = new GatewayState.Assignment();
		a.id = d.id;
		a.invest_id = i.id;
		a.title = orig.name;
		a.principal = principal;
		a.discount_rate = d.discount_rate;
		a.fee = fee(i, principal, now);
		a.end_day = GatewayState.format("yyyy-MM-dd").format(end);
		a.create_time = time;
		user.assignments.add(a);

		JsonObject items = new JsonObject();
		items.addProperty("project_title", d.name);
		items.addProperty("predictProfit", money(price(a).subtract(a.fee)) + "元");
		items.addProperty("duration_str", DURATION);
		items.add("ad_info", Reply.listOrEmpty(state.ads("assign")));
		return Reply.ok("转让申请成功", items);
	}

	/** Takes the caller's assignment "id" (still on sale) off sale, with the trade password. */
	static Reply cancel(Call call) {
		GatewayState state = call.state();
		GatewayState.User user = call.currentUser();
		String id = call.required("id");
		GatewayState.Assignment found = null;
		for (GatewayState.Assignment a : user.assignments) {
			if (a.id.equals(id) && "doing".equals(a.status)) {
				found = a;
			}
		}
		if (found == null) {
			throw new Reply.Refusal(FAILED, "该转让已结束");
		}
		checkPassword(user, call.required("trading_password"));
		found.status = "cancelled";
		state.projects().remove(state.project(found.id));
		return Reply.ok("已取消债权转让", null);
	}

	/**
	 * Called by invest_project once debt project p is taken whole: its assignment is done, the
	 * assigner gets the price less the fee, and the investment is no longer the assigner's (its
	 * refunds go to the new investor).
	 */
	static void taken(GatewayState state, GatewayState.Project p, long now) {
		for (GatewayState.User u : state.users()) {
			for (GatewayState.Assignment a : u.assignments) {
				if (!a.id.equals(p.id) || !"doing".equals(a.status)) {
					continue;
				}
				AssetsCommands.settle(state, u, now);
				a.status = "done";
				a.done_time = GatewayState.format("yyyy-MM-dd HH:mm:ss").format(new Date(now));
				BigDecimal received = price(a).subtract(a.fee);
				u.balance = u.balance.add(received);
				u.recordFund("债权转让", received);
				for (int k = 0; k < u.investments.size(); k++) {
					if (u.investments.get(k).id.equals(a.invest_id)) {
						u.investments.remove(k);
						break;
					}
				}
				return;
			}
		}
	}

	// ---- rules and terms ----

	/** The caller's investment of this id if it may be assigned now; else a refusal. */
	private static GatewayState.Investment assignable(GatewayState state, GatewayState.User user, String id,
			long now) {
		for (GatewayState.Investment i : user.investments) {
			if (i.id.equals(id)) {
				String why = refusal(state, user, i, now);
				if (why != null) {
					throw new Reply.Refusal(FAILED, why);
				}
				return i;
			}
		}
		throw new Reply.Refusal(Reply.BAD_REQUEST, "债权不存在");
	}

	/** Why the investment may not be assigned now (ASSIGN_RULE), or null when it may. */
	static String refusal(GatewayState state, GatewayState.User user, GatewayState.Investment i, long now) {
		if (!"refunding".equals(i.status)) {
			return "该债权已回款完毕";
		}
		if ("3".equals(state.project(i.project_id).invest_type)) {
			return "承接的债权不能再次转让";
		}
		for (GatewayState.Assignment a : user.assignments) {
			if (a.invest_id.equals(i.id) && !"cancelled".equals(a.status)) {
				return "该债权已在转让中";
			}
		}
		if (now - AssetsCommands.investDate(i).getTime() < HOLD_DAYS * DAY) {
			return "债权自投资日起持有满" + HOLD_DAYS + "日后才能转让";
		}
		for (AssetsCommands.Refund r : AssetsCommands.refunds(i, state.project(i.project_id))) {
			if (!r.paid) {
				if (daysFromToday(r.date, now) <= REFUND_BLOCK_DAYS) {
					return "回款日当日及前三日不能转让";
				}
				break;
			}
		}
		return null;
	}

	/** The principal of the investment not yet refunded. */
	static BigDecimal restPrincipal(GatewayState state, GatewayState.Investment i) {
		BigDecimal rest = BigDecimal.ZERO;
		for (AssetsCommands.Refund r : AssetsCommands.refunds(i, state.project(i.project_id))) {
			if (!r.paid) {
				rest = rest.add(r.principal);
			}
		}
		return rest;
	}

	/** The day of the investment's last refund. */
	private static Date lastRefund(GatewayState state, GatewayState.Investment i) {
		List<AssetsCommands.Refund> refunds = AssetsCommands.refunds(i, state.project(i.project_id));
		return refunds.get(refunds.size() - 1).date;
	}

	/** 0.5% of the principal, none once the investment has been held 180 days. */
	private static BigDecimal fee(GatewayState.Investment i, BigDecimal principal, long now) {
		if (now - AssetsCommands.investDate(i).getTime() >= FREE_FEE_DAYS * DAY) {
			return BigDecimal.ZERO;
		}
		return principal.multiply(FEE_RATE).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
	}

	/** principal * (1 - discount), to the cent. */
	private static BigDecimal price(GatewayState.Assignment a) {
		BigDecimal keep = BigDecimal.valueOf(100).subtract(new BigDecimal(a.discount_rate));
		return a.principal.multiply(keep).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
	}

	/** A discount rate in percent between 0.0 and 10.0 with at most one decimal. */
	private static BigDecimal discount(String text) {
		try {
			BigDecimal rate = new BigDecimal(text.trim());
			if (rate.scale() <= 1 && rate.compareTo(MIN_DISCOUNT) >= 0 && rate.compareTo(MAX_DISCOUNT) <= 0) {
				return rate.setScale(1);
			}
		} catch (NumberFormatException e) {
			// answered below
		}
		throw new Reply.Refusal(FAILED, "折让率在" + MIN_DISCOUNT + "%~" + MAX_DISCOUNT + "%之间");
	}

	private static void checkPassword(GatewayState.User user, String password) {
		if (user.trade_password == null) {
			throw new Reply.Refusal(FAILED, "请先设置交易密码");
		}
		if (!user.trade_password.equals(password)) {
			throw new Reply.Refusal(FAILED, "交易密码错误");
		}
	}

	/** "债转-" + the project's name after its brand, numbered among its debt projects, e.g. "债转-季度盈001期-03". */
	private static String debtName(GatewayState state, GatewayState.Project orig) {
		int n = 1;
		for (GatewayState.Project p : state.projects()) {
			if (orig.id.equals(p.orig_project_id)) {
				n++;
			}
		}
		return "债转-" + orig.name.substring(orig.name.indexOf('-') + 1) + String.format("-%02d", n);
	}

	private static String nextProjectId(GatewayState state) {
		int max = 0;
		for (GatewayState.Project p : state.projects()) {
			try {
				max = Math.max(max, Integer.parseInt(p.id));
			} catch (NumberFormatException e) {
				// not a number: cannot clash
			}
		}
		return String.valueOf(max + 1);
	}

	/** Whole days from today (Beijing time) to the day of date. */
	private static int daysFromToday(Date date, long now) {
		Calendar today = Calendar.getInstance(GatewayState.ZONE);
		today.setTimeInMillis(now);
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return (int) Math.round((date.getTime() - today.getTimeInMillis()) / (double) DAY);
	}

	private static Date day(String text) {
		try {
			return GatewayState.format("yyyy-MM-dd").parse(text);
		} catch (java.text.ParseException e) {
			throw new IllegalStateException("bad day " + text);
		}
	}

	static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
