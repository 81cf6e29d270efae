/*
 * Stand-in for the app's gateway server: the commands of the "my assets" tab, fund records,
 * investment records, repayment plans and yesterday's interest.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * user_info, fund_history, user_invest_record, records_info, android_refund_plan_by_date,
 * user_yesterday_interest. All work on the logged-in user's balance, investments, demand holding
 * and fund records. An investment's refunds are those invest_project announced
 * (ProjectCommands.plan); refunds whose day has come are paid into the balance (settle) before any
 * of these commands answers.
 */
public class AssetsCommands {

	private static final long DAY = 86400000L;

	/** One refund of an investment. */
	static class Refund {
		GatewayState.Project project;
		Date date;
		BigDecimal principal;
		BigDecimal interest;
		boolean paid;

		BigDecimal cash() {
			return principal.add(interest);
		}
	}

	public static void register(GatewayServer server) {
		server.register("user_info", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return userInfo(call);
			}
		});
		server.register("fund_history", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return fundHistory(call);
			}
		});
		server.register("user_invest_record", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return investRecord(call);
			}
		});
		server.register("records_info", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return recordsInfo(call);
			}
		});
		server.register("android_refund_plan_by_date", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return refundPlan(call);
			}
		});
		server.register("user_yesterday_interest", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return yesterdayInterest(call);
			}
		});
	}

	/**
	 * The assets summary: balance, principal still out in fixed-term investments, demand holding,
	 * their total, interest received so far, yesterday's interest, the bound card and the tab's
	 * icons.
	 */
	static Reply userInfo(Call call) {
		GatewayState.User user = settledUser(call);
		long now = System.currentTimeMillis();
		BigDecimal doing = BigDecimal.ZERO;
		BigDecimal interest = BigDecimal.ZERO;
		for (Refund r : refunds(call.state(), user)) {
			if (r.paid) {
				interest = interest.add(r.interest);
			} else {
				doing = doing.add(r.principal);
			}
		}
		BigDecimal current = currentCash(user);
		JsonObject items = new JsonObject();
		items.addProperty("uid", user.id);
		items.addProperty("balance", money(user.balance));
		items.addProperty("doing_invest_amount", money(doing));
		items.addProperty("current_cash", money(current));
		items.addProperty("total_cash", money(user.balance.add(doing).add(current)));
		items.addProperty("total_interest", money(interest.add(currentInterest(user))));
		items.addProperty("yesterday_interest", money(yesterdayTotal(call.state(), user, now)));
		items.add("user_bank", userBank(call.state(), user));
		items.addProperty("bank_card_notice", "为保障资金安全，充值和提现只能使用同一张银行卡");
		return Reply.ok(items).with("user_pic_url", call.state().assetIcons());
	}

	/** The balance changes, newest first, one page (p from 1, size rows); date is the month header. */
	static Reply fundHistory(Call call) {
		GatewayState.User user = settledUser(call);
		List<GatewayState.FundRecord> funds = new ArrayList<GatewayState.FundRecord>(user.funds);
		Collections.reverse(funds);
		SimpleDateFormat full = GatewayState.format("yyyy-MM-dd HH:mm:ss");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (GatewayState.FundRecord f : page(call, funds)) {
			Date time = parse(full, f.time);
			JsonObject m = new JsonObject();
			m.addProperty("date", GatewayState.format("yyyy年MM月").format(time));
			m.addProperty("time", GatewayState.format("MM-dd HH:mm").format(time));
			m.addProperty("type", f.type);
			m.addProperty("cash", (f.cash.signum() > 0 ? "+" : "") + money(f.cash));
			m.addProperty("balance", money(f.balance));
			list.add(m);
		}
		JsonObject items = new JsonObject();
		items.addProperty("total", String.valueOf(funds.size()));
		items.add("list", Reply.GSON.toJsonTree(list));
		return Reply.ok(items);
	}

	/**
	 * The user's investments, newest first, one page: those still being refunded, or with
	 * type=invested the finished ones; done_num counts the finished ones.
	 */
	static Reply investRecord(Call call) {
		GatewayState.User user = settledUser(call);
		boolean finished = "invested".equals(call.param("type"));
		List<GatewayState.Investment> chosen = new ArrayList<GatewayState.Investment>();
		int done = 0;
		for (GatewayState.Investment i : user.investments) {
			boolean isDone = "finished".equals(i.status);
			if (isDone) {
				done++;
			}
			if (isDone == finished) {
				chosen.add(i);
			}
		}
		Collections.reverse(chosen);
		SimpleDateFormat day = GatewayState.format("yyyy-MM-dd");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (GatewayState.Investment i : page(call, chosen)) {
			GatewayState.Project p = project(call.state(), i);
			List<Refund> refunds = refunds(i, p);
			BigDecimal interest = BigDecimal.ZERO;
			// the next refund due, or the last one when all are paid
			Refund next = null;
			for (Refund r : refunds) {
				interest = interest.add(r.interest);
				if (next == null && !r.paid) {
					next = r;
				}
			}
			if (next == null) {
				next = refunds.get(refunds.size() - 1);
			}
			Date time = investDate(i);
			JsonObject m = new JsonObject();
			m.addProperty("id", i.id);
			m.addProperty("project_id", i.project_id);
			// debt assignment projects (invest_type 3) are marked by their own id
			m.addProperty("refund_assign_project_id", "3".equals(p.invest_type) ? p.id : "0");
			// type 2: the app shows p_name as it is
			m.addProperty("type", "2");
			m.addProperty("p_name", p.name);
			m.addProperty("cash", money(i.cash));
			m.addProperty("date", GatewayState.format("yyyy年MM月").format(time));
			m.addProperty("invest_time", day.format(time));
			m.addProperty("plan_refund_time", day.format(next.date));
			m.addProperty("plan_refund_time_note", "投资日期");
			m.addProperty("plan_refunded_time_note", finished ? "完结日期" : "回款日期");
			m.addProperty("refund_interest", money(interest));
			m.addProperty("interest_text", finished ? "已获收益" : "预期收益");
			list.add(m);
		}
		JsonObject items = new JsonObject();
		items.addProperty("invest_msg", "定期资产为回款中的项目，回款全部到账后项目转入已完结");
		items.addProperty("total", String.valueOf(chosen.size()));
		items.addProperty("done_num", String.valueOf(done));
		items.add("list", Reply.GSON.toJsonTree(list));
		return Reply.ok(items);
	}

	/** The user's investments in one project: their sum, the refunds paid and due, and each refund. */
	static Reply recordsInfo(Call call) {
		GatewayState.User user = settledUser(call);
		GatewayState.Project p = call.state().project(call.required("project_id"));
		List<Refund> refunds = new ArrayList<Refund>();
		BigDecimal total = BigDecimal.ZERO;
		for (GatewayState.Investment i : user.investments) {
			if (p != null && i.project_id.equals(p.id)) {
				total = total.add(i.cash);
				refunds.addAll(refunds(i, p));
			}
		}
		if (refunds.isEmpty()) {
			return Reply.fail(Reply.BAD_REQUEST, "没有该项目的投资记录");
		}
		sortByDate(refunds);
		BigDecimal refunded = BigDecimal.ZERO;
		BigDecimal refunding = BigDecimal.ZERO;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (Refund r : refunds) {
			if (r.paid) {
				refunded = refunded.add(r.cash());
			} else {
				refunding = refunding.add(r.cash());
			}
			JsonObject m = new JsonObject();
			m.addProperty("cash", money(r.cash()));
			m.addProperty("status", r.paid ? "已回款" : "待回款");
			m.addProperty("time", GatewayState.format("yyyy-MM-dd").format(r.date));
			list.add(m);
		}
		JsonObject items = new JsonObject();
		items.addProperty("project_id", p.id);
		items.addProperty("project_name", p.name);
		items.addProperty("total_amount", money(p.amount));
		items.addProperty("project_type", p.refund_type_name);
		items.addProperty("refund_type_name", p.refund_type_name);
		items.addProperty("project_way", p.invest_type);
		items.addProperty("project_rate", p.rate);
		items.addProperty("invest_time_note", p.period);
		// 2: the term is in days, 1: in months
		items.addProperty("type", "天".equals(p.period_unit) ? "2" : "1");
		items.addProperty("invest_total", money(total));
		items.addProperty("refunded_cash", money(refunded));
		items.addProperty("refunding_cash", money(refunding));
		items.addProperty("refund_total", money(refunded.add(refunding)));
		items.add("refund", Reply.GSON.toJsonTree(list));
		return Reply.ok(items);
	}

	/**
	 * The refunds of this year and the next, by month: [{year, data: [{month "1".."12", total
	 * ("0" for none), refund (due), refunded (paid)}]}].
	 */
	static Reply refundPlan(Call call) {
		GatewayState.User user = settledUser(call);
		List<Refund> refunds = refunds(call.state(), user);
		sortByDate(refunds);
		Calendar c = Calendar.getInstance(GatewayState.ZONE);
		int thisYear = c.get(Calendar.YEAR);
		JsonArray years = new JsonArray();
		for (int year = thisYear; year <= thisYear + 1; year++) {
			JsonArray months = new JsonArray();
			for (int month = 1; month <= 12; month++) {
				List<JsonObject> due = new ArrayList<JsonObject>();
				List<JsonObject> paid = new ArrayList<JsonObject>();
				BigDecimal total = BigDecimal.ZERO;
				for (Refund r : refunds) {
					c.setTime(r.date);
					if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) {
						total = total.add(r.cash());
						JsonObject m = new JsonObject();
						m.addProperty("name", r.project.name);
						m.addProperty("date", GatewayState.format("yyyy-MM-dd").format(r.date));
						m.addProperty("cash", money(r.cash()));
						m.addProperty("principal", money(r.principal));
						m.addProperty("interest", money(r.interest));
						m.addProperty("invest_type", "0");
						(r.paid ? paid : due).add(m);
					}
				}
				JsonObject m = new JsonObject();
				m.addProperty("month", String.valueOf(month));
				m.addProperty("total", total.signum() == 0 ? "0" : money(total));
				m.add("refund", Reply.listOrEmpty(due));
				m.add("refunded", Reply.listOrEmpty(paid));
				months.add(m);
			}
			JsonObject y = new JsonObject();
			y.addProperty("year", String.valueOf(year));
			y.add("data", months);
			years.add(y);
		}
		return Reply.ok(years);
	}

	/**
	 * Yesterday's interest: the demand holding's (current) and each fixed-term investment's that
	 * was held all of yesterday (project_list, total = its size), and their sum.
	 */
	static Reply yesterdayInterest(Call call) {
		GatewayState.User user = settledUser(call);
		long now = System.currentTimeMillis();
		List<JsonObject> list = new ArrayList<JsonObject>();
		BigDecimal sum = BigDecimal.ZERO;
		for (GatewayState.Investment i : user.investments) {
			BigDecimal interest = yesterday(call.state(), i, now);
			if (interest != null) {
				sum = sum.add(interest);
				JsonObject m = new JsonObject();
				m.addProperty("name", project(call.state(), i).name);
				m.addProperty("note", "投资金额" + money(i.cash) + "元");
				m.addProperty("interest", money(interest));
				list.add(m);
			}
		}
		BigDecimal current = currentYesterday(user);
		GatewayState.Project demand = demandProject(call.state());
		JsonObject cur = new JsonObject();
		cur.addProperty("name", demand == null ? "活期" : demand.name);
		cur.addProperty("note", "活期资产" + money(currentCash(user)) + "元");
		cur.addProperty("interest", money(current));
		JsonObject items = new JsonObject();
		items.addProperty("total", String.valueOf(list.size()));
		items.addProperty("total_interest", money(sum.add(current)));
		items.add("current", cur);
		items.add("project_list", Reply.GSON.toJsonTree(list));
		return Reply.ok(items);
	}

	// ---- the user's money ----

	/** The logged-in user, after paying the refunds whose day has come. */
	static GatewayState.User settledUser(Call call) {
		GatewayState.User user = call.currentUser();
		settle(call.state(), user, System.currentTimeMillis());
		return user;
	}

	/** Pays every due, unpaid refund into the balance (recorded as 回款) and finishes repaid investments. */
	static void settle(GatewayState state, GatewayState.User user, long now) {
		for (GatewayState.Investment i : user.investments) {
			List<Refund> refunds = refunds(i, project(state, i));
			while (i.refunded < refunds.size() && !refunds.get(i.refunded).date.after(new Date(now))) {
				BigDecimal cash = refunds.get(i.refunded).cash();
				user.balance = user.balance.add(cash);
				user.recordFund("回款", cash);
				i.refunded++;
			}
			if (i.refunded == refunds.size()) {
				i.status = "finished";
			}
		}
	}

	/** All refunds of all the user's investments. */
	static List<Refund> refunds(GatewayState state, GatewayState.User user) {
		List<Refund> all = new ArrayList<Refund>();
		for (GatewayState.Investment i : user.investments) {
			all.addAll(refunds(i, project(state, i)));
		}
		return all;
	}

	/**
	 * The refunds of one investment, in order, as invest_project announced them
	 * (ProjectCommands.plan, interest from the day after investing); the first i.refunded are
	 * paid. A 等额本息 instalment is the month's interest on the principal still out plus
	 * principal; a single refund is the whole principal plus the interest. The last refund also
	 * pays a rate coupon's extra interest (ProjectCommands.interest at the coupon's rate).
	 */
	static List<Refund> refunds(GatewayState.Investment i, GatewayState.Project p) {
		Calendar start = Calendar.getInstance(GatewayState.ZONE);
		start.setTime(investDate(i));
		start.add(Calendar.DAY_OF_MONTH, 1);
		List<JsonObject> plan = ProjectCommands.plan(p, i.cash, start);
		BigDecimal monthly = new BigDecimal(p.rate).divide(BigDecimal.valueOf(1200), MathContext.DECIMAL64);
		SimpleDateFormat day = GatewayState.format("yyyy-MM-dd");
		BigDecimal left = i.cash;
		List<Refund> list = new ArrayList<Refund>();
		for (int k = 0; k < plan.size(); k++) {
			BigDecimal cash = new BigDecimal(plan.get(k).get("cash").getAsString());
			BigDecimal principal = k == plan.size() - 1 ? left
					: cash.subtract(left.multiply(monthly).setScale(2, RoundingMode.HALF_UP));
			left = left.subtract(principal);
			list.add(refund(p, parse(day, plan.get(k).get("time").getAsString()), principal,
					cash.subtract(principal)));
		}
		if (i.coupon_rate != null) {
			Refund last = list.get(list.size() - 1);
			last.interest = last.interest.add(ProjectCommands.interest(p, i.cash, i.coupon_rate));
		}
		for (int k = 0; k < i.refunded && k < list.size(); k++) {
			list.get(k).paid = true;
		}
		return list;
	}

	private static Refund refund(GatewayState.Project p, Date date,
			BigDecimal principal, BigDecimal interest) {
		Refund r = new Refund();
		r.project = p;
		r.date = date;
		r.principal = principal;
		r.interest = interest;
		return r;
	}

	/**
	 * Yesterday's interest of an investment held all of yesterday and not repaid before today:
	 * one day of its yearly rate on the principal still out; null when it earned nothing.
	 */
	static BigDecimal yesterday(GatewayState state, GatewayState.Investment i, long now) {
		Date today = startOfDay(now);
		Date yesterday = new Date(today.getTime() - DAY);
		if (investDate(i).after(yesterday)) {
			return null;
		}
		BigDecimal out = BigDecimal.ZERO;
		for (Refund r : refunds(i, project(state, i))) {
			if (r.date.after(yesterday)) {
				out = out.add(r.principal);
			}
		}
		if (out.signum() == 0) {
			return null;
		}
		return out.multiply(new BigDecimal(i.rate)).divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
	}

	static BigDecimal yesterdayTotal(GatewayState state, GatewayState.User user, long now) {
		BigDecimal sum = currentYesterday(user);
		for (GatewayState.Investment i : user.investments) {
			BigDecimal interest = yesterday(state, i, now);
			if (interest != null) {
				sum = sum.add(interest);
			}
		}
		return sum;
	}

	/** The user's demand (活期乐) holding. */
	static BigDecimal currentCash(GatewayState.User user) {
		return user.current_cash;
	}

	/** The demand interest of the last day paid (what current_project_detail calls yesterday's). */
	static BigDecimal currentYesterday(GatewayState.User user) {
		List<GatewayState.CurrentInterest> paid = user.current_interests;
		return paid.isEmpty() ? BigDecimal.ZERO : paid.get(paid.size() - 1).interest;
	}

	/** All demand interest paid so far. */
	static BigDecimal currentInterest(GatewayState.User user) {
		BigDecimal sum = BigDecimal.ZERO;
		for (GatewayState.CurrentInterest c : user.current_interests) {
			sum = sum.add(c.interest);
		}
		return sum;
	}

	/**
	 * The bound card (the first of the user's cards) as the app's BankInfoModel reads it; without
	 * a card an empty card_name, which MyBankCardActivity shows as no card.
	 */
	static JsonObject userBank(GatewayState state, GatewayState.User user) {
		JsonObject m = new JsonObject();
		m.addProperty("card_name", "");
		if (user.cards.isEmpty()) {
			return m;
		}
		GatewayState.Card card = user.cards.get(0);
		GatewayState.Bank bank = state.bank(card.bank_id);
		String number = card.card_number;
		m.addProperty("bankId", card.bank_id);
		m.addProperty("bankName", bank == null ? "" : bank.name);
		m.addProperty("card_name", bank == null ? "" : bank.name);
		m.addProperty("card_number", number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4));
		m.addProperty("real_name", user.real_name);
		m.addProperty("image", bank == null ? "" : bank.image);
		return m;
	}

	// ---- helpers ----

	static GatewayState.Project demandProject(GatewayState state) {
		for (GatewayState.Project p : state.projects()) {
			if ("2".equals(p.invest_type)) {
				return p;
			}
		}
		return null;
	}

	private static GatewayState.Project project(GatewayState state, GatewayState.Investment i) {
		GatewayState.Project p = state.project(i.project_id);
		if (p == null) {
			throw new IllegalStateException("investment " + i.id + " of unknown project " + i.project_id);
		}
		return p;
	}

	/** The rows of page p (from 1) of size rows; a malformed p or size answers 4002. */
	static <T> List<T> page(Call call, List<T> all) {
		int p;
		int size;
		try {
			p = Integer.parseInt(call.param("p", "1"));
			size = Integer.parseInt(call.param("size", "20"));
		} catch (NumberFormatException e) {
			throw new Reply.Refusal(Reply.BAD_REQUEST, "分页参数错误");
		}
		if (p < 1 || size < 1) {
			throw new Reply.Refusal(Reply.BAD_REQUEST, "分页参数错误");
		}
		int from = Math.min((p - 1) * size, all.size());
		return all.subList(from, Math.min(from + size, all.size()));
	}

	private static void sortByDate(List<Refund> refunds) {
		Collections.sort(refunds, new Comparator<Refund>() {
			@Override
			public int compare(Refund a, Refund b) {
				return a.date.compareTo(b.date);
			}
		});
	}

	static Date investDate(GatewayState.Investment i) {
		return parse(GatewayState.format("yyyy-MM-dd HH:mm:ss"), i.time);
	}

	private static Date parse(SimpleDateFormat f, String time) {
		try {
			return f.parse(time);
		} catch (ParseException e) {
			throw new IllegalStateException("bad time " + time);
		}
	}

	private static Date startOfDay(long now) {
		Calendar c = Calendar.getInstance(GatewayState.ZONE);
		c.setTimeInMillis(now);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
