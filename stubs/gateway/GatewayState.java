/*
 * Stand-in for the app's gateway server: the in-memory state its commands work on, seeded from
 * stubs/gateway/seed.json.
 */
package gateway;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.logging.Logger;

/**
 * Users, sessions (token -> user), SMS codes "sent", projects, ads, menu buttons, version info,
 * novice data and activated channels. The seed file's keys are the field names below; the
 * runtime parts (sessions, SMS codes, channels) start empty.
 */
public class GatewayState {

	private static final Logger LOG = Logger.getLogger("gateway");
	private static final SecureRandom RANDOM = new SecureRandom();

	/** The app's times are Beijing time. */
	static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8:00");

	/** A registered user. */
	public static class User {
		public String id;
		public String phone;
		public String password;
		public String real_name;
		public String identity_card;
		public String trade_password;
		/** card number given at the bank-card attestation (user_verify_tiecard) */
		public String bank_card;
		public String gesture;
		/** false from user_register until user_active (the SMS code) */
		public boolean active = true;
		public BigDecimal balance = BigDecimal.ZERO;
		/** Sum of all the user's investments (0 = a novice). */
		public BigDecimal invested = BigDecimal.ZERO;
		/** Bank cards bound by a paid recharge (快捷支付协议), oldest first. */
		public List<Card> cards = new ArrayList<Card>();
		/** Cards added for withdrawals only (bank_addWithDrawCard; no_agree null), oldest first. */
		public List<Card> withdraw_cards = new ArrayList<Card>();
		/** Withdrawals applied for, oldest first. */
		public List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();

		public boolean isNovice() {
			return invested.signum() == 0;
		}

		/** Fixed-term investments, oldest first. */
		public List<Investment> investments = new ArrayList<Investment>();
		/** Balance changes (充值, 提现, 投资, 回款...), oldest first. */
		public List<FundRecord> funds = new ArrayList<FundRecord>();
		/** Cash bonuses (红包) and rate coupons (加息券) the user holds, used or not. */
		public List<Bonus> bonuses = new ArrayList<Bonus>();
		/** 活期乐: money held in the demand product */
		public BigDecimal current_cash = BigDecimal.ZERO;
		/** 活期乐: transfers in and out, oldest first */
		public List<CurrentRecord> current_records = new ArrayList<CurrentRecord>();
		/** 活期乐: interest paid per day, oldest first */
		public List<CurrentInterest> current_interests = new ArrayList<CurrentInterest>();
		/** 活期乐: its rate coupons (活期加息券; the fixed-term ones are in bonuses) */
		public List<CurrentCoupon> current_coupons = new ArrayList<CurrentCoupon>();
		/** 消息中心: messages to this user only (the notices are for all), oldest first */
		public List<Notice> messages = new ArrayList<Notice>();
		/** 意见反馈 the user sent (suggest_add), oldest first */
		public List<Feedback> feedbacks = new ArrayList<Feedback>();
		/** 债权转让: the user's assignments of investments, oldest first */
		public List<Assignment> assignments = new ArrayList<Assignment>();
		/** 话费充值: the user's phone top-ups, oldest first */
		public List<PhoneRecharge> phone_recharges = new ArrayList<PhoneRecharge>();

		/** Records a balance change already made (negative = money out) with the balance after it. */
		public FundRecord recordFund(String type, BigDecimal change) {
			FundRecord r = new FundRecord();
			r.time = format("yyyy-MM-dd HH:mm:ss").format(new Date());
			r.type = type;
			r.cash = change;
			r.balance = balance;
			funds.add(r);
			return r;
		}
	}

	/**
	 * A user's assignment (债权转让) of the rest principal of one investment, on sale as a debt
	 * project (invest_type "3") of its own until another user takes it whole or it is cancelled.
	 */
	public static class Assignment {
		/** the id of the debt project it is on sale as */
		public String id;
		public String invest_id;
		/** name of the investment's project */
		public String title;
		public BigDecimal principal;
		/** discount in percent, e.g. "2.5"; the price is principal * (1 - discount) */
		public String discount_rate;
		/** kept of the price when taken */
		public BigDecimal fee;
		/** last refund day of the investment, "yyyy-MM-dd" */
		public String end_day;
		/** "yyyy-MM-dd HH:mm:ss" Beijing time */
		public String create_time;
		/** "doing" while on sale, "done" once taken, "cancelled" */
		public String status = "doing";
		/** when it was taken, "yyyy-MM-dd HH:mm:ss" */
		public String done_time;
	}

	/** One face value of the phone top-up price list and the price paid for it (专享价). */
	public static class PhonePrice {
		/** whole yuan, e.g. "50" */
		public String face_value;
		public BigDecimal privilege_price;
	}

