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
		public String gesture;
		public BigDecimal balance = BigDecimal.ZERO;
		/** Sum of all the user's investments (0 = a novice). */
		public BigDecimal invested = BigDecimal.ZERO;

		public boolean isNovice() {
			return invested.signum() == 0;
		}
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

	// ---- runtime (transient: not in the seed) ----
	private final transient Map<String, User> sessions = new HashMap<String, User>();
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
			return Reply.GSON.fromJson(in, GatewayState.class);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read gateway seed " + seedPath, e);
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
