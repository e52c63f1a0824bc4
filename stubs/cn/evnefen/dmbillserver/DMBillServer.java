package cn.evnefen.dmbillserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the DMBill server (billing), on loopback at a free port. It knows one
 * app and its key. /hatchService/imsiRecordServlet records the posted device and, for
 * that app, answers code 000000, isOpen 0 and the key encoded as Base64 of a 24-character
 * table followed by one base-24 digit (0-9, a-n) per character of the key; another app
 * gets code 100001 and no key. /hatchService/heartBeatVerify records the call.
 * Every call is kept in records as "path body".
 */
public class DMBillServer {

	private static final String TABLE = "0123456789ABCDEFGHIJKLMN";

	public final List<String> records = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public DMBillServer(String appId, String appKey) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/hatchService/imsiRecordServlet", exchange -> {
			String body = record(exchange);
			JSONObject answer = new JSONObject();
			try {
				if (appId.equals(new JSONObject(body).optString("appId"))) {
					answer.put("code", "000000").put("isOpen", "0").put("appKey", encode(appKey));
				} else {
					answer.put("code", "100001");
				}
			} catch (JSONException e) {
				answer = new JSONObject();
			}
			reply(exchange, answer.toString());
		});
		server.createContext("/hatchService/heartBeatVerify", exchange -> {
			record(exchange);
			reply(exchange, "{\"code\":\"000000\"}");
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The key as the server sends it: the table is shuffled for every answer. */
	static String encode(String key) {
		List<Character> chars = new ArrayList<Character>();
		for (char c : TABLE.toCharArray()) {
			chars.add(c);
		}
		Collections.shuffle(chars);
		StringBuilder table = new StringBuilder();
		for (char c : chars) {
			table.append(c);
		}
		StringBuilder out = new StringBuilder(table);
		for (char c : key.toCharArray()) {
			out.append(Character.forDigit(table.indexOf(String.valueOf(c)), 24));
		}
		return Base64.getEncoder().encodeToString(out.toString().getBytes(StandardCharsets.UTF_8));
	}

	private String record(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		records.add(exchange.getRequestURI().getPath() + " " + body);
		return body;
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