	/** A phone top-up a user paid from the balance. */
	public static class PhoneRecharge {
		public String phone;
		public String face_value;
		/** taken from the balance */
		public BigDecimal price;
		/** "yyyy-MM-dd HH:mm:ss" Beijing time */
		public String time;
	}

	/** A user's investment in a fixed-term project; its refunds follow from the project's terms. */
	public static class Investment {
		public String id;
		public String project_id;
		public BigDecimal cash;
		/** yearly rate in percent when invested, e.g. "9.5" */
		public String rate;
		/** yearly extra rate in percent of the rate coupon used on it, or null */
		public String coupon_rate;
		/** "yyyy-MM-dd HH:mm:ss" Beijing time (the seed may give days_ago instead) */
		public String time;
		/** "refunding" while refunds are due, "finished" once all are paid */
		public String status = "refunding";
		/** number of refunds paid so far */
		public int refunded;
		/** seed only: made this many days before the state was loaded */
		int days_ago;
	}

	/** One change of a user's balance. */
	public static class FundRecord {
		/** "yyyy-MM-dd HH:mm:ss" Beijing time (the seed may give days_ago instead) */
		public String time;
		public String type;
		/** signed change */
		public BigDecimal cash;
		/** balance after the change */
		public BigDecimal balance;
		/** seed only: made this many days before the state was loaded */
		int days_ago;
	}

	/** A user's cash bonus or rate coupon; used once, on an investment of at least min. */
	public static class Bonus {
		/** the user's bonus id (the app's user_bonus_id) */
		public String id;
		public String name;
		/** "1" cash bonus (红包, lowers the payment by cash), "2" rate coupon (加息券, adds rate) */
		public String bonus_type;
		public BigDecimal cash = BigDecimal.ZERO;
		/** extra yearly rate in percent, e.g. "1.5" */
		public String rate = "0";
		/** smallest investment it may be used on */
		public BigDecimal min = BigDecimal.ZERO;
		/** last day of use, "yyyy-MM-dd" */
		public String end_time;
		/** when it was used ("yyyy-MM-dd HH:mm:ss"), null while unused */
		public String used_time;
		/** the investment it was used on */
		public String invest_id;
	}

	/** A user's bank card bound by a paid LianLian recharge; no_agree is the pay agreement. */
	public static class Card {
		public String id;
		public String bank_id;
		public String card_number;
		public String no_agree;
	}

	/** A withdrawal a user applied for; the bank pays it out the next day (T+1). */
	public static class Withdrawal {
		public String id;
		public String card_id;
		/** the card as the success screen shows it, e.g. "工商银行(尾号5445)" */
		public String card;
		/** taken from the balance */
		public BigDecimal cash;
		/** kept of cash; the card gets cash - fee */
		public BigDecimal fee = BigDecimal.ZERO;
		/** applied at, "yyyy-MM-dd HH:mm:ss" Beijing time (the seed may give days_ago instead) */
		public String time;
		/** seed only: applied this many days before its first use */
		int days_ago;
	}

	/** Withdrawal rules: least amount, free withdrawals a month, the fee of each one past them. */
	public static class WithdrawRules {
		public BigDecimal min_money;
		public int free_per_month;
		public BigDecimal fee;
	}

	/** A bank: withdrawals go to any; recharges only through those with a limit (single, yuan). */
	public static class Bank {
		public String id;
		public String name;
		/** LianLian's code of the bank */
		public String code;
		public String image;
		/** most one recharge may be, whole yuan; null = no recharge through this bank */
		public String limit;
	}

	/** A recharge order: pending until its pay channel reports it paid. */
	public static class Recharge {
		public String id;
		/** merchant order number the pay channel knows it by */
		public String no_order;
		public User user;
		/** "lianlian" or "wxpay" */
		public String channel;
		public BigDecimal cash;
		public String bank_id;
		/** new card's number (its first recharge binds it), else null */
		public String card_no;
		/** bound card's id, else null */
		public String card_id;
		public String notify_url;
		/** "pending" or "paid" */
		public String status = "pending";
		public String time;
	}

	/** A transfer into ("1") or out of ("2") the demand product. */
	public static class CurrentRecord {
		public String type;
		public BigDecimal cash;
		/** "yyyy-MM-dd HH:mm:ss" Beijing time */
		public String time;
	}

	/** The demand interest a user was paid for one day. */
	public static class CurrentInterest {
		/** "yyyy-MM-dd" */
		public String date;
		public BigDecimal interest;
	}

