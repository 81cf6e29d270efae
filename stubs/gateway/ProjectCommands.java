/*
 * Stand-in for the app's gateway server: the commands of the project list, the project details
 * and investing in a project.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Lists: project_index, project_more, assign_project. Details: project_detail,
 * credit_assign_detail, get_user_verify_status, project_invest_records, project_company,
 * project_risk, project_refundplan, invest_profit. Investing: user_balance, project_left_amount,
 * get_invest_percent, user_usable_bonus, invest_agreement, invest_credit_assign_agreement,
 * invest_project. A refused request answers "4000" with the reason in msg.
 */
public class ProjectCommands {

	/** 业务失败：msg 为原因 */
	static final String FAILED = "4000";
	/** 未实名认证 (the app's ResultCodeUtil.NOT_VERIFY_NAME) */
	static final String NOT_VERIFIED = "4020";

	private static final String FIXED = "1";
	private static final String DEBT = "3";

	public static void register(GatewayServer server) {
		server.register("project_index", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return list(call, "index");
			}
		});
		server.register("project_more", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return list(call, "more");
			}
		});
		server.register("assign_project", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return list(call, "debt");
			}
		});
		server.register("project_detail", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return Reply.ok(detail(call, project(call)));
			}
		});
		server.register("credit_assign_detail", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				GatewayState.Project p = project(call);
				if (!DEBT.equals(p.invest_type)) {
					throw new Reply.Refusal(Reply.BAD_REQUEST, "该项目不是债权转让项目");
				}
				return Reply.ok(detail(call, p));
			}
		});
		server.register("get_user_verify_status", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				// items "1": real-named (may invest), "0": must pass the real-name authentication
				return Reply.ok(call.currentUser().real_name == null ? "0" : "1");
			}
		});
		server.register("project_invest_records", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return investRecords(call);
			}
		});
		server.register("project_company", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				GatewayState.Project p = project(call);
				if (p.company == null) {
					throw new Reply.Refusal(FAILED, "暂无企业信息");
				}
				return Reply.ok(p.company);
			}
		});
		server.register("project_risk", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				GatewayState.Project p = project(call);
				if (p.risk == null) {
					throw new Reply.Refusal(FAILED, "暂无风控信息");
				}
				return Reply.ok(p.risk);
			}
		});
		server.register("project_refundplan", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return refundPlan(call);
			}
		});
		server.register("invest_profit", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return profit(call);
			}
		});
		server.register("user_balance", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				JsonObject items = new JsonObject();
				items.addProperty("balance", money(call.currentUser().balance));
				return Reply.ok(items);
			}
		});
		server.register("project_left_amount", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return Reply.ok(money(project(call).left()));
			}
		});
		server.register("get_invest_percent", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return investPercent(call);
			}
		});
		server.register("user_usable_bonus", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return usableBonus(call);
			}
		});
		server.register("invest_agreement", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return agreement(call, agreementTitle(call.required("type")));
			}
		});
		server.register("invest_credit_assign_agreement", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return agreement(call, "站内债权转让协议");
			}
		});
		server.register("invest_project", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return invest(call);
			}
		});
	}

	// ---- lists ----

	/**
	 * One page ("page", "size") of a list: "index" the fixed-term and demand projects not sold out,
	 * "more" the sold-out ones, "debt" the debt assignments. items = {credit_assign_count (debt
	 * assignments on sale), project_list}.
	 */
	static Reply list(Call call, String kind) {
		long now = System.currentTimeMillis();
		int page = Math.max(1, number(call.param("page", "1")));
		int size = Math.max(1, number(call.param("size", "10")));
		List<GatewayState.Project> chosen = new ArrayList<GatewayState.Project>();
		int debtsOnSale = 0;
		for (GatewayState.Project p : call.state().projects()) {
			boolean debt = DEBT.equals(p.invest_type);
			boolean soldOut = "fullscale".equals(p.status(now));
			if (debt && !soldOut) {
				debtsOnSale++;
			}
			if ("debt".equals(kind) ? debt : !debt && ("more".equals(kind) == soldOut)) {
				chosen.add(p);
			}
		}
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(chosen.size(), page * size); i++) {
			JsonObject m = chosen.get(i).toModel(now);
			m.addProperty("note", chosen.get(i).interest_note);
			list.add(m);
		}
		JsonObject items = new JsonObject();
		items.addProperty("credit_assign_count", String.valueOf(debtsOnSale));
		items.add("project_list", list);
		return Reply.ok(items);
	}

	// ---- details ----

	/** The project of the "project_id" parameter; an unknown one answers 4002. */
	static GatewayState.Project project(Call call) {
		GatewayState.Project p = call.state().project(call.required("project_id"));
		if (p == null) {
			throw new Reply.Refusal(Reply.BAD_REQUEST, "项目不存在");
		}
		return p;
	}

	/** items = {project, activity, share_info, invest_user, invest_amount_total, ads}. */
	static JsonObject detail(Call call, GatewayState.Project p) {
		long now = System.currentTimeMillis();
		JsonObject m = p.toModel(now);
		m.addProperty("total_time", p.period);
		m.addProperty("total_time_note", p.period_unit);
		m.addProperty("safe", "{base}/page/safe");
		m.addProperty("detail", "{base}/page/project/" + p.id);
		m.addProperty("finance_page", "");
		if (DEBT.equals(p.invest_type)) {
			boolean onSale = p.left().signum() > 0;
			m.addProperty("orig_project_id", p.orig_project_id);
			m.addProperty("discount_rate", p.discount_rate);
			m.addProperty("invest_user_note", onSale ? money(p.left()) + "元" : p.investors + "人");
			m.addProperty("invest_note", onSale ? "待承接" : "已承接");
		}
		JsonObject share = new JsonObject();
		share.addProperty("share_title", p.name);
		share.addProperty("share_desc", "年化收益" + p.rate + "%，期限" + p.period + p.period_unit);
		share.addProperty("share_img", "{base}/img/share.png");
		share.addProperty("share_url", "{base}/page/project/" + p.id);
		JsonObject items = new JsonObject();
		items.add("project", m);
		items.add("activity", new JsonObject());
		items.add("share_info", share);
		items.addProperty("invest_user", String.valueOf(p.investors));
		items.addProperty("invest_amount_total", money(p.amount));
		items.add("ads", new JsonArray());
		return items;
	}

	/**
	 * The recorded investments in a project, newest first, one page ("p", "size") in list; the
	 * first page's top_list holds the largest one.
	 */
	static Reply investRecords(Call call) {
		GatewayState.Project p = project(call);
		int page = Math.max(1, number(call.param("p", "1")));
		int size = Math.max(1, number(call.param("size", "20")));
		List<JsonObject> records = new ArrayList<JsonObject>();
		JsonObject top = null;
		BigDecimal topCash = BigDecimal.ZERO;
		for (GatewayState.User u : call.state().users()) {
			for (GatewayState.Investment inv : u.investments) {
				if (!p.id.equals(inv.project_id)) {
					continue;
				}
				JsonObject r = new JsonObject();
				r.addProperty("phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7));
				r.addProperty("cash", money(inv.cash));
				r.addProperty("cash_text", money(inv.cash) + "元");
				r.addProperty("invest_time", inv.time);
				r.addProperty("note", "");
				records.add(r);
				if (inv.cash.compareTo(topCash) > 0) {
					topCash = inv.cash;
					top = r;
				}
			}
		}
		Collections.sort(records, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return text(b, "invest_time").compareTo(text(a, "invest_time"));
			}
		});
		JsonArray topList = new JsonArray();
		if (page == 1 && top != null) {
			JsonObject t = top.deepCopy();
			t.addProperty("note", "单笔最高");
			topList.add(t);
		}
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
			list.add(records.get(i));
		}
		JsonObject items = new JsonObject();
		items.add("top_list", topList);
		items.add("list", list);
		return Reply.ok(items);
	}

	/** The project's repayments of its whole amount: items = {type, records: one page of {time, cash}}. */
	static Reply refundPlan(Call call) {
		GatewayState.Project p = project(call);
		int page = Math.max(1, number(call.param("p", "1")));
		int size = Math.max(1, number(call.param("size", "10")));
		List<JsonObject> plan = plan(p, p.amount, interestStart());
		JsonArray records = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(plan.size(), page * size); i++) {
			records.add(plan.get(i));
		}
		JsonObject items = new JsonObject();
		items.addProperty("type", p.refund_type_name);
		items.add("records", records);
		return Reply.ok(items);
	}

	/**
	 * Expected interest of "cash" in the project. type "1" (the calculator page): items is the
	 * interest text. Otherwise items = {interest, principalInterest, couponInterest, couponRate,
	 * couponText}, with the extra interest of the rate coupon "user_bonus_id" of the caller.
	 */
	static Reply profit(Call call) {
		GatewayState.Project p = project(call);
		BigDecimal cash = cash(call.required("cash"));
		BigDecimal interest = interest(p, cash);
		if ("1".equals(call.param("type"))) {
			return Reply.ok(money(interest));
		}
		String bonusId = call.param("user_bonus_id");
		GatewayState.Bonus bonus = bonusId == null ? null : usable(call.currentUser(), bonusId);
		String couponRate = bonus != null && "2".equals(bonus.bonus_type) ? bonus.rate : "0";
		JsonObject items = new JsonObject();
		items.addProperty("interest", money(interest));
		items.addProperty("principalInterest", money(cash.add(interest)));
		items.addProperty("couponInterest", "0".equals(couponRate) ? "0" : money(interest(p, cash, couponRate)));
		items.addProperty("couponRate", couponRate);
		items.addProperty("couponText", "0".equals(couponRate) ? "" : "加息" + couponRate + "%");
		return Reply.ok(items);
	}

	// ---- investing ----

	/** The hint of the amount field: how much of the project is raised and the smallest amount. */
	static Reply investPercent(Call call) {
		GatewayState.Project p = project(call);
		if (DEBT.equals(p.invest_type)) {
			return Reply.ok("需全额承接" + money(p.left()) + "元");
		}
		int percent = p.invested.multiply(BigDecimal.valueOf(100)).divide(p.amount, 0, RoundingMode.DOWN).intValue();
		return Reply.ok("已募集" + percent + "%，" + p.min_invest.toPlainString() + "元起投");
	}

	/** The caller's unused, unexpired bonuses: items = {list, count}; an empty list is [{__EMPTY}]. */
	static Reply usableBonus(Call call) {
		GatewayState.User user = call.currentUser();
		project(call);
		String today = GatewayState.format("yyyy-MM-dd").format(new Date());
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (GatewayState.Bonus b : user.bonuses) {
			if (b.used_time != null || today.compareTo(b.end_time) > 0) {
				continue;
			}
			boolean cashBonus = "1".equals(b.bonus_type);
			JsonObject m = new JsonObject();
			m.addProperty("id", b.id);
			m.addProperty("user_bonus_id", b.id);
			m.addProperty("name", b.name);
			m.addProperty("nameTile", cashBonus ? "现金红包" : "加息券");
			m.addProperty("bonus_type", b.bonus_type);
			m.addProperty("cash", b.cash.stripTrailingZeros().toPlainString());
			m.addProperty("rate", b.rate);
			m.addProperty("min", b.min.stripTrailingZeros().toPlainString());
			m.addProperty("end_time", b.end_time);
			m.addProperty("using_range", "投资满" + b.min.stripTrailingZeros().toPlainString() + "元可用");
			m.addProperty("use_type_description", "限定期项目使用");
			list.add(m);
		}
		JsonObject items = new JsonObject();
		items.add("list", Reply.listOrEmpty(list));
		items.addProperty("count", String.valueOf(list.size()));
		return Reply.ok(items);
	}

	/** 协议 type: "argument", "credit", "factor" or the project_way the investing page sends. */
	static String agreementTitle(String type) {
		if ("argument".equals(type)) {
			return "投资咨询与管理服务协议";
		} else if ("credit".equals(type) || "10".equals(type) || "50".equals(type) || "60".equals(type)) {
			return "债权转让协议";
		} else if ("factor".equals(type) || "20".equals(type)) {
			return "应收账款转让及回购协议";
		} else if ("30".equals(type)) {
			return "九斗鱼九省心投资协议";
		}
		throw new Reply.Refusal(Reply.BAD_REQUEST, "无效的协议类型 " + type);
	}

	/** The agreement text for the caller, the project and "investCash": items = {info (html)}. */
	static Reply agreement(Call call, String title) {
		GatewayState.Project p = project(call);
		GatewayState.User user = call.user();
		String investor = user == null || user.real_name == null ? "________" : user.real_name;
		String cash = call.param("investCash", "");
		StringBuilder html = new StringBuilder();
		html.append("<h3>").append(title).append("</h3>");
		html.append("<p>出借人：").append(investor).append("</p>");
		html.append("<p>项目：").append(p.name).append("</p>");
		html.append("<p>出借金额：").append(cash.isEmpty() ? "________" : cash).append("元</p>");
		html.append("<p>年化收益率：").append(p.rate).append("%，期限：").append(p.period).append(p.period_unit)
				.append("，还款方式：").append(p.refund_type_name).append("</p>");
		if (p.discount_rate != null) {
			html.append("<p>折让率：").append(p.discount_rate).append("%</p>");
		}
		JsonObject items = new JsonObject();
		items.addProperty("info", html.toString());
		return Reply.ok(items);
	}

	/**
	 * Invests "cash" of the caller in "project_id" with the trade password "tradingPassword" and
	 * the bonus "bonus_id" if any. Checks the password, the sale, the amount against the minimum
	 * and the left amount (a debt is taken whole) and the balance (less a cash bonus); then moves
	 * the money, records the investment, uses the bonus. items = {back (the result page's
	 * JSXInvestModel), share}.
	 */
	static Reply invest(Call call) {
		GatewayState.User user = call.currentUser();
		GatewayState.Project p = project(call);
		String password = call.required("tradingPassword");
		BigDecimal cash = cash(call.required("cash"));
		if (user.real_name == null) {
			throw new Reply.Refusal(NOT_VERIFIED, "请先完成实名认证");
		}
		if (user.trade_password == null) {
			throw new Reply.Refusal(FAILED, "请先设置交易密码");
		}
		if (!user.trade_password.equals(password)) {
			throw new Reply.Refusal(FAILED, "交易密码错误");
		}
		if (!FIXED.equals(p.invest_type) && !DEBT.equals(p.invest_type)) {
			throw new Reply.Refusal(Reply.BAD_REQUEST, "该项目不能在此投资");
		}
		long now = System.currentTimeMillis();
		String status = p.status(now);
		if ("foreshow".equals(status)) {
			throw new Reply.Refusal(FAILED, "项目尚未开售");
		} else if (!"investing".equals(status)) {
			throw new Reply.Refusal(FAILED, "项目已售罄");
		}
		if (DEBT.equals(p.invest_type)) {
			if (cash.compareTo(p.left()) != 0) {
				throw new Reply.Refusal(FAILED, "债权需全额承接" + money(p.left()) + "元");
			}
		} else if (cash.compareTo(p.min_invest) < 0) {
			throw new Reply.Refusal(FAILED, "最小起投金额" + p.min_invest.toPlainString() + "元");
		} else if (cash.compareTo(p.left()) > 0) {
			throw new Reply.Refusal(FAILED, "投资金额不能大于可投金额" + money(p.left()) + "元");
		}
		GatewayState.Bonus bonus = null;
		String bonusId = call.param("bonus_id");
		if (bonusId != null && !bonusId.isEmpty()) {
			bonus = usable(user, bonusId);
			if (bonus == null) {
				throw new Reply.Refusal(FAILED, "优惠券不可用");
			}
			if (cash.compareTo(bonus.min) < 0) {
				throw new Reply.Refusal(FAILED, "投资金额不小于" + bonus.min.toPlainString() + "元才能使用该优惠券");
			}
		}
		boolean cashBonus = bonus != null && "1".equals(bonus.bonus_type);
		BigDecimal pay = cashBonus ? cash.subtract(bonus.cash).max(BigDecimal.ZERO) : cash;
		if (pay.compareTo(user.balance) > 0) {
			throw new Reply.Refusal(FAILED, "账户余额不足");
		}

		boolean firstInProject = true;
		for (GatewayState.Investment inv : user.investments) {
			firstInProject &= !p.id.equals(inv.project_id);
		}
		user.balance = user.balance.subtract(pay);
		user.invested = user.invested.add(cash);
		user.recordFund("投资", pay.negate());
		p.invested = p.invested.add(cash);
		if (firstInProject) {
			p.investors++;
		}
		GatewayState.Investment inv = new GatewayState.Investment();
		inv.id = nextInvestmentId(call.state());
		inv.project_id = p.id;
		inv.cash = cash;
		inv.rate = p.rate;
		inv.time = GatewayState.format("yyyy-MM-dd HH:mm:ss").format(new Date(now));
		user.investments.add(inv);
		if (DEBT.equals(p.invest_type)) {
			// a debt is taken whole: its assignment ends and the assigner is paid
			BonusCommands.taken(call.state(), p, now);
		}
		if (bonus != null) {
			bonus.used_time = inv.time;
			bonus.invest_id = inv.id;
			if (!cashBonus) {
				inv.coupon_rate = bonus.rate;
			}
		}

		Calendar start = interestStart();
		List<JsonObject> plan = plan(p, cash, start);
		BigDecimal interest = interest(p, cash);
		JsonObject back = new JsonObject();
		back.addProperty("cash", money(cash));
		back.addProperty("total", money(interest));
		back.addProperty("refundCash", money(cash.add(interest)));
		back.addProperty("refundType", refundType(p));
		back.addProperty("investType", p.invest_type);
		back.addProperty("projectName", p.name);
		back.addProperty("profit_percentage", p.rate);
		if ("40".equals(refundType(p))) {
			back.addProperty("refundText", "首次还款日");
			back.addProperty("refundDate", text(plan.get(0), "time"));
		} else {
			back.addProperty("refundText", "起息日");
			back.addProperty("refundDate", GatewayState.format("yyyy-MM-dd").format(start.getTime()));
		}
		back.addProperty("refundEndDataNote", "到期还款日");
		back.addProperty("refundEndData", text(plan.get(plan.size() - 1), "time"));
		if (bonus != null && !cashBonus) {
			back.addProperty("coupon_status", "1");
			back.addProperty("coupon_tip", "加息券加息" + bonus.rate + "%");
			back.addProperty("coupon_interest", money(interest(p, cash, bonus.rate)));
		}
		if (cashBonus) {
			back.addProperty("alert_message", "已使用" + bonus.name + "抵扣" + money(bonus.cash) + "元，余额支付"
					+ money(pay) + "元");
		}
		JsonObject items = new JsonObject();
		items.add("back", back);
		List<JsonObject> ads = call.state().ads("invest");
		if (!ads.isEmpty()) {
			JsonObject ad = ads.get(0);
			JsonObject share = new JsonObject();
			share.addProperty("flag", "1");
			share.addProperty("img_url", text(ad, "share_img_url"));
			share.addProperty("share_title", text(ad, "title"));
			share.addProperty("share_desc", "我在九斗鱼投资了" + p.name);
			share.addProperty("share_url", text(ad, "url"));
			items.add("share", share);
		}
		return Reply.ok("投资成功", items);
	}

	/** The user's unused, unexpired bonus with this id, or null. */
	static GatewayState.Bonus usable(GatewayState.User user, String id) {
		String today = GatewayState.format("yyyy-MM-dd").format(new Date());
		for (GatewayState.Bonus b : user.bonuses) {
			if (b.id.equals(id) && b.used_time == null && today.compareTo(b.end_time) <= 0) {
				return b;
			}
		}
		return null;
	}

	static String nextInvestmentId(GatewayState state) {
		int max = 0;
		for (GatewayState.User u : state.users()) {
			for (GatewayState.Investment inv : u.investments) {
				max = Math.max(max, number(inv.id));
			}
		}
		return String.valueOf(max + 1);
	}

	// ---- money and terms ----

	/** A positive amount with at most two decimals; anything else answers 4002. */
	static BigDecimal cash(String text) {
		try {
			BigDecimal cash = new BigDecimal(text.trim());
			if (cash.signum() > 0 && cash.scale() <= 2) {
				return cash;
			}
		} catch (NumberFormatException e) {
			// answered below
		}
		throw new Reply.Refusal(Reply.BAD_REQUEST, "投资金额有误");
	}

	/** Interest of cash over the project's whole term. */
	static BigDecimal interest(GatewayState.Project p, BigDecimal cash) {
		if (equalInstalments(p)) {
			BigDecimal total = BigDecimal.ZERO;
			for (JsonObject r : plan(p, cash, interestStart())) {
				total = total.add(new BigDecimal(text(r, "cash")));
			}
			return total.subtract(cash);
		}
		return interest(p, cash, p.rate);
	}

	/** Simple interest of cash at rate (percent a year) over the project's term. */
	static BigDecimal interest(GatewayState.Project p, BigDecimal cash, String rate) {
		BigDecimal yearly = cash.multiply(new BigDecimal(rate)).divide(BigDecimal.valueOf(100));
		BigDecimal term = new BigDecimal(p.period);
		BigDecimal perYear = BigDecimal.valueOf("个月".equals(p.period_unit) ? 12 : 365);
		return yearly.multiply(term).divide(perYear, 2, RoundingMode.DOWN);
	}

	/**
	 * The repayments of principal from start: monthly equal instalments for 等额本息 (a term in
	 * months), else principal and interest at the term's end. Each {time "yyyy-MM-dd", cash}.
	 */
	static List<JsonObject> plan(GatewayState.Project p, BigDecimal principal, Calendar start) {
		List<JsonObject> records = new ArrayList<JsonObject>();
		Calendar day = (Calendar) start.clone();
		if (equalInstalments(p)) {
			int n = number(p.period);
			double r = Double.parseDouble(p.rate) / 1200;
			double f = Math.pow(1 + r, n);
			BigDecimal instalment = BigDecimal.valueOf(principal.doubleValue() * r * f / (f - 1))
					.setScale(2, RoundingMode.HALF_UP);
			for (int i = 0; i < n; i++) {
				day.add(Calendar.MONTH, 1);
				records.add(refund(day, instalment));
			}
			return records;
		}
		day.add("个月".equals(p.period_unit) ? Calendar.MONTH : Calendar.DAY_OF_MONTH, number(p.period));
		records.add(refund(day, principal.add(interest(p, principal, p.rate))));
		return records;
	}

	private static JsonObject refund(Calendar day, BigDecimal cash) {
		JsonObject r = new JsonObject();
		r.addProperty("time", GatewayState.format("yyyy-MM-dd").format(day.getTime()));
		r.addProperty("cash", money(cash));
		return r;
	}

	private static boolean equalInstalments(GatewayState.Project p) {
		return "等额本息".equals(p.refund_type_name) && "个月".equals(p.period_unit);
	}

	/** The app's refund type codes: "40" 等额本息 (one date row on the result page), "20" 先息后本, "10" 到期还本息. */
	static String refundType(GatewayState.Project p) {
		if ("等额本息".equals(p.refund_type_name)) {
			return "40";
		}
		return "先息后本".equals(p.refund_type_name) ? "20" : "10";
	}

	/** Interest runs from tomorrow (Beijing time). */
	static Calendar interestStart() {
		Calendar c = Calendar.getInstance(GatewayState.ZONE);
		c.add(Calendar.DAY_OF_MONTH, 1);
		return c;
	}

	static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String text(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
