/*
 * Stand-in for the app's gateway server: a small HTTP server on 127.0.0.1 that takes the app's
 * signed requests on /app/gateway and answers them from GatewayState, and serves the web pages
 * and pictures the app loads from it.
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * The gateway: POST form bodies (UTF-8) and GET query strings on /app/gateway, each checked
 * against its "sign" and handed by its "request" parameter to a registered command. Command
 * groups register themselves in the constructor (e.g. StartCommands.register(this)). Unsigned
 * GETs of the web pages in PAGES answer an HTML page; /img/&lt;name&gt;.png answers a small plain
 * PNG (the pictures that answers name as {base}/img/...).
 */
public class GatewayServer {

	/** Path the app posts to (Const.BASE_HTTPS_URL ends with it). */
	public static final String PATH = "/app/gateway";

	private static final Logger LOG = Logger.getLogger("gateway");

	/** The web pages the app loads by plain GET (request=...), with their titles. */
	private static final Map<String, String> PAGES = new HashMap<String, String>();

	static {
		PAGES.put("register_agreement", "注册协议");
		PAGES.put("faq", "常见问题");
		PAGES.put("about", "关于我们");
		PAGES.put("team_intro", "团队介绍");
	}

	/** A gateway command: computes the answer to one request from it and the state. */
	public interface Command {
		Reply handle(Call call);
	}

	/** A request the gateway answered: its command, parameters (without "sign") and answer status. */
	public static class Handled {
		public final String command;
		public final Map<String, String> params;
		public final String status;

		Handled(String command, Map<String, String> params, String status) {
			this.command = command;
			this.params = params;
			this.status = status;
		}

		@Override
		public String toString() {
			return command + " " + params + " -> " + status;
		}
	}

	private final GatewayState state;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final List<Handled> requests = new CopyOnWriteArrayList<Handled>();
	private HttpServer http;

	/** A gateway on the seed file's state (see GatewayState.load()). */
	public GatewayServer() {
		this(GatewayState.load());
	}

	public GatewayServer(GatewayState state) {
		this.state = state;
		StartCommands.register(this);
		MoreCommands.register(this);
		UserCommands.register(this);
		AccountCommands.register(this);
		AssetsCommands.register(this);
		ChargeCommands.register(this);
		ProjectCommands.register(this);
		DemandCommands.register(this);
		WithdrawCommands.register(this);
		BonusCommands.register(this);
		PhoneCommands.register(this);
	}

	/** Adds (or replaces) the command answering request=name. */
	public void register(String name, Command command) {
		commands.put(name, command);
	}

	public GatewayState state() {
		return state;
	}

	/** Starts on 127.0.0.1, port from system property "gateway.port", else a free one. */
	public void start() throws IOException {
		int port = Integer.parseInt(System.getProperty("gateway.port", "0"));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.createContext("/img/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serveImage(exchange);
			}
		});
		http.start();
		LOG.info("gateway stand-in at " + url());
	}

	/** "http://127.0.0.1:&lt;port&gt;/app/gateway" */
	public String url() {
		return origin() + PATH;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** All requests answered so far, oldest first. */
	public List<Handled> requests() {
		return Collections.unmodifiableList(new ArrayList<Handled>(requests));
	}

	private String origin() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			if (!PATH.equals(exchange.getRequestURI().getPath())) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			Map<String, String> params = new TreeMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			if ("POST".equals(exchange.getRequestMethod())) {
				parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
			}
			String page = "GET".equals(exchange.getRequestMethod()) && !params.containsKey("sign")
					? PAGES.get(params.get("request")) : null;
			if (page != null) {
				send(exchange, "text/html; charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"><title>" + page
						+ "</title></head><body><h3>" + page + "</h3><p>九斗鱼" + page + "页面</p></body></html>")
						.getBytes("UTF-8"));
				return;
			}
			String json = answer(params).toJson().replace("{base}", origin());
			send(exchange, "application/json; charset=UTF-8", json.getBytes("UTF-8"));
		} catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "gateway stand-in failed", e);
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A 16x16 PNG of one colour that the picture's name picks, for any /img/&lt;name&gt;.png. */
	private static void serveImage(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (!path.matches("/img/[\\w.-]+\\.png")) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			int rgb = path.hashCode() & 0x7f7f7f;
			for (int x = 0; x < 16; x++) {
				for (int y = 0; y < 16; y++) {
					image.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(exchange, "image/png", png.toByteArray());
		} finally {
			exchange.close();
		}
	}

	/** Checks the sign, runs the command and records the request. */
	private Reply answer(Map<String, String> received) {
		String sign = received.remove("sign");
		String name = received.get("request");
		LOG.info("request " + name + " " + received);
		Reply reply;
		if (sign == null || !sign.equals(sign(received, state.signKey()))) {
			reply = Reply.fail(Reply.SIGN_ERROR, "签名错误");
		} else if (name == null || !commands.containsKey(name)) {
			reply = Reply.fail(Reply.BAD_REQUEST, "无效请求: 未知命令 " + name);
		} else {
			synchronized (state) {
				try {
					reply = commands.get(name).handle(new Call(this, received));
				} catch (Reply.Refusal refusal) {
					reply = refusal.reply;
				}
			}
		}
		requests.add(new Handled(name, Collections.unmodifiableMap(received), reply.status));
		return reply;
	}

	/**
	 * The app's signature (Tools.genSign): lowercase hex MD5 (UTF-8) of the parameters sorted by
	 * key, joined as "k1=v1&k2=v2...", followed directly by the key.
	 */
	public static String sign(Map<String, String> params, String key) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(e.getKey()).append('=').append(e.getValue());
		}
		text.append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