	/** A rate coupon of the demand product: adds its rate for some days from the day it is used. */
	public static class CurrentCoupon {
		public String id;
		public String name;
		/** extra yearly rate in percent, e.g. "1.0" */
		public String rate;
		public int days;
		/** last day it may be used, "yyyy-MM-dd" */
		public String end_time;
		/** first day of its extra rate ("yyyy-MM-dd"), null while unused */
		public String used_day;
	}

	/** A project users invest in; its sale state and notes are computed from these fields. */
	public static class Project {
		public String id;
		public String name;
		/** "1" fixed-term (明星产品), "2" demand (活期), "3" debt assignment */
		public String invest_type;
		/** yearly rate in percent, e.g. "9.5" */
		public String rate;
		public BigDecimal amount;
		public BigDecimal invested = BigDecimal.ZERO;
		public int investors;
		public BigDecimal min_invest;
		public String period;
		/** "天" or "个月" */
		public String period_unit;
		public String refund_type_name;
		public String interest_note;
		/** sale start, "yyyy-MM-dd HH:mm:ss" Beijing time */
		public String publish_time;
		/** agreement kind: "10"/"50"/"60" 投资咨询 + 债权转让, "20" 应收账款, "30" 九省心, "40" 站内债权转让 */
		public String project_way;
		/** debt assignment only: the project the debt comes from and its discount in percent */
		public String orig_project_id;
		public String discount_rate;
		/** borrower company (project_company) and risk control (project_risk) data, or null */
		public JsonObject company;
		public JsonObject risk;
		/** demand product only: its introduction and agreement pages, the most a user may hold and may take out per day */
		public String info_url;
		public String agreement_url;
		public BigDecimal user_max;
		public BigDecimal out_max;

		public BigDecimal left() {
			return amount.subtract(invested).max(BigDecimal.ZERO);
		}

		public Date publishDate() {
			try {
				return format("yyyy-MM-dd HH:mm:ss").parse(publish_time);
			} catch (ParseException e) {
				throw new IllegalStateException("bad publish_time of project " + id + ": " + publish_time);
			}
		}

		/** "foreshow" before the sale starts, "investing" while money is left, else "fullscale". */
		public String status(long now) {
			if (now < publishDate().getTime()) {
				return "foreshow";
			}
			return left().signum() > 0 ? "investing" : "fullscale";
		}

		/** The project as the app's JSXProjectModel reads it (home, project lists). */
		public JsonObject toModel(long now) {
			String status = status(now);
			String rate1 = new BigDecimal(rate).setScale(1, RoundingMode.HALF_UP).toPlainString();
			BigDecimal left = left().setScale(2, RoundingMode.DOWN);
			int percent = invested.multiply(BigDecimal.valueOf(100))
					.divide(amount, 0, RoundingMode.DOWN).intValue();
			JsonObject m = new JsonObject();
			m.addProperty("id", id);
			m.addProperty("project_id", id);
			m.addProperty("name", name);
			m.addProperty("project_name", name);
			m.addProperty("default_title", name);
			m.addProperty("project_invest_type", invest_type);
			m.addProperty("project_type", status);
			m.addProperty("project_type_note", statusNote(status));
			m.addProperty("rate", rate);
			m.addProperty("profit_percentage", rate);
			m.addProperty("percentage_float_one", rate1);
			m.addProperty("latest_interest_rate", rate1);
			m.addProperty("invest_time", period);
			m.addProperty("format_invest_time", period);
			m.addProperty("invest_time_unit", period_unit);
			m.addProperty("left_day", period);
			m.addProperty("month_period", "期限" + period + period_unit);
			m.addProperty("refund_type_name", refund_type_name);
			m.addProperty("refund_type_text", refund_type_name);
			m.addProperty("interest_note", interest_note);
			m.addProperty("min_invest", min_invest.toPlainString());
			m.addProperty("min_invest_note", min_invest.toPlainString() + "元起投");
			m.addProperty("can_invest_amount", left.toPlainString());
			m.addProperty("can_invest_amount_note", amountNote(left));
			// the app shows total_invest_amount as "已有 N 人投资" for fixed-term projects
			m.addProperty("total_invest_amount", String.valueOf(investors));
			m.addProperty("invest_user", String.valueOf(investors));
			m.addProperty("process", String.valueOf(percent));
			m.addProperty("process_up_note", "已募集" + percent + "%");
			m.addProperty("button_down_note", "已有" + investors + "人投资");
			m.addProperty("publish_time", publish_time);
			m.addProperty("project_way", project_way);
			m.add("activity", new JsonObject());
			return m;
		}

