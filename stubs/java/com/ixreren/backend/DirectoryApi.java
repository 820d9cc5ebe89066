// Part of the backend stand-in (see BackendServer): the endpoints of the alumni directory screens.
// The alumni are the members (data.users); the map's places and profile views are data.directory.
package com.ixreren.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DirectoryApi {
	/** The filter keys the app sends, in the order of its filter categories. */
	static final String[] KEYS = { "college", "grad_year", "degree", "course", "company", "position", "domain", "city",
			"state", "country", "profession" };
	static final String[] FILES = { "filtercollege.php", "filteryear.php", "filterdegree.php", "filtercourse.php",
			"filtercompany.php", "filterposition.php", "filterdomain.php", "filtercity.php", "filterstate.php",
			"filtercountry.php", "filterprofession.php" };

	/** The answer to endpoint name, or null when it is not one of this area's. */
	static JSONObject answer(String name, Map<String, String> p) throws JSONException {
		JSONObject dir = BackendServer.data.getJSONObject("directory");
		JSONObject me = alum(p.get("user_id"));
		int f = Arrays.asList(FILES).indexOf(name);
		if (f >= 0) {
			// The values of one category among the alumni that match the other picks; "checked" if picked.
			List<String> seen = new ArrayList<String>();
			JSONArray values = new JSONArray();
			for (JSONObject a : alumni())
				if (matches(a, p, KEYS[f]) && a.getString(KEYS[f]).length() > 0 && !seen.contains(a.getString(KEYS[f]))) {
					seen.add(a.getString(KEYS[f]));
					values.put(new JSONObject().put("token", a.getString(KEYS[f])).put("value", a.getString(KEYS[f]))
							.put("checked", picked(p, KEYS[f]).contains(a.getString(KEYS[f])) ? "1" : "0"));
				}
			return BackendServer.ok().put("results", new JSONObject().put("filter", values));
		}
		switch (name) {
		case "alldirectory.php":
		case "searchdirectory.php": {
			// AlumMapDir's name search keeps to its map place (type, item).
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject a : p.containsKey("type") ? place(p.get("type"), token(p.get("type"), p.get("item")), "all") : alumni())
				if (matches(a, p, null))
					found.add(a);
			return BackendServer.ok().put("results", new JSONObject().put("count", "" + found.size()).put("alumni_list", new JSONArray(found)));
		}
		case "batchdirectory.php":
		case "classdirectory.php":
		case "locationdirectory.php": {
			if (me == null)
				return BackendServer.status("No such user");
			String[] same = name.startsWith("batch") ? new String[] { "grad_year" }
					: name.startsWith("class") ? new String[] { "grad_year", "course" } : new String[] { "city" };
			JSONArray found = new JSONArray();
			for (JSONObject a : alumni()) {
				boolean ok = true;
				for (String k : same)
					ok &= a.getString(k).equals(me.getString(k));
				if (ok)
					found.put(a);
			}
			String list = name.startsWith("batch") ? "batchmates" : name.startsWith("class") ? "classmates" : "alumni";
			return BackendServer.ok().put("results", new JSONObject().put(list + "_count", "" + found.length()).put(list, found));
		}
		case "alumnimap.php": {
			JSONArray countries = new JSONArray(), cities = new JSONArray();
			for (int i = 0; i < dir.getJSONArray("countries").length(); i++) {
				JSONObject c = new JSONObject(dir.getJSONArray("countries").getJSONObject(i).toString());
				countries.put(c.put("count", "" + place("country", c.getString("country_name"), "all").size()));
			}
			for (int i = 0; i < dir.getJSONArray("cities").length(); i++) {
				JSONObject c = new JSONObject(dir.getJSONArray("cities").getJSONObject(i).toString());
				cities.put(c.put("count", "" + place("city", c.getString("city_name"), "all").size()));
			}
			return BackendServer.ok().put("results", new JSONObject().put("countries", countries).put("cities", cities));
		}
		case "alumnimapdirectory.php":
		case "loadalumnidirectorymap.php": {
			// 30 a page: the first call gives page 0, the app's "more" calls give page_id 1, 2...
			List<JSONObject> found = place(p.get("type"), token(p.get("type"), p.get("item")), p.get("status"));
			int page = name.startsWith("load") ? Integer.parseInt(p.get("page_id")) : 0;
			return BackendServer.ok().put("results", new JSONObject().put("count", "" + found.size())
					.put("alumni_list", page(found, page, 30)));
		}
		case "alumnihomemapdirectory.php": {
			// The city the BackService notice names (token = the city, lower-cased).
			JSONArray found = new JSONArray();
			for (JSONObject a : alumni())
				if (a.getString("city").equalsIgnoreCase(p.get("token")))
					found.put(a);
			return BackendServer.ok().put("results", new JSONObject().put("count", "" + found.length()).put("alumni_list", found));
		}
		case "activeprofiles.php":
		case "inactiveprofiles.php":
		case "loadactiveprofiles.php": {
			// Batchmates of the user who have (active) or have not (inactive) installed the app; 8 a page.
			if (me == null)
				return BackendServer.status("No such user");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject a : alumni())
				if (a.getString("grad_year").equals(me.getString("grad_year")) && !a.getString("p_id").equals(me.getString("p_id"))
						&& a.getString("app_status").equals("0") == name.startsWith("inactive"))
					found.add(a);
			int page = p.containsKey("page_id") ? Integer.parseInt(p.get("page_id")) : 0;
			return BackendServer.ok().put("results", new JSONObject().put("count", "" + found.size()).put("users", page(found, page, 8)));
		}
		case "profileviews.php": {
			JSONArray ids = dir.getJSONObject("views").optJSONArray(p.get("user_id"));
			JSONArray users = new JSONArray();
			for (int i = 0; ids != null && i < ids.length(); i++)
				users.put(alum(ids.getString(i)));
			return BackendServer.ok().put("results", new JSONObject().put("count", "" + users.length()).put("users", users));
		}
		case "userprofile.php": {
			JSONObject a = alum(p.get("alumni_id"));
			if (a == null)
				return BackendServer.status("No such profile");
			JSONObject u = BackendServer.find("user_id", a.getString("p_id"));
			JSONObject more = u.optJSONObject("profile") != null ? u.getJSONObject("profile") : new JSONObject();
			JSONObject prof = new JSONObject();
			for (String k : new String[] { "cover_pic", "comments", "dob", "events", "fb", "father_name", "gender", "gp", "likes",
					"ln", "phone", "web", "email_visible", "phone_visible", "mobile_visible", "friend_status",
					"accept_status", "request_status", "visible_email", "visible_mobile", "visible_phone", "tw", "marital",
					"employment_type", "active_type", "key_skills", "blood_group" })
				prof.put(k, more.optString(k));
			JSONArray views = dir.getJSONObject("views").optJSONArray(a.getString("p_id"));
			prof.put("email", u.optString("email")).put("name", a.getString("name")).put("mobile", a.getString("mobile")).put("country_code", a.getString("country_code"))
					.put("location", a.getString("location")).put("college", a.getString("college")).put("company", a.getString("company"))
					.put("role", a.getString("position")).put("course", a.getString("education")).put("batch", a.getString("grad_year"))
					.put("profession", a.getString("profession")).put("profile_pic", a.getString("pic"))
					.put("same_profile", a.getString("p_id").equals(p.get("user_id")) ? "1" : "0")
					.put("profile_views", "" + (views == null ? 0 : views.length()));
			return BackendServer.ok().put("results", new JSONObject().put("profile", prof)
					.put("work", u.has("work") ? u.getJSONArray("work") : new JSONArray())
					.put("education", u.has("education") ? u.getJSONArray("education") : new JSONArray()));
		}
		}
		return null;
	}

	/** Every member as a directory row. */
	static List<JSONObject> alumni() throws JSONException {
		JSONArray all = BackendServer.data.getJSONArray("users");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++)
			list.add(alum(all.getJSONObject(i).getString("user_id")));
		return list;
	}

	static JSONObject alum(String id) throws JSONException {
		JSONObject m = BackendServer.member(id);
		return m == null ? null : m.put("p_id", id).put("grad_year", m.getString("year")).put("position", m.getString("role"));
	}

	/** The picked values of one key: the app joins them with ",". */
	static List<String> picked(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null || v.length() == 0 ? new ArrayList<String>() : Arrays.asList(v.split(","));
	}

	/** Whether an alumnus has one of the picked values of every key but skip, and a name with k in it. */
	static boolean matches(JSONObject a, Map<String, String> p, String skip) throws JSONException {
		for (String k : KEYS)
			if (!k.equals(skip) && !picked(p, k).isEmpty() && !picked(p, k).contains(a.getString(k)))
				return false;
		String k = p.get("k");
		return k == null || a.getString("name").toLowerCase().contains(k.toLowerCase());
	}

	/** The map token of a country or city, as its name. */
	static String token(String type, String token) throws JSONException {
		JSONArray places = BackendServer.data.getJSONObject("directory").getJSONArray(type.equals("city") ? "cities" : "countries");
		for (int i = 0; i < places.length(); i++)
			if (places.getJSONObject(i).getString(type + "_token").equals(token))
				return places.getJSONObject(i).getString(type + "_name");
		return "";
	}

	/** The alumni of a country or city: "verified" ones only, or "all". */
	static List<JSONObject> place(String type, String placeName, String status) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : alumni())
			if (a.getString(type.equals("city") ? "city" : "country").equals(placeName)
					&& (!"verified".equals(status) || a.getString("u_status").equals("verified")))
				list.add(a);
		return list;
	}

	static JSONArray page(List<JSONObject> list, int page, int size) {
		JSONArray rows = new JSONArray();
		for (int i = page * size; i < list.size() && i < page * size + size; i++)
			rows.put(list.get(i));
		return rows;
	}
}
