// Part of the backend stand-in (see BackendServer): the endpoints of the help board screens.
package com.ixreren.backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NeedsApi {
	/** Needs come in pages of this size: the first page, then page_id 1, 2... */
	static final int PAGE = 5;

	/** The answer to endpoint name, or null when it is not one of this area's. */
	static JSONObject answer(String name, Map<String, String> p) throws JSONException {
		String user = p.get("user_id");
		switch (name) {
			case "followedneeds.php": {
				JSONArray all = needs("followed", user, p.get("category_name"));
				return ok(new JSONObject().put("count", "" + all.length()).put("followed", page(all, 0)));
			}
			case "answeredneeds.php": {
				JSONArray all = needs("answered", user, p.get("category_name"));
				return ok(new JSONObject().put("count", "" + all.length()).put("answered", page(all, 0)));
			}
			case "loadmoreneeds.php":
				return ok(new JSONObject().put("needs",
						page(needs(p.get("need_type"), user, p.get("category_name")), Integer.parseInt(p.get("page_id")))));
			case "activeneeds.php":
				return ok(new JSONObject().put("needs", page(needs("all", user, p.get("category_name")), 0, Integer.MAX_VALUE)));
			case "searchneeds.php": {
				JSONArray all = search(p.get("keyword"));
				return ok(new JSONObject().put("count", "" + all.length()).put("search", page(all, 0)));
			}
			case "loadsearchneeds.php":
				return ok(new JSONObject().put("search", page(search(p.get("keyword")), Integer.parseInt(p.get("page_id")))));
			case "viewneed.php": {
				JSONObject need = need(p.get("need_id"));
				if (need == null)
					return BackendServer.status("No such need");
				// the viewer is counted once, the poster not
				if (BackendServer.find("user_id", user) != null && !user.equals(need.getString("user_id"))
						&& !contains(need.getJSONArray("viewers"), user))
					need.getJSONArray("viewers").put(user);
				JSONArray replies = new JSONArray();
				JSONArray all = need.getJSONArray("replies");
				for (int i = 0; i < all.length(); i++) {
					JSONObject r = all.getJSONObject(i);
					JSONObject m = BackendServer.member(r.getString("user_id"));
					boolean own = r.getString("user_id").equals(user);
					String action = own ? "delete" : contains(r.getJSONArray("reported"), user) ? "na" : "report";
					replies.put(new JSONObject().put("reply_id", r.getString("reply_id")).put("user_id", r.getString("user_id"))
							.put("name", m.getString("name"))
							.put("course", m.getString("education")).put("message", r.getString("message"))
							.put("date", r.getString("date")).put("pic", m.getString("pic")).put("action", action)
							.put("own", own ? "1" : "0").put("text", own ? "Your reply" : ""));
				}
				return ok(new JSONObject().put("need", item(need)).put("replies", replies));
			}
			case "deleteneedreply.php":
			case "editneedreply.php":
			case "reportneedreply.php": {
				JSONArray list = data().getJSONArray("list");
				for (int n = 0; n < list.length(); n++) {
					JSONArray replies = list.getJSONObject(n).getJSONArray("replies");
					for (int i = 0; i < replies.length(); i++) {
						JSONObject r = replies.getJSONObject(i);
						if (!r.getString("reply_id").equals(p.get("reply_id")))
							continue;
						if (name.equals("reportneedreply.php")) {
							if (!contains(r.getJSONArray("reported"), user))
								r.getJSONArray("reported").put(user);
							return BackendServer.ok();
						}
						if (!r.getString("user_id").equals(user))
							return BackendServer.status("Not your reply");
						if (!name.equals("editneedreply.php"))
							replies.remove(i);
						else if (p.get("message") == null || p.get("message").trim().isEmpty())
							return BackendServer.status("Please enter the reply");
						else
							r.put("message", p.get("message"));
						return BackendServer.ok();
					}
				}
				return BackendServer.status("No such reply");
			}
			case "postneed.php": {
				if (BackendServer.find("user_id", user) == null)
					return BackendServer.status("Invalid user");
				String slug = p.containsKey("category_name") ? p.get("category_name") : "";
				String content = p.containsKey("content") ? p.get("content").trim() : "";
				if (slug.isEmpty() || content.isEmpty())
					return BackendServer.status(slug.isEmpty() ? "Please select a category" : "Please enter the description");
				JSONArray list = data().getJSONArray("list");
				String id = "" + (Integer.parseInt(list.getJSONObject(list.length() - 1).getString("need_id")) + 1);
				list.put(new JSONObject().put("need_id", id).put("need_token", "nd" + id).put("slug", slug)
						.put("category", p.get("category")).put("user_id", user).put("completed", "0")
						.put("date", new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date()))
						.put("content", content).put("followers", new JSONArray()).put("viewers", new JSONArray())
						.put("replies", new JSONArray()));
				return BackendServer.ok();
			}
			case "needusers.php": {
				JSONObject need = need(p.get("need_id"));
				if (need == null)
					return BackendServer.status("No such need");
				JSONArray ids = need.getJSONArray(p.get("type").equals("activeViews") ? "viewers" : "followers");
				JSONArray users = new JSONArray();
				for (int i = 0; i < ids.length(); i++)
					users.put(new JSONObject().put("user_id", ids.getString(i))
							.put("name", BackendServer.find("user_id", ids.getString(i)).getString("name")));
				return ok(users);
			}
			case "forums.php": {
				JSONArray forums = data().getJSONArray("forums");
				JSONArray out = new JSONArray();
				for (int i = 0; i < forums.length(); i++) {
					JSONObject f = forums.getJSONObject(i);
					out.put(new JSONObject().put("forum_id", f.getString("forum_id")).put("title", f.getString("title"))
							.put("short_description", f.getString("short_description"))
							.put("topic_image", f.getString("topic_image")).put("community_image", f.getString("community_image"))
							.put("total_members", "" + f.getJSONArray("members").length())
							.put("join_status", contains(f.getJSONArray("members"), user) ? "1" : "0"));
				}
				return ok(out);
			}
			case "joinforum.php": {
				JSONArray forums = data().getJSONArray("forums");
				for (int i = 0; i < forums.length(); i++) {
					JSONObject f = forums.getJSONObject(i);
					if (!f.getString("forum_id").equals(p.get("forum_id")))
						continue;
					JSONArray members = f.getJSONArray("members");
					for (int m = members.length() - 1; m >= 0; m--)
						if (members.getString(m).equals(user))
							members.remove(m);
					if ("add".equals(p.get("status")))
						members.put(user);
					return BackendServer.ok();
				}
				return BackendServer.status("No such forum");
			}
		}
		return null;
	}

	static JSONObject data() throws JSONException {
		return BackendServer.data.getJSONObject("needs");
	}

	static JSONObject ok(Object results) throws JSONException {
		return BackendServer.ok().put("results", results);
	}

	static boolean contains(JSONArray a, String s) throws JSONException {
		for (int i = 0; i < a.length(); i++)
			if (a.getString(i).equals(s))
				return true;
		return false;
	}

	static JSONObject need(String id) throws JSONException {
		JSONArray list = data().getJSONArray("list");
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).getString("need_id").equals(id))
				return list.getJSONObject(i);
		return null;
	}

	/** The needs the user follows ("followed"), replied to ("answered") or all ("all"), newest first, of a category ("" = all). */
	static JSONArray needs(String type, String user, String category) throws JSONException {
		JSONArray list = data().getJSONArray("list");
		JSONArray out = new JSONArray();
		for (int i = list.length() - 1; i >= 0; i--) {
			JSONObject n = list.getJSONObject(i);
			String c = category == null ? "" : category.trim();
			if (!c.isEmpty() && !c.equals(n.getString("slug")))
				continue;
			boolean mine = type.equals("all");
			if (type.equals("followed"))
				mine = contains(n.getJSONArray("followers"), user);
			else if (type.equals("answered"))
				for (int r = 0; r < n.getJSONArray("replies").length(); r++)
					mine |= n.getJSONArray("replies").getJSONObject(r).getString("user_id").equals(user);
			if (mine)
				out.put(n);
		}
		return out;
	}

	/** The needs whose category, content or poster's name holds the keyword (any case), newest first. */
	static JSONArray search(String keyword) throws JSONException {
		JSONArray list = data().getJSONArray("list");
		JSONArray out = new JSONArray();
		String k = keyword.toLowerCase();
		for (int i = list.length() - 1; i >= 0; i--) {
			JSONObject n = list.getJSONObject(i);
			String name = BackendServer.find("user_id", n.getString("user_id")).getString("name");
			if ((n.getString("category") + " " + n.getString("content") + " " + name).toLowerCase().contains(k))
				out.put(n);
		}
		return out;
	}

	/** Page n (0 = the first) of the needs, as the items the app reads. */
	static JSONArray page(JSONArray all, int n) throws JSONException {
		return page(all, n, PAGE);
	}

	static JSONArray page(JSONArray all, int n, int size) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = n * size; i < all.length() && i < (n + 1) * size; i++)
			out.put(item(all.getJSONObject(i)));
		return out;
	}

	static JSONObject item(JSONObject n) throws JSONException {
		JSONObject m = BackendServer.member(n.getString("user_id"));
		return new JSONObject().put("need_id", n.getString("need_id")).put("need_token", n.getString("need_token"))
				.put("category", n.getString("category")).put("pic", m.getString("pic")).put("content", n.getString("content"))
				.put("views", "" + n.getJSONArray("viewers").length()).put("replies", "" + n.getJSONArray("replies").length())
				.put("follows", "" + n.getJSONArray("followers").length())
				.put("username", m.getString("name"))
				.put("education", m.getString("education")).put("college", m.getString("college"))
				.put("user_id", n.getString("user_id")).put("completed", n.getString("completed")).put("date", n.getString("date"))
				.put("share_content", n.getString("category") + ": " + n.getString("content"));
	}
}