		/**
		 * The button text. For a sale not yet started it is "MM月dd日 HH:mm" plus four characters:
		 * HomeTabFragment cuts the last four off and parses the rest as a time.
		 */
		private String statusNote(String status) {
			if ("investing".equals(status)) {
				return "立即抢购";
			} else if ("foreshow".equals(status)) {
				return format("MM月dd日 HH:mm").format(publishDate()) + "开始抢购";
			}
			return "已售罄";
		}

		/** "84.77万" above 10000 (the app cuts the last character and shows "万"), else "800.00元". */
		private static String amountNote(BigDecimal left) {
			if (left.compareTo(BigDecimal.valueOf(10000)) > 0) {
				return left.divide(BigDecimal.valueOf(10000), 2, RoundingMode.DOWN).toPlainString() + "万";
			}
			return left.toPlainString() + "元";
		}
	}

	/** The app version the gateway offers (check_version). */
	public static class Version {
		public String current;
		/** Clients older than this must update. */
		public String minSupported;
		public String log;
		public String url;
	}

	/** A message of the message centre (user_notice). */
	public static class Notice {
		public String title;
		public String message;
		/** "yyyy-MM-dd HH:mm:ss" Beijing time */
		public String time;
	}

	/** A feedback a user sent, with the device it came from. */
	public static class Feedback {
		public String content;
		public String phone_type;
		public String phone_version;
		public String phone_system_version;
		/** "yyyy-MM-dd HH:mm:ss" Beijing time */
		public String time;
	}

	/** The download invitation of invite_user_down: its share texts, share image and QR code image. */
	public static class Invite {
		public String share_title;
		public String share_desc;
		public String share_image;
		/** the download page shared; an inviter is added to it */
		public String share_url;
		/** QR code of the download page */
		public String qr_image;
	}

	// ---- seeded ----
	public String signKey;
	/** Seconds the app may keep the server list of get_server_list. */
	long serverListExpired;
	Version version = new Version();
	List<User> users = new ArrayList<User>();
	List<Project> projects = new ArrayList<Project>();
	/** Ads by position: the ads_show types (start, login, indexPop, ...) and home's banner/play/down. */
	Map<String, List<JsonObject>> ads = new HashMap<String, List<JsonObject>>();
	/** Tab icons of the main screen (position_num 7-10 checked, 11-14 unchecked). */
	List<JsonObject> menuButtons = new ArrayList<JsonObject>();
	/** Novice activities home shows to a novice. */
	List<JsonObject> noviceActivities = new ArrayList<JsonObject>();
	String noviceUrl;
	/** Icons of the assets tab (user_info's user_pic_url, position_num 1-6; 6 carries the invite share). */
	List<JsonObject> assetIcons = new ArrayList<JsonObject>();
	/** Notices of the message centre for everyone. */
	List<Notice> notices = new ArrayList<Notice>();
	Invite invite = new Invite();

	/** Banks of the bank lists and cards. */
	List<Bank> banks = new ArrayList<Bank>();
	/** Least one recharge may be, whole yuan. */
	String rechargeMinMoney;
	/** Withdrawal rules (withdraw commands). */
	WithdrawRules withdrawRules = new WithdrawRules();
	/** LianLian merchant: oid_partner, key (signs its orders). */
	Map<String, String> lianlian = new HashMap<String, String>();
	/** WeChat pay merchant: appid, partnerid, key (signs its prepay answers). */
	Map<String, String> wechat = new HashMap<String, String>();
	/** Phone top-up price list (phone_price_list), smallest face value first. */
	List<PhonePrice> phonePrices = new ArrayList<PhonePrice>();

	// ---- runtime (transient: not in the seed) ----
	private final transient Map<String, User> sessions = new HashMap<String, User>();
	private final transient List<Recharge> recharges = new ArrayList<Recharge>();
	/** phone + "|" + type -> code */
	private final transient Map<String, String> smsCodes = new HashMap<String, String>();
	/** device uuid -> channel */
	private final transient Map<String, String> channels = new LinkedHashMap<String, String>();

	/** Loads the seed named by system property "gateway.seed", else stubs/gateway/seed.json. */
	public static GatewayState load() {
		return load(System.getProperty("gateway.seed", "stubs/gateway/seed.json"));
	}

