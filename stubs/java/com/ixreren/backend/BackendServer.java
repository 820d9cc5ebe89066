// Stand-in for the app's backend server, which can't be had here: one small HTTP server on
// localhost that answers the endpoints the app calls (Utils.MasterUrl + "name.php"), with GET
// query parameters and JSON POST bodies alike. Its data is loaded at start from stubs/seed.json
// and kept in memory (web pages: files under stubs/pages); every answer is computed from that data and from what the call sent.
package com.ixreren.backend;

import com.ixreren.helpers.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
	public static final String SEED = "stubs/seed.json";
	/** The web pages the app shows (Utils.privacy, Utils.jobUrl...), as files under this folder. */
	public static final String PAGES = "stubs/pages";
	private static HttpServer server;
	/** What the server holds: the seed file's content, changed by the calls that change things. */
	public static JSONObject data;

	/** Starts the server on the port of Utils.Host with fresh seed data (once per process). */
	public static synchronized void start() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("localhost", URI.create(Utils.Host).getPort()), 0);
		server.createContext("/", BackendServer::handle);
		server.start();
	}

	private static void handle(HttpExchange ex) {
		String answer;
		try {
			String path = ex.getRequestURI().getPath();
			if (!path.startsWith("/api/")) {
				page(ex, Paths.get(PAGES + path));
				return;
			}
			String name = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> p = params(ex);
			synchronized (BackendServer.class) {
				answer = answer(name, p).toString();
			}
		} catch (Exception e) {
			answer = "{\"status\":\"" + e + "\"}";
		}
		try {
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json");
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A file under PAGES as an HTML page, or 404. */
	private static void page(HttpExchange ex, java.nio.file.Path file) throws Exception {
		if (!Files.isRegularFile(file)) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] body = Files.readAllBytes(file);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Query parameters and the JSON body's fields, in one map. */
	private static Map<String, String> params(HttpExchange ex) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null)
			for (String pair : q.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;)
			buf.write(b, 0, n);
		String body = buf.toString("UTF-8").trim();
		if (body.startsWith("{")) {
			JSONObject json = new JSONObject(body);
			for (Iterator<String> it = json.keys(); it.hasNext();) {
				String k = it.next();
				p.put(k, json.optString(k));
			}
		}
		return p;
	}

	static JSONObject answer(String name, Map<String, String> p) throws JSONException {
		switch (name) {
			case "appversion.php":
				return ok().put("results", data.getJSONObject("app"));
			case "checklocaltoken.php": {
				JSONObject user = find("token", p.get("token"));
				if (user != null && user.optString("otp_type").equals(p.get("otp_type")))
					return ok();
				return status("Invalid token");
			}
			case "login.php": {
				JSONObject user = find("mobile", p.get("mobile"));
				if (user == null || !user.has("password") || !user.getString("password").equals(p.get("password")))
					return status("Invalid mobile number or password");
				JSONObject r = ok().put("results", new JSONObject().put("user_id", user.getString("user_id")));
				for (String k : new String[] { "approval", "location_form", "email_verify", "email", "name",
						"city", "longitude", "latitude" })
					r.put(k, user.getString(k));
				return r.put("share_message", data.getJSONObject("app").getString("share_message"));
			}
			case "likeitem.php": {
				JSONArray users = likes(p.get("item_type"), p.get("item_id"));
				for (int i = 0; i < users.length(); i++)
					if (users.getString(i).equals(p.get("user_id"))) {
						users.remove(i);
						return ok().put("liked", "0").put("count", users.length());
					}
				users.put(p.get("user_id"));
				return ok().put("liked", "1").put("count", users.length());
			}
		}
		// Each area's endpoints, in a file of its own.
		JSONObject r = AccountApi.answer(name, p);
		if (r == null)
			r = DashboardApi.answer(name, p);
		if (r == null)
			r = DirectoryApi.answer(name, p);
		if (r == null)
			r = ProfileApi.answer(name, p);
		if (r == null)
			r = NeedsApi.answer(name, p);
		if (r == null)
			r = CommentsApi.answer(name, p);
		if (r == null)
			r = EventsApi.answer(name, p);
		if (r == null)
			r = GalleryApi.answer(name, p);
		if (r == null)
			r = BazaarApi.answer(name, p);
		return r != null ? r : status("Unknown request " + name);
	}

	/** The ids of the users who like an item (likeitem.php toggles them), kept under data.likes.type.id. */
	static JSONArray likes(String type, String id) throws JSONException {
		JSONObject byType = data.getJSONObject("likes").optJSONObject(type);
		if (byType == null)
			data.getJSONObject("likes").put(type, byType = new JSONObject());
		if (!byType.has(id))
			byType.put(id, new JSONArray());
		return byType.getJSONArray(id);
	}

	/** "1" when that user likes the item, else "0". */
	static String liked(String type, String id, String user) throws JSONException {
		JSONArray users = likes(type, id);
		for (int i = 0; i < users.length(); i++)
			if (users.getString(i).equals(user))
				return "1";
		return "0";
	}

	/**
	 * A member as every area shows them, from their one record in data.users (registered or not): name, picture
	 * ("" for none), mobile, country code, city, state, country and location; degree, course, year, college and roll
	 * number (academic) and education ("degree course year"); company, role and domain of the current work entry and
	 * work ("role at company"); app_status, u_status, call_option and profession. Null when there is no such member.
	 */
	static JSONObject member(String id) throws JSONException {
		JSONObject u = find("user_id", id);
		if (u == null)
			return null;
		JSONObject m = new JSONObject().put("user_id", id);
		for (String k : new String[] { "name", "pic", "mobile", "country_code", "city", "state", "country", "app_status",
				"u_status", "call_option", "profession" })
			m.put(k, u.optString(k));
		JSONObject a = u.optJSONObject("academic") != null ? u.getJSONObject("academic") : new JSONObject();
		for (String k : new String[] { "degree", "course", "year", "college", "roll_no" })
			m.put(k, a.optString(k));
		JSONObject w = currentWork(u) != null ? currentWork(u) : new JSONObject();
		String place = (u.optString("city") + ", " + u.optString("country")).replaceAll("^, |, $", "");
		return m.put("location", place).put("education", (a.optString("degree") + " " + a.optString("course") + " " + a.optString("year")).trim())
				.put("company", w.optString("company")).put("role", w.optString("postion")).put("domain", w.optString("domain"))
				.put("work", w.has("company") ? w.optString("postion") + " at " + w.getString("company") : "");
	}

	/** The member's work entry to "Present" (their current work), or null. */
	static JSONObject currentWork(JSONObject user) throws JSONException {
		JSONArray work = user.optJSONArray("work");
		for (int i = 0; work != null && i < work.length(); i++)
			if (work.getJSONObject(i).optString("to_year").equals("Present"))
				return work.getJSONObject(i);
		return null;
	}

	/** The user whose field key equals value, or null. */
	static JSONObject find(String key, String value) throws JSONException {
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++)
			if (users.getJSONObject(i).optString(key).equals(value))
				return users.getJSONObject(i);
		return null;
	}

	static JSONObject ok() throws JSONException {
		return status("OK");
	}

	static JSONObject status(String s) throws JSONException {
		return new JSONObject().put("status", s);
	}
}
