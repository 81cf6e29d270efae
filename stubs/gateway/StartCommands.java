/*
 * Stand-in for the app's gateway server: the commands of the app's start, main screen and
 * first-run guide.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * get_server_list, home, check_version, menu_button, ads_show, novice_info, activate_channel.
 */
public class StartCommands {

	public static void register(GatewayServer server) {
		server.register("get_server_list", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return serverList(call);
			}
		});
		server.register("home", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return home(call);
			}
		});
		server.register("check_version", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return checkVersion(call);
			}
		});
		server.register("menu_button", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return Reply.ok(Reply.listOrEmpty(call.state().menuButtons()));
			}
		});
		server.register("ads_show", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return Reply.ok(Reply.listOrEmpty(call.state().ads(call.required("type"))));
			}
		});
		server.register("novice_info", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return noviceInfo(call);
			}
		});
		server.register("activate_channel", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return activateChannel(call);
			}
		});
	}

	/** The servers the app may rotate through: only this gateway. items.android = {expired, list}. */
	static Reply serverList(Call call) {
		JsonArray list = new JsonArray();
		list.add(call.url());
		JsonObject android = new JsonObject();
		android.addProperty("expired", call.state().serverListExpired());
		android.add("list", list);
		JsonObject items = new JsonObject();
		items.add("android", android);
		return Reply.ok(items);
	}

	/**
	 * Home: the recommended project (the first one on sale, else the first announced, else the
	 * first), home's banner/play/down ads, and the novice activities when type=activity and the
	 * caller is not a user who has invested.
	 */
	static Reply home(Call call) {
		GatewayState state = call.state();
		if (state.projects().isEmpty()) {
			return Reply.fail(Reply.BAD_REQUEST, "暂无项目");
		}
		long now = System.currentTimeMillis();
		GatewayState.Project recommended = firstWithStatus(state, "investing", now);
		if (recommended == null) {
			recommended = firstWithStatus(state, "foreshow", now);
		}
		if (recommended == null) {
			recommended = state.projects().get(0);
		}
		GatewayState.User user = call.user();
		List<JsonObject> activity = new ArrayList<JsonObject>();
		if ("activity".equals(call.param("type")) && (user == null || user.isNovice())) {
			activity.addAll(state.noviceActivities());
		}
		JsonObject items = new JsonObject();
		items.add("activity", Reply.GSON.toJsonTree(activity));
		items.add("banner", Reply.listOrEmpty(state.ads("banner")));
		items.add("play", Reply.listOrEmpty(state.ads("play")));
		items.add("down", Reply.listOrEmpty(state.ads("down")));
		items.add("project", recommended.toModel(now));
		return Reply.ok(items);
	}

	private static GatewayState.Project firstWithStatus(GatewayState state, String status, long now) {
		for (GatewayState.Project p : state.projects()) {
			if (status.equals(p.status(now))) {
				return p;
			}
		}
		return null;
	}

	/**
	 * The current version, its log and download url; forceUpdate "1" when the caller's
	 * "version" is older than the oldest supported one. The app itself compares the versions
	 * to decide on the update dialog.
	 */
	static Reply checkVersion(Call call) {
		GatewayState.Version v = call.state().version();
		String clientVersion = call.param("version", "");
		boolean outdated = compareVersions(clientVersion, v.current) < 0;
		boolean forced = compareVersions(clientVersion, v.minSupported) < 0;
		JsonObject items = new JsonObject();
		items.addProperty("version", v.current);
		items.addProperty("log", v.log);
		items.addProperty("url", v.url);
		items.addProperty("forceUpdate", forced ? "1" : "0");
		return Reply.ok(outdated ? "发现新版本" : "已是最新版本", items);
	}

	/** Compares dotted versions numerically ("1.10.0" > "1.9"); missing or non-numeric parts count as 0. */
	static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? number(pa[i]) : 0;
			int y = i < pb.length ? number(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private static int number(String part) {
		String digits = part.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	/** The novice page url; "__EMPTY" marks that there is none. */
	static Reply noviceInfo(Call call) {
		String url = call.state().noviceUrl();
		JsonObject items = new JsonObject();
		if (url == null || url.isEmpty()) {
			items.addProperty("__EMPTY", "__EMPTY");
		} else {
			items.addProperty("novice_url", url);
		}
		return Reply.ok(items);
	}

	/** Records the channel of the device "uuid"; items.is_new tells whether it is the first activation. */
	static Reply activateChannel(Call call) {
		String uuid = call.required("uuid");
		String channel = call.required("channel_id");
		boolean isNew = call.state().activateChannel(uuid, channel);
		JsonObject items = new JsonObject();
		items.addProperty("uuid", uuid);
		items.addProperty("channel_id", call.state().channel(uuid));
		items.addProperty("is_new", isNew ? "1" : "0");
		return Reply.ok(isNew ? "激活成功" : "设备已激活", items);
	}
}