	public static GatewayState load(String seedPath) {
		try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), "UTF-8")) {
			GatewayState state = Reply.GSON.fromJson(in, GatewayState.class);
			state.resolveDaysAgo();
			return state;
		} catch (IOException e) {
			throw new IllegalStateException("cannot read gateway seed " + seedPath, e);
		}
	}

	/** Gives seeded investments and fund records given by days_ago their time. */
	private void resolveDaysAgo() {
		SimpleDateFormat f = format("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		for (User u : users) {
			for (Investment i : u.investments) {
				if (i.time == null) {
					i.time = f.format(new Date(now - i.days_ago * 86400000L));
				}
			}
			for (FundRecord r : u.funds) {
				if (r.time == null) {
					r.time = f.format(new Date(now - r.days_ago * 86400000L));
				}
			}
		}
	}

	static SimpleDateFormat format(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
		f.setTimeZone(ZONE);
		return f;
	}

	public String signKey() {
		return signKey;
	}

	public long serverListExpired() {
		return serverListExpired;
	}

	public Version version() {
		return version;
	}

	public List<Notice> notices() {
		return notices;
	}

	public Invite invite() {
		return invite;
	}

	// ---- users and sessions ----

	public List<User> users() {
		return users;
	}

	/** The user with this phone, or null. */
	public User user(String phone) {
		for (User u : users) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	/** Adds a user, giving it the next id when it has none. */
	public User addUser(User user) {
		if (user.id == null) {
			int max = 10000;
			for (User u : users) {
				max = Math.max(max, Integer.parseInt(u.id));
			}
			user.id = String.valueOf(max + 1);
		}
		users.add(user);
		return user;
	}

	/** Starts a session for the user and returns its new token. */
	public String login(User user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, user);
		return token;
	}

	public void logout(String token) {
		sessions.remove(token);
	}

	/** The user of a session, or null for no or an unknown token. */
	public User userByToken(String token) {
		return token == null ? null : sessions.get(token);
	}

	// ---- SMS codes ----

	/** "Sends" a new 6-digit code: logs it and keeps it as the code of phone + type. */
	public String sendSms(String phone, String type) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		smsCodes.put(phone + "|" + type, code);
		LOG.info("SMS to " + phone + " (" + type + "): " + code);
		return code;
	}

	/** The last code sent to phone for type, or null. */
	public String smsCode(String phone, String type) {
		return smsCodes.get(phone + "|" + type);
	}

	/** Forgets the code of phone + type once it has been used. */
	public void clearSms(String phone, String type) {
		smsCodes.remove(phone + "|" + type);
	}

	// ---- projects, ads, start data ----

	public List<Project> projects() {
		return projects;
	}

	public Project project(String id) {
		for (Project p : projects) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	/** The ads of a position (empty list when there are none). */
	public List<JsonObject> ads(String type) {
		List<JsonObject> list = ads.get(type);
		return list == null ? Collections.<JsonObject>emptyList() : list;
	}

	public List<JsonObject> menuButtons() {
		return menuButtons;
	}

	public List<JsonObject> noviceActivities() {
		return noviceActivities;
	}

	public String noviceUrl() {
		return noviceUrl;
	}

	public List<JsonObject> assetIcons() {
		return assetIcons;
	}

	// ---- banks and recharges ----

	public List<Bank> banks() {
		return banks;
	}

	/** The bank with this id, or null. */
	public Bank bank(String id) {
		for (Bank b : banks) {
			if (b.id.equals(id)) {
				return b;
			}
		}
		return null;
	}

	public String rechargeMinMoney() {
		return rechargeMinMoney;
	}

	public WithdrawRules withdrawRules() {
		return withdrawRules;
	}

	public Map<String, String> lianlian() {
		return lianlian;
	}

	public Map<String, String> wechat() {
		return wechat;
	}

	/** All recharge orders, oldest first. */
	public List<Recharge> recharges() {
		return recharges;
	}

	/** Adds a recharge order, giving it the next id and its merchant order number. */
	public Recharge addRecharge(Recharge r) {
		r.id = String.valueOf(recharges.size() + 1);
		r.time = format("yyyyMMddHHmmss").format(new Date());
		r.no_order = "JDY" + r.time + String.format("%06d", recharges.size() + 1);
		recharges.add(r);
		return r;
	}

	/** The recharge order with this merchant order number, or null. */
	public Recharge recharge(String noOrder) {
		for (Recharge r : recharges) {
			if (r.no_order.equals(noOrder)) {
				return r;
			}
		}
		return null;
	}

	// ---- phone top-up ----

	public List<PhonePrice> phonePrices() {
		return phonePrices;
	}

	// ---- channels ----

	/** Records the channel of a device; true when the device was not activated before. */
	public boolean activateChannel(String uuid, String channel) {
		if (channels.containsKey(uuid)) {
			return false;
		}
		channels.put(uuid, channel);
		return true;
	}

	/** The channel a device was activated with, or null. */
	public String channel(String uuid) {
		return channels.get(uuid);
	}
}
