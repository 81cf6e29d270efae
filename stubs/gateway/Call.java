/*
 * Stand-in for the app's gateway server: one signed request as the command code sees it.
 */
package gateway;

import java.util.Collections;
import java.util.Map;

/**
 * The request a command handles: its parameters (without "sign"), the state, and helpers for
 * parameters and the logged-in user.
 */
public class Call {

	private final GatewayServer server;
	private final Map<String, String> params;

	Call(GatewayServer server, Map<String, String> params) {
		this.server = server;
		this.params = Collections.unmodifiableMap(params);
	}

	public String command() {
		return params.get("request");
	}

	public Map<String, String> params() {
		return params;
	}

	/** The parameter, or null when it was not sent. */
	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String def) {
		String value = params.get(name);
		return value == null ? def : value;
	}

	/** The parameter; a missing or empty one answers 4002. */
	public String required(String name) {
		String value = params.get(name);
		if (value == null || value.isEmpty()) {
			throw new Reply.Refusal(Reply.BAD_REQUEST, "缺少参数 " + name);
		}
		return value;
	}

	public GatewayState state() {
		return server.state();
	}

	/** The gateway's own URL (what get_server_list hands out). */
	public String url() {
		return server.url();
	}

	/** The user of the "token" parameter, or null when no token or an unknown one was sent. */
	public GatewayState.User user() {
		return state().userByToken(params.get("token"));
	}

	/** The user of the "token" parameter; without a known token answers 4010 (login expired). */
	public GatewayState.User currentUser() {
		GatewayState.User user = user();
		if (user == null) {
			throw new Reply.Refusal(Reply.LOGIN_EXPIRED, "登录已失效，请重新登录");
		}
		return user;
	}
}
