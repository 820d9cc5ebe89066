// Part of the backend stand-in (see BackendServer): the endpoints of the feeds and comments screens.
package com.ixreren.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentsApi {
	/** The answer to endpoint name, or null when it is not one of this area's. */
	static JSONObject answer(String name, Map<String, String> p) throws JSONException {
		switch (name) {
			case "feeds.php": {
				JSONArray posts = section().getJSONArray("posts"), out = new JSONArray();
				for (int i = 0; i < posts.length(); i++)
					out.put(post(posts.getJSONObject(i)));
				return BackendServer.ok().put("results", new JSONObject().put("feeds", out));
			}
			case "feeddetails.php": {
				JSONObject post = byId("posts", "post_id", p.get("post_id"));
				if (post == null)
					return BackendServer.status("No such post");
				JSONArray out = new JSONArray();
				for (JSONObject c : comments("post", p.get("post_id"))) {
					JSONObject row = comment(c, p.get("user_id"));
					row.put("image", c.optString("image"));
					int replies = 0;
					JSONArray all = section().getJSONArray("replies");
					for (int i = 0; i < all.length(); i++)
						if (all.getJSONObject(i).getString("comment_id").equals(c.getString("comment_id")))
							replies++;
					row.put("reply_count", "" + replies);
					row.put("like_count", "" + BackendServer.likes("comment", c.getString("comment_id")).length());
					row.put("like_status", BackendServer.liked("comment", c.getString("comment_id"), p.get("user_id")));
					out.put(row);
				}
				return BackendServer.ok().put("results", new JSONObject().put("post", post(post)).put("comments", out));
			}
			case "readcomments.php": {
				JSONArray out = new JSONArray();
				for (JSONObject c : comments(p.get("type"), p.get("item_id")))
					out.put(comment(c, p.get("user_id")));
				return BackendServer.ok().put("results", new JSONObject().put("comments", out));
			}
			case "commentitem.php": {
				if (BackendServer.find("user_id", p.get("user_id")) == null || empty(p.get("comment")))
					return BackendServer.status("Comment not posted");
				JSONArray all = section().getJSONArray("comments");
				int id = 500;
				for (int i = 0; i < all.length(); i++)
					id = Math.max(id, Integer.parseInt(all.getJSONObject(i).getString("comment_id")));
				all.put(new JSONObject().put("comment_id", "" + (id + 1)).put("item_type", p.get("item_type"))
						.put("item_id", p.get("item_id")).put("user_id", p.get("user_id")).put("comments", p.get("comment"))
						.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("spam", new JSONArray()));
				return BackendServer.ok();
			}
			case "editcomment.php": {
				JSONObject c = own(p);
				if (c == null || empty(p.get("comment")))
					return BackendServer.status("Comment not updated");
				c.put("comments", p.get("comment"));
				return BackendServer.ok();
			}
			case "deletecomment.php": {
				JSONObject c = own(p);
				if (c == null)
					return BackendServer.status("Comment not deleted");
				JSONArray all = section().getJSONArray("comments");
				for (int i = 0; i < all.length(); i++)
					if (all.getJSONObject(i) == c)
						all.remove(i);
				return BackendServer.ok();
			}
			case "spammedcomment.php": {
				JSONObject c = byId("comments", "comment_id", p.get("comment_id"));
				if (c == null || c.getString("user_id").equals(p.get("user_id")))
					return BackendServer.status("Comment not reported").put("message", "You cannot report this comment");
				c.getJSONArray("spam").put(p.get("user_id"));
				return BackendServer.ok().put("message", "Comment reported as spam");
			}
			case "readreplies.php": {
				JSONArray all = section().getJSONArray("replies"), out = new JSONArray();
				for (int i = 0; i < all.length(); i++)
					if (all.getJSONObject(i).getString("comment_id").equals(p.get("comment_id")))
						out.put(new JSONObject(all.getJSONObject(i).toString()).put("user_name", userName(all.getJSONObject(i))));
				return BackendServer.ok().put("results", new JSONObject().put("replies", out));
			}
			case "postfeedback.php": {
				if (BackendServer.find("user_id", p.get("user_id")) == null || empty(p.get("subject")) || empty(p.get("message")))
					return BackendServer.status("Failed").put("message", "Feedback not posted");
				section().getJSONArray("feedback").put(new JSONObject().put("user_id", p.get("user_id"))
						.put("subject", p.get("subject")).put("message", p.get("message")));
				return BackendServer.ok().put("message", "Thank you for your feedback");
			}
		}
		return null;
	}

	private static JSONObject section() throws JSONException {
		return BackendServer.data.getJSONObject("comments");
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static JSONObject byId(String list, String key, String id) throws JSONException {
		JSONArray all = section().getJSONArray(list);
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString(key).equals(id))
				return all.getJSONObject(i);
		return null;
	}

	/** The comment of comment_id when user_id wrote it, else null. */
	private static JSONObject own(Map<String, String> p) throws JSONException {
		JSONObject c = byId("comments", "comment_id", p.get("comment_id"));
		return c != null && c.getString("user_id").equals(p.get("user_id")) ? c : null;
	}

	private static String userName(JSONObject o) throws JSONException {
		JSONObject user = BackendServer.find("user_id", o.getString("user_id"));
		return user == null ? "" : user.getString("name");
	}

	/** A user's picture name, or "Empty" when they have none. */
	private static String pic(JSONObject o) throws JSONException {
		JSONObject m = BackendServer.member(o.getString("user_id"));
		return m == null || m.getString("pic").isEmpty() ? "Empty" : m.getString("pic");
	}

	/** The comments on one item, newest first. */
	static List<JSONObject> comments(String type, String id) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = section().getJSONArray("comments");
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject c = all.getJSONObject(i);
			if (c.getString("item_type").equals(type) && c.getString("item_id").equals(id))
				out.add(c);
		}
		return out;
	}

	/** A comment as the viewer sees it: "delete" on their own, "report" on others' until they report it. */
	private static JSONObject comment(JSONObject c, String viewer) throws JSONException {
		String action = c.getString("user_id").equals(viewer) ? "delete" : "report";
		if (c.getJSONArray("spam").toString().contains("\"" + viewer + "\""))
			action = "na";
		return new JSONObject().put("comment_id", c.getString("comment_id")).put("user_id", c.getString("user_id"))
				.put("user_name", userName(c)).put("profile_pic", pic(c)).put("comments", c.getString("comments"))
				.put("time", c.getString("time")).put("action", action);
	}

	private static JSONObject post(JSONObject post) throws JSONException {
		int comments = comments("post", post.getString("post_id")).size();
		return new JSONObject(post.toString()).put("user_name", userName(post)).put("profile_pic", pic(post))
				.put("comment_count", "" + comments);
	}
}
