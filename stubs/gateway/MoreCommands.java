/*
 * Stand-in for the app's gateway server: the commands of the More tab's screens (message centre,
 * feedback, invitation; check_version is StartCommands').
 */
package gateway;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * user_notice, suggest_add, invite_user_down.
 */
public class MoreCommands {

	public static void register(GatewayServer server) {
		server.register("user_notice", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return userNotice(call);
			}
		});
		server.register("suggest_add", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return suggestAdd(call);
			}
		});
		server.register("invite_user_down", new GatewayServer.Command() {
			@Override
			public Reply handle(Call call) {
				return inviteUserDown(call);
			}
		});
	}

	/**
	 * A page of the message centre: the notices for everyone and, for a logged-in caller, the
	 * user's own messages, newest first; "p" counts from 1, "size" (default 20) rows a page. A
	 * page past the end is an empty list, which the screen takes as the end.
	 */
	static Reply userNotice(Call call) {
		int page = number(call.param("p", "1"), "p");
		int size = number(call.param("size", "20"), "size");
		List<GatewayState.Notice> all = new ArrayList<GatewayState.Notice>(call.state().notices());
		GatewayState.User user = call.user();
		if (user != null) {
			all.addAll(user.messages);
		}
		Collections.sort(all, new Comparator<GatewayState.Notice>() {
			@Override
			public int compare(GatewayState.Notice a, GatewayState.Notice b) {
				return b.time.compareTo(a.time);
			}
		});
		int from = Math.min((page - 1) * size, all.size());
		int to = Math.min(from + size, all.size());
		return Reply.ok(all.subList(from, to));
	}

	/** A whole number of at least 1; else 4002. */
	private static int number(String value, String name) {
		try {
			int n = Integer.parseInt(value);
			if (n >= 1) {
				return n;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new Reply.Refusal(Reply.BAD_REQUEST, "参数错误 " + name);
	}

	/** Keeps the logged-in user's feedback ("content", blank refused) with the device it came from. */
	static Reply suggestAdd(Call call) {
		GatewayState.User user = call.currentUser();
		String content = call.param("content", "");
		if (content.trim().isEmpty()) {
			return Reply.fail(Reply.BAD_REQUEST, "请填写反馈内容");
		}
		GatewayState.Feedback f = new GatewayState.Feedback();
		f.content = content;
		f.phone_type = call.param("phone_type");
		f.phone_version = call.param("phone_version");
		f.phone_system_version = call.param("phone_system_version");
		f.time = GatewayState.format("yyyy-MM-dd HH:mm:ss").format(new Date());
		user.feedbacks.add(f);
		return Reply.ok("感谢您的反馈", null);
	}

	/**
	 * The download invitation: items.down_url (the QR code image of the download page) and
	 * items.weixin {share_title, share_desc, share_image, share_url}; for a logged-in caller the
	 * shared url names him as the inviter.
	 */
	static Reply inviteUserDown(Call call) {
		GatewayState.Invite invite = call.state().invite();
		GatewayState.User user = call.user();
		JsonObject weixin = new JsonObject();
		weixin.addProperty("share_title", invite.share_title);
		weixin.addProperty("share_desc", invite.share_desc);
		weixin.addProperty("share_image", invite.share_image);
		weixin.addProperty("share_url", user == null ? invite.share_url : invite.share_url + "?inviter=" + user.id);
		JsonObject items = new JsonObject();
		items.addProperty("down_url", invite.qr_image);
		items.add("weixin", weixin);
		return Reply.ok(items);
	}
}
