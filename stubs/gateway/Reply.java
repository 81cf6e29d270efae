/*
 * Stand-in for the app's gateway server: one answer in the gateway's envelope
 * {"status", "msg", "items", "token"?}.
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * An answer of the gateway stand-in. "2000" is ok, every other status an error the app shows
 * or handles.
 */
public class Reply {

	/** 成功 */
	public static final String OK = "2000";
	/** 签名错误 (the app's ResultCodeUtil.SIGN_VERIFY_ERROR) */
	public static final String SIGN_ERROR = "4001";
	/** 无效请求: unknown command or a missing parameter (the app's ResultCodeUtil.REQUEST_DATA_ERROR) */
	public static final String BAD_REQUEST = "4002";
	/** 登录失效: unknown token (AbstractFragment.handleSpecialStatus shows the login dialog) */
	public static final String LOGIN_EXPIRED = "4010";

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	public final String status;
	public final String msg;
	public final JsonElement items;
	private String token;
	/** Fields beside items at the envelope's top (e.g. bank_rechargeCards' min_money). */
	private final JsonObject extra = new JsonObject();

	private Reply(String status, String msg, JsonElement items) {
		this.status = status;
		this.msg = msg;
		this.items = items;
	}

	/** An ok answer; items is any object Gson can write (JsonElement, Map, List, model). */
	public static Reply ok(Object items) {
		return ok("成功", items);
	}

	public static Reply ok(String msg, Object items) {
		return new Reply(OK, msg, items == null ? null : GSON.toJsonTree(items));
	}

	public static Reply fail(String status, String msg) {
		return new Reply(status, msg, null);
	}

	/** Adds the envelope's "token" (answers of login-like commands). */
	public Reply token(String token) {
		this.token = token;
		return this;
	}

	public String token() {
		return token;
	}

	/** Adds a field at the envelope's top, beside items (answers whose models read it there). */
	public Reply with(String name, Object value) {
		extra.add(name, GSON.toJsonTree(value));
		return this;
	}

	/**
	 * The gateway's way of sending an empty list: one item whose "__EMPTY" is "__EMPTY"
	 * (the app checks items[0].__EMPTY before using a list).
	 */
	public static JsonArray listOrEmpty(List<? extends JsonElement> list) {
		JsonArray array = new JsonArray();
		for (JsonElement e : list) {
			array.add(e.deepCopy());
		}
		if (array.size() == 0) {
			JsonObject empty = new JsonObject();
			empty.addProperty("__EMPTY", "__EMPTY");
			array.add(empty);
		}
		return array;
	}

	/** The envelope as JSON text. */
	public String toJson() {
		JsonObject json = new JsonObject();
		json.addProperty("status", status);
		json.addProperty("msg", msg);
		if (items != null) {
			json.add("items", items);
		}
		if (token != null) {
			json.addProperty("token", token);
		}
		for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
			json.add(e.getKey(), e.getValue());
		}
		return GSON.toJson(json);
	}

	/** Thrown by command code to answer with an error at once (see Call.required, Call.currentUser). */
	public static class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public final Reply reply;

		public Refusal(String status, String msg) {
			super(status + " " + msg);
			this.reply = fail(status, msg);
		}
	}
}
