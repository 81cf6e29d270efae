/*
 * Stand-in for the ad server of the ad SDK com.bridenia.sdk.ad (ad slot requests on
 * "http://i.bridenia.com/pyfixed", conversion and visit tracking on "http://stats.adtrack.example"
 * /mcvt and /madv): a small loopback HTTP server that answers from what each request carries and
 * records what it received. Point the SDK at it with the system properties
 * bridenia.ad.server and bridenia.ad.stats set to url().
 */
package com.bridenia.sdk.ad.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers:
 * <ul>
 * <li>POST /pyfixed (bid request JSON with adunit.id): 200 with an HTML banner ad for that slot
 * (adunit_id, id echoing the request id, width/height, html_snippet, click_through_urls,
 * tracking_urls pointing back here, landing_page); 204 when the request names no slot.</li>
 * <li>POST /mcvt (conversion), POST /madv (visit), GET /mcvt?... (queued conversion sent again):
 * 200 "OK" with no body, which is the answer the SDK's code takes as accepted.</li>
 * <li>GET /track, GET /click (the ad's own beacons): 204.</li>
 * </ul>
 * stop() switches it off (connections are refused, so the SDK keeps its tracking queue);
 * start() again listens on the same port, so queued addresses reach it.
 */
public class AdServerStub {

	/** One received request. */
	public static final class Request {
		public final String method;
		public final String path;
		/** raw query string, or null */
		public final String query;
		/** body as UTF-8 text ("" when none) */
		public final String body;

		Request(String method, String path, String query, String body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
		}

		@Override
		public String toString() {
			return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
		}
	}

	private final List<Request> received = new ArrayList<Request>();
	private HttpServer server;
	private int port = Integer.parseInt(System.getProperty("ad.port", "0"));

	/**
	 * Starts listening on 127.0.0.1 (port from system property "ad.port", else a free port the
	 * first time; the same port after stop()).
	 */
	public synchronized AdServerStub start() throws IOException {
		if (server != null) {
			return this;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		port = server.getAddress().getPort();
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
		return this;
	}

	/** Switches the server off; what it received is kept. */
	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public synchronized int port() {
		return port;
	}

	/** Base address, e.g. http://127.0.0.1:41234 (value for bridenia.ad.server / bridenia.ad.stats). */
	public synchronized String url() {
		return "http://127.0.0.1:" + port;
	}

	/** Everything received so far, in order. */
	public List<Request> requests() {
		synchronized (received) {
			return new ArrayList<Request>(received);
		}
	}

	/** Requests received on one path (e.g. "/mcvt"), in order. */
	public List<Request> requests(String path) {
		List<Request> list = new ArrayList<Request>();
		for (Request r : requests()) {
			if (r.path.equals(path)) {
				list.add(r);
			}
		}
		return list;
	}

	/**
	 * Waits until at least count requests were received on path (the SDK sends from its own
	 * threads). Returns whether they arrived within timeoutMillis.
	 */
	public boolean await(String path, int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (received) {
			while (requests(path).size() < count) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				received.wait(left);
			}
		}
		return true;
	}

	private void answer(HttpExchange exchange) throws IOException {
		try {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			String body = readBody(exchange.getRequestBody());
			synchronized (received) {
				received.add(new Request(method, path, query, body));
				received.notifyAll();
			}

			if ("/pyfixed".equals(path) && "POST".equals(method)) {
				String ad = adFor(body);
				if (ad == null) {
					exchange.sendResponseHeaders(204, -1);
				} else {
					byte[] bytes = ad.getBytes("UTF-8");
					exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
					exchange.sendResponseHeaders(200, bytes.length);
					OutputStream out = exchange.getResponseBody();
					out.write(bytes);
					out.close();
				}
			} else if ("/mcvt".equals(path) || "/madv".equals(path)) {
				exchange.sendResponseHeaders(200, -1);
			} else if ("/track".equals(path) || "/click".equals(path)) {
				exchange.sendResponseHeaders(204, -1);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} finally {
			exchange.close();
		}
	}

	/** Builds the ad for the slot named in the bid request, or null when it names none. */
	private String adFor(String body) {
		JSONObject request;
		try {
			request = JSON.parseObject(body);
		} catch (Exception e) {
			return null;
		}
		if (request == null) {
			return null;
		}
		JSONObject adUnit = request.getJSONObject("adunit");
		String unitId = adUnit == null ? null : adUnit.getString("id");
		if (unitId == null || unitId.length() == 0) {
			return null;
		}
		String requestId = request.getString("id");
		String base = url();
		String click = base + "/click?adunit=" + unitId;
		String landing = base + "/landing?adunit=" + unitId;

		JSONObject ad = new JSONObject(true);
		ad.put("id", requestId);
		ad.put("adunit_id", unitId);
		ad.put("mime", "text/html");
		ad.put("width", "320");
		ad.put("height", "50");
		ad.put("html_snippet", "<a href=\"" + landing + "\"><div style=\"width:320px;height:50px\">"
				+ "Ad for " + unitId + "</div></a>");
		JSONArray clicks = new JSONArray();
		clicks.add(click);
		ad.put("click_through_urls", clicks);
		JSONArray tracks = new JSONArray();
		tracks.add(base + "/track?adunit=" + unitId + "&id=" + requestId);
		ad.put("tracking_urls", tracks);
		ad.put("landing_page", landing);
		return ad.toJSONString();
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
