/*
 * Stand-in for the pay server of the payment page library com.example.qdpaypage
 * (QdPayApplication.FASTAPI "https://pay.example/WithholdingInterface/" and FASTAPI1
 * "http://192.168.100.124:8080/WithholdingInterface2/"): a small loopback HTTP server that does the
 * work of each action on in-memory orders and SMS codes and records what it received. Point the
 * library at it with the system properties qdpay.fastapi (and qdpay.fastapi1) set to url().
 * A payment answers unpaid; only a test's own setPaySucceeds(true) makes it answer paid.
 */
package com.example.qdpaypage.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every action is a POST of one JSON object to &lt;base&gt;&lt;action&gt; and is answered with a
 * JSON object holding rstcode ("1" ok, "-1" refused/failed, "0" not paid yet) and rstmsg:
 * <ul>
 * <li>Signvalide.do (CreateOrderRequest, the caller's order JSON): needs partner_id, no_order,
 * money_order &gt; 0 and sign; creates the order (or returns the unpaid one with the same
 * no_order) and answers rstcode, rstmsg, openCredit ("1"), orderInfoGid, payee.</li>
 * <li>Getmsgcode.do (GetPhoneCodeRequest: phone): makes a 6-digit code for an 11-digit phone,
 * logs it instead of sending it and keeps it for the phone.</li>
 * <li>Qdpay.do (QdpayRequest: oder_id, phone, msgcode, xinyongcardcnvnumber,
 * xinyongcardvalidnumber, user_name, id_no, card_no): checks the order, the fields (a value the
 * order already named must match it, in full or masked with '*'), the credit card fields for a
 * credit card order and the SMS code; then accepts (rstcode "1") and settles the order: paid if a
 * test set it, else failed/unpaid.</li>
 * <li>Queryqdpay.do (QueryQdpayRequest: oder_id): "1" paid, "-1" failed (rstmsg is the reason),
 * "0" no payment submitted yet.</li>
 * <li>GET qdpayagreement.html (QdpayAgreementActivity): the agreement page.</li>
 * </ul>
 */
public class PayServerStub {

	public static final String PATH = "/WithholdingInterface/";
	public static final String PAYEE = "钱袋支付测试商户";

	/** One received request. */
	public static final class Call {
		public final String action;
		/** body as UTF-8 text ("" when none) */
		public final String body;

		Call(String action, String body) {
			this.action = action;
			this.body = body;
		}

		/** The body as JSON (null if it is none). */
		public JSONObject json() {
			try {
				return new JSONObject(body);
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		public String toString() {
			return action + " " + body;
		}
	}

	/** One order as created by Signvalide.do. */
	public static final class Order {
		public final String gid;
		public final JSONObject info;
		/** CREATED (no payment yet), PAID or FAILED */
		public String state = "CREATED";
		public String payMsg = "";

		Order(String gid, JSONObject info) {
			this.gid = gid;
			this.info = info;
		}
	}

	private final List<Call> received = new ArrayList<Call>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private int orderSeq = 0;
	private boolean paySucceeds = false;
	private HttpServer server;

	/** Starts listening on 127.0.0.1, port from system property "qdpay.port", else a free port. */
	public synchronized PayServerStub start() throws IOException {
		if (server != null) {
			return this;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(System.getProperty("qdpay.port", "0"))), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
		return this;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Base address to put into qdpay.fastapi / qdpay.fastapi1, ending with '/'. */
	public synchronized String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	/** Whether payments submitted from now on settle as paid (default false: unpaid). */
	public synchronized void setPaySucceeds(boolean succeeds) {
		this.paySucceeds = succeeds;
	}

	public synchronized List<Call> received() {
		return new ArrayList<Call>(received);
	}

	/** The last request of the given action, or null. */
	public synchronized Call last(String action) {
		for (int i = received.size() - 1; i >= 0; i--) {
			if (received.get(i).action.equals(action)) {
				return received.get(i);
			}
		}
		return null;
	}

	/** The SMS code last "sent" to the phone and not used yet, or null. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	public synchronized Order order(String gid) {
		return orders.get(gid);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String action = path.substring(path.lastIndexOf('/') + 1);
		String body = readAll(exchange.getRequestBody());
		String method = exchange.getRequestMethod();
		int status = 200;
		String contentType = "application/json;charset=UTF-8";
		String reply;
		synchronized (this) {
			received.add(new Call(action, body));
			if ("GET".equals(method) && "qdpayagreement.html".equals(action)) {
				contentType = "text/html;charset=UTF-8";
				reply = "<html><head><meta charset=\"UTF-8\"><title>支付服务协议</title></head>"
						+ "<body><h3>支付服务协议</h3><p>" + PAYEE + "</p></body></html>";
			} else if (!"POST".equals(method)) {
				status = 405;
				reply = "";
			} else {
				JSONObject params;
				try {
					params = new JSONObject(body);
				} catch (JSONException e) {
					params = null;
				}
				if (params == null) {
					reply = result("-1", "参数格式错误").toString();
				} else if ("Signvalide.do".equals(action)) {
					reply = createOrder(params).toString();
				} else if ("Getmsgcode.do".equals(action)) {
					reply = sendSmsCode(params).toString();
				} else if ("Qdpay.do".equals(action)) {
					reply = pay(params).toString();
				} else if ("Queryqdpay.do".equals(action)) {
					reply = query(params).toString();
				} else {
					status = 404;
					reply = "";
				}
			}
		}
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject createOrder(JSONObject p) {
		String refused = null;
		if (p.optString("partner_id").isEmpty()) {
			refused = "商户号不能为空";
		} else if (p.optString("no_order").isEmpty()) {
			refused = "订单号不能为空";
		} else if (p.optString("sign").isEmpty()) {
			refused = "签名不能为空";
		} else if (!positiveAmount(p.optString("money_order"))) {
			refused = "订单金额有误";
		}
		Order order = null;
		if (refused == null) {
			for (Order o : orders.values()) {
				if (o.info.optString("no_order").equals(p.optString("no_order"))
						&& o.info.optString("partner_id").equals(p.optString("partner_id"))) {
					order = o;
				}
			}
			if (order != null && "PAID".equals(order.state)) {
				refused = "订单已支付";
			}
		}
		JSONObject r = result(refused == null ? "1" : "-1", refused == null ? "订单创建成功" : refused);
		put(r, "openCredit", "1");
		if (refused != null) {
			put(r, "orderInfoGid", "");
			put(r, "payee", "");
			return r;
		}
		if (order == null) {
			orderSeq++;
			order = new Order(String.format("QD%08d", orderSeq), p);
			orders.put(order.gid, order);
		}
		put(r, "orderInfoGid", order.gid);
		put(r, "payee", PAYEE);
		return r;
	}

	private JSONObject sendSmsCode(JSONObject p) {
		String phone = p.optString("phone");
		if (!phone.matches("1[0-9]{10}")) {
			return result("-1", "手机号格式错误");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("PayServerStub: SMS code for " + phone + " is " + code);
		return result("1", "验证码已发送");
	}

	private JSONObject pay(JSONObject p) {
		Order order = orders.get(p.optString("oder_id"));
		if (order == null) {
			return result("-1", "订单不存在");
		}
		if ("PAID".equals(order.state)) {
			return result("-1", "订单已支付");
		}
		String phone = p.optString("phone");
		if (phone.isEmpty()) {
			return result("-1", "手机号不能为空");
		}
		if (p.optString("card_no").isEmpty()) {
			return result("-1", "银行卡号不能为空");
		}
		if (p.optString("user_name").isEmpty()) {
			return result("-1", "姓名不能为空");
		}
		if (p.optString("id_no").isEmpty()) {
			return result("-1", "证件号不能为空");
		}
		if (!matches(p.optString("card_no"), order.info.optString("card_no"))) {
			return result("-1", "银行卡号与订单不符");
		}
		if (!matches(p.optString("user_name"), order.info.optString("user_name"))) {
			return result("-1", "姓名与订单不符");
		}
		if (!matches(p.optString("id_no"), order.info.optString("id_no"))) {
			return result("-1", "证件号与订单不符");
		}
		if ("1".equals(order.info.optString("parent_paycardtype"))
				&& (!p.optString("xinyongcardcnvnumber").matches("[0-9]{3}")
						|| !p.optString("xinyongcardvalidnumber").matches("(0[1-9]|1[0-2])[0-9]{2}"))) {
			return result("-1", "信用卡安全码或有效期有误");
		}
		String code = smsCodes.get(phone);
		if (code == null || !code.equals(p.optString("msgcode"))) {
			return result("-1", "短信验证码错误");
		}
		smsCodes.remove(phone);
		if (paySucceeds) {
			order.state = "PAID";
			order.payMsg = "支付成功";
		} else {
			order.state = "FAILED";
			order.payMsg = "支付失败，订单未支付";
		}
		return result("1", "支付请求已受理");
	}

	private JSONObject query(JSONObject p) {
		Order order = orders.get(p.optString("oder_id"));
		if (order == null) {
			return result("-1", "订单不存在");
		}
		JSONObject r;
		if ("PAID".equals(order.state)) {
			r = result("1", order.payMsg);
		} else if ("FAILED".equals(order.state)) {
			r = result("-1", order.payMsg);
		} else {
			r = result("0", "订单未支付");
		}
		put(r, "oder_id", order.gid);
		put(r, "no_order", order.info.optString("no_order"));
		put(r, "money_order", order.info.optString("money_order"));
		return r;
	}

	/**
	 * A sent value matches the order's: the order named none, or it is the same text, or the same
	 * length with '*' in place of some characters (the pay page masks known values).
	 */
	private static boolean matches(String sent, String known) {
		if (known.isEmpty() || known.equals("null")) {
			return true;
		}
		if (sent.length() != known.length()) {
			return false;
		}
		for (int i = 0; i < sent.length(); i++) {
			if (sent.charAt(i) != '*' && sent.charAt(i) != known.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	private static boolean positiveAmount(String money) {
		try {
			return Double.parseDouble(money) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static JSONObject result(String rstcode, String rstmsg) {
		JSONObject r = new JSONObject();
		put(r, "rstcode", rstcode);
		put(r, "rstmsg", rstmsg);
		return r;
	}

	private static void put(JSONObject o, String key, String value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
