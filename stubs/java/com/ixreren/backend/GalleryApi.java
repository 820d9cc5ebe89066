// Part of the backend stand-in (see BackendServer): the endpoints of the photo gallery, news, awards and messages screens.
package com.ixreren.backend;

import com.ixreren.helpers.Utils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GalleryApi {
	/** The answer to endpoint name, or null when it is not one of this area's. */
	static JSONObject answer(String name, Map<String, String> p) throws JSONException {
		JSONObject g = BackendServer.data.getJSONObject("gallery");
		String user = p.get("user_id");
		switch (name) {
			case "galleryalbums.php": {
				JSONArray albums = g.getJSONArray("albums"), r = new JSONArray();
				for (int i = 0; i < albums.length(); i++) {
					JSONObject a = albums.getJSONObject(i);
					JSONArray images = a.getJSONArray("images");
					r.put(new JSONObject().put("album_id", a.getString("album_id")).put("album_name", a.getString("album_name"))
							.put("count", String.valueOf(images.length())).put("posted_by", a.getString("posted_by"))
							.put("date", a.getString("date")).put("time", a.getString("time")).put("type", a.getString("type"))
							.put("cover", images.length() > 0 ? Utils.srcImg + images.getString(0) : "Empty"));
				}
				return BackendServer.ok().put("results", r);
			}
			case "albumimages.php": {
				JSONObject a = byId(g.getJSONArray("albums"), "album_id", p.get("album_id"));
				if (a == null)
					return BackendServer.status("No such album");
				JSONArray r = new JSONArray();
				for (int i = 0; i < a.getJSONArray("images").length(); i++)
					r.put(new JSONObject().put("image", Utils.srcImg + a.getJSONArray("images").getString(i)));
				return BackendServer.ok().put("results", r);
			}
			case "loadnews.php": {
				JSONArray news = g.getJSONArray("news"), r = new JSONArray();
				for (int i = 0; i < news.length(); i++) {
					JSONObject n = news.getJSONObject(i);
					if (!n.getString("type").equals(p.get("type")))
						continue;
					String id = n.getString("news_id");
					JSONObject o = new JSONObject(n.toString()).put("likes", String.valueOf(BackendServer.likes(p.get("type"), id).length()))
							.put("comments", String.valueOf(CommentsApi.comments(p.get("type"), id).size()))
							.put("liked", BackendServer.liked(p.get("type"), id, user));
					o.put("image", n.getString("image").equals("Empty") ? "Empty" : Utils.srcImgNews + n.getString("image"));
					r.put(o);
				}
				return BackendServer.ok().put("results", r);
			}
			case "awards.php":
				return BackendServer.ok().put("results", g.getJSONArray("awards"));
			case "awardrecipients.php": {
				JSONObject a = byId(g.getJSONArray("awards"), "award_id", p.get("award_id"));
				if (a == null)
					return BackendServer.status("No such award");
				JSONArray ids = g.getJSONObject("recipients").getJSONArray(a.getString("award_id")), r = new JSONArray();
				for (int i = 0; i < ids.length(); i++)
					r.put(member(ids.getString(i)));
				return BackendServer.ok().put("results", r);
			}
			case "conversations.php": {
				JSONArray all = g.getJSONArray("conversations"), r = new JSONArray();
				for (int i = 0; i < all.length(); i++) {
					JSONObject c = all.getJSONObject(i);
					JSONArray users = c.getJSONArray("users");
					String other = users.getString(0).equals(user) ? users.getString(1) : users.getString(1).equals(user) ? users.getString(0) : null;
					if (other == null)
						continue;
					JSONArray msgs = g.getJSONObject("messages").getJSONArray(c.getString("key_id"));
					JSONObject last = msgs.getJSONObject(msgs.length() - 1);
					r.put(member(other).put("key_id", c.getString("key_id")).put("last_message", last.getString("message"))
							.put("date", last.getString("date")));
				}
				return BackendServer.ok().put("results", r);
			}
			case "readmessages.php": {
				// The conversation by its key_id, or the one of user_id with friend_id (none yet: no messages).
				JSONObject c = null;
				JSONArray all = g.getJSONArray("conversations");
				for (int i = 0; i < all.length(); i++) {
					JSONArray users = all.getJSONObject(i).getJSONArray("users");
					if (users.toString().contains("\"" + user + "\"") && (all.getJSONObject(i).getString("key_id").equals(p.get("key_id"))
							|| users.toString().contains("\"" + p.get("friend_id") + "\"")))
						c = all.getJSONObject(i);
				}
				if (c == null)
					return p.containsKey("key_id") ? BackendServer.status("No such conversation")
							: BackendServer.ok().put("key_id", "").put("results", new JSONArray());
				JSONArray msgs = new JSONArray(g.getJSONObject("messages").getJSONArray(c.getString("key_id")).toString());
				for (int i = 0; i < msgs.length(); i++) {
					JSONObject m = msgs.getJSONObject(i);
					if (!m.getString("image").equals(""))
						m.put("image", Utils.Host + "uploads/chat/" + m.getString("image"));
				}
				return BackendServer.ok().put("key_id", c.getString("key_id")).put("results", msgs);
			}
			case "friends.php": {
				JSONArray ids = g.getJSONObject("friends").optJSONArray(user), r = new JSONArray();
				for (int i = 0; ids != null && i < ids.length(); i++)
					r.put(member(ids.getString(i)));
				return BackendServer.ok().put("results", r);
			}
			case "friendrequests.php": {
				JSONArray all = g.getJSONArray("requests"), r = new JSONArray();
				for (int i = 0; i < all.length(); i++)
					if (all.getJSONObject(i).getString("to").equals(user))
						r.put(member(all.getJSONObject(i).getString("from")).put("request_id", all.getJSONObject(i).getString("request_id")));
				return BackendServer.ok().put("results", r);
			}
			case "acceptfriendrequest.php":
			case "deletefriendrequest.php": {
				JSONArray all = g.getJSONArray("requests");
				for (int i = 0; i < all.length(); i++) {
					JSONObject req = all.getJSONObject(i);
					if (!req.getString("request_id").equals(p.get("request_id")))
						continue;
					if (name.startsWith("accept")) {
						if (!req.getString("to").equals(user))
							return BackendServer.status("Failed").put("message", "This request is not yours");
						friend(g, req.getString("to"), req.getString("from"));
						friend(g, req.getString("from"), req.getString("to"));
					}
					all.remove(i);
					return BackendServer.ok().put("message", name.startsWith("accept") ? "Friend request accepted" : "Friend request deleted");
				}
				return BackendServer.status("Failed").put("message", "No such friend request");
			}
		}
		return null;
	}

	private static JSONObject byId(JSONArray list, String key, String value) throws JSONException {
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).getString(key).equals(value))
				return list.getJSONObject(i);
		return null;
	}

	/** A member's card, from their record. */
	private static JSONObject member(String id) throws JSONException {
		JSONObject m = BackendServer.member(id);
		return new JSONObject().put("user_id", id).put("name", m.getString("name")).put("mobile", m.getString("mobile"))
				.put("college", m.getString("college")).put("degree", (m.getString("degree") + " " + m.getString("year")).trim())
				.put("course", (m.getString("degree") + " " + m.getString("course")).trim()).put("work", m.getString("work"))
				.put("profile_pic", m.getString("pic").isEmpty() ? "Empty" : Utils.profileUrl + m.getString("pic"))
				.put("status", m.getString("u_status"));
	}

	private static void friend(JSONObject g, String user, String other) throws JSONException {
		if (!g.getJSONObject("friends").has(user))
			g.getJSONObject("friends").put(user, new JSONArray());
		g.getJSONObject("friends").getJSONArray(user).put(other);
	}
}
