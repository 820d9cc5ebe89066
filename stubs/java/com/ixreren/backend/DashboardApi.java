// Part of the backend stand-in (see BackendServer): the endpoints of the dashboard screens.
package com.ixreren.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DashboardApi {
	/** The answer to endpoint name, or null when it is not one of this area's. */
	static JSONObject answer(String name, Map<String, String> p) throws JSONException {
		JSONObject dash = BackendServer.data.getJSONObject("dashboard");
		switch (name) {
			case "profilepic.php": {
				JSONObject user = BackendServer.find("user_id", p.get("user_id"));
				if (user == null)
					return BackendServer.status("Invalid user");
				JSONArray enquiries = dash.getJSONObject("enquiries").optJSONArray(user.getString("user_id"));
				JSONObject profile = new JSONObject().put("pic", user.optString("pic")).put("username", user.getString("name"))
						.put("new_enquiry", String.valueOf(enquiries == null ? 0 : enquiries.length()));
				// Messages and friend requests as the Messages screens serve them (the "gallery" section):
				// a conversation's messages from the other member since one's own last one are new.
				String id = user.getString("user_id");
				JSONObject g = BackendServer.data.getJSONObject("gallery");
				int msgs = 0, reqs = 0;
				JSONArray chats = g.getJSONArray("conversations"), requests = g.getJSONArray("requests");
				for (int i = 0; i < chats.length(); i++)
					if (chats.getJSONObject(i).getJSONArray("users").toString().contains("\"" + id + "\"")) {
						JSONArray chat = g.getJSONObject("messages").getJSONArray(chats.getJSONObject(i).getString("key_id"));
						int n = 0;
						for (int m = 0; m < chat.length(); m++)
							n = chat.getJSONObject(m).getString("user_id").equals(id) ? 0 : n + 1;
						msgs += n;
					}
				for (int i = 0; i < requests.length(); i++)
					if (requests.getJSONObject(i).getString("to").equals(id))
						reqs++;
				profile.put("new_msgs", String.valueOf(msgs)).put("friend_requests", String.valueOf(reqs));
				profile.put("notification_count", String.valueOf(notifications(id).length()));
				return BackendServer.ok().put("results", new JSONObject().put("profile", profile));
			}
			case "notifications.php": {
				if (BackendServer.find("user_id", p.get("user_id")) == null)
					return BackendServer.status("Invalid user");
				return BackendServer.ok().put("results", new JSONObject().put("notifications", notifications(p.get("user_id"))));
			}
			case "mytrips.php": {
				if (BackendServer.find("user_id", p.get("user_id")) == null)
					return BackendServer.status("Invalid user");
				JSONArray trips = new JSONArray();
				JSONArray all = dash.getJSONArray("trips");
				for (int i = 0; i < all.length(); i++) {
					JSONObject t = all.getJSONObject(i);
					JSONObject m = BackendServer.member(t.getString("user_id"));
					trips.put(new JSONObject().put("user_id", t.getString("user_id"))
							.put("name", m.getString("name")).put("pic", m.getString("pic"))
							.put("degree", m.getString("education")).put("college", m.getString("college"))
							.put("location", t.getString("location"))
							.put("from_full_date", date(t.getString("from"), "dd MMM yyyy"))
							.put("from_day_name", date(t.getString("from"), "EEEE"))
							.put("to_full_date", date(t.getString("to"), "dd MMM yyyy"))
							.put("to_day_name", date(t.getString("to"), "EEEE")));
				}
				return BackendServer.ok().put("results", new JSONObject().put("trips", trips));
			}
		}
		return null;
	}

	/** The user's notifications, newest first (dates are "yyyy-MM-dd HH:mm"). */
	private static JSONArray notifications(String user) throws JSONException {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONArray all = BackendServer.data.getJSONObject("dashboard").getJSONArray("notifications");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("user_id").equals(user))
				mine.add(new JSONObject().put("message", all.getJSONObject(i).getString("message"))
						.put("date", all.getJSONObject(i).getString("date")));
		mine.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
		return new JSONArray(mine);
	}

	/** A yyyy-MM-dd date in the given pattern. */
	private static String date(String day, String pattern) throws JSONException {
		try {
			return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd").parse(day));
		} catch (java.text.ParseException e) {
			throw new JSONException(e.toString());
		}
	}
}
