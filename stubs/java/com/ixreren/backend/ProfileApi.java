// Part of the backend stand-in (see BackendServer): the endpoints of the my profile screens.
package com.ixreren.backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileApi {
	/** The answer to endpoint name, or null when it is not one of this area's. */
	static JSONObject answer(String name, Map<String, String> p) throws JSONException {
		JSONObject own = own(name, p);
		if (own != null)
			return own;
		switch (name) {
		case "myprofile.php": {
			JSONObject u = member(p.get("user_id"));
			if (u == null)
				return BackendServer.status("No data");
			JSONObject m = BackendServer.member(p.get("user_id")), more = u.getJSONObject("profile"), profile = new JSONObject();
			for (String k : new String[] { "cover_pic", "comments", "dob", "events", "fb", "father_name", "gender", "gp", "likes", "ln",
					"phone", "web", "marital", "key_skills", "blood_group", "address", "tw", "employment_type", "active_type" })
				profile.put(k, more.optString(k));
			JSONArray views = BackendServer.data.getJSONObject("directory").getJSONObject("views").optJSONArray(u.getString("user_id"));
			profile.put("name", m.getString("name")).put("email", u.getString("email")).put("mobile", m.getString("mobile"))
					.put("college", m.getString("college")).put("course", m.getString("degree") + " - " + m.getString("course"))
					.put("batch", m.getString("year")).put("company", m.getString("company")).put("role", m.getString("role"))
					.put("location", m.getString("location")).put("profile_pic", m.getString("pic"))
					.put("profession", m.getString("profession")).put("country_code", m.getString("country_code"))
					.put("profile_views", "" + (views == null ? 0 : views.length()));
			return BackendServer.ok().put("results", new JSONObject().put("profile", profile)
					.put("work", u.getJSONArray("work")).put("education", u.getJSONArray("education")));
		}
		case "editprofileinfo.php": {
			JSONObject u = member(p.get("user_id"));
			if (u == null)
				return BackendServer.status("No data");
			return BackendServer.ok().put("results", new JSONObject().put("academic", u.getJSONObject("academic")));
		}
		case "updateacademic.php": {
			// JSON POST from Academic (with college), GET from the academic rows (with special)
			JSONObject u = member(p.get("user_id"));
			if (u == null)
				return BackendServer.status("No data");
			for (String k : new String[] { "g_year", "degree", "course" })
				if (p.get(k) == null || p.get(k).isEmpty())
					return BackendServer.status("Please fill all the details");
			JSONObject a = u.getJSONObject("academic");
			JSONObject d = degree(p.get("degree"));
			a.put("year", p.get("g_year")).put("degree", d != null ? d.getString("degree") : p.get("degree"))
					.put("course", p.get("course"));
			if (p.containsKey("roll_no"))
				a.put("roll_no", p.get("roll_no"));
			if (p.containsKey("special"))
				a.put("special", p.get("special"));
			if (p.containsKey("college"))
				a.put("college", p.get("college"));
			return BackendServer.ok();
		}
		case "deleteworkinfo.php":
			if (remove(p.get("user_id"), "work", p.get("work_id")))
				return BackendServer.ok().put("message", "Work information Deleted Successfully");
			return BackendServer.status("Failed").put("message", "There is no such work information");
		case "deleteeduinfo.php":
			if (remove(p.get("user_id"), "education", p.get("edu_id")))
				return BackendServer.ok().put("message", "Education information Deleted Successfully");
			return BackendServer.status("Failed").put("message", "There is no such education information");
		// Workinfo / EditListWrk and Educationinfo(College) / EditListEdu: one entry, loaded, added or changed
		case "editworkinfo.php":
			return entry(p, "work", "work_id");
		case "editeduinfo.php":
			return entry(p, "education", "edu_id");
		case "addworkinfo.php":
		case "updateworkinfo.php":
			return save(p, "work", "work_id", p.get("company"), p.get("position"), domain(p.get("domain")));
		case "addeduinfo.php":
		case "updateeduinfo.php": {
			JSONObject d = degree(p.get("degree"));
			return save(p, "education", "edu_id", p.get("college"), d != null ? d.getString("degree") : p.get("degree"), p.get("course"));
		}
		case "collegelist.php": {
			JSONArray colleges = section().getJSONArray("colleges");
			JSONArray r = new JSONArray();
			for (int i = 0; i < colleges.length(); i++)
				r.put(new JSONObject().put("college", colleges.getString(i)));
			return BackendServer.ok().put("results", new JSONObject().put("college", r));
		}
		case "courselist.php": {
			JSONObject d = degree(p.get("degree"));
			if (d == null)
				return BackendServer.status("No courses");
			JSONArray r = new JSONArray();
			for (int i = 0; i < d.getJSONArray("courses").length(); i++)
				r.put(new JSONObject().put("course", d.getJSONArray("courses").getString(i)));
			return BackendServer.ok().put("results", new JSONObject().put("course", r));
		}
		}
		return null;
	}

	private static JSONObject section() throws JSONException {
		return BackendServer.data.getJSONObject("profile");
	}

	/** A registered user's record, with its academic, profile, work and education parts, or null. */
	private static JSONObject member(String userId) throws JSONException {
		JSONObject u = BackendServer.find("user_id", userId);
		if (u == null || !u.has("password"))
			return null;
		for (String k : new String[] { "academic", "profile" })
			if (!u.has(k))
				u.put(k, new JSONObject());
		for (String k : new String[] { "work", "education" })
			if (!u.has(k))
				u.put(k, new JSONArray());
		return u;
	}

	/** The degree whose name or token (as DegreeList gives it) is d, or null. */
	static JSONObject degree(String d) throws JSONException {
		JSONArray degrees = section().getJSONArray("degrees");
		for (int i = 0; i < degrees.length(); i++) {
			JSONObject g = degrees.getJSONObject(i);
			if (g.getString("degree").equalsIgnoreCase(d) || g.getString("token").equals(d))
				return g;
		}
		return null;
	}

	/** Removes the item of that id from the user's work or education list; false if none. */
	private static boolean remove(String userId, String list, String id) throws JSONException {
		JSONObject u = member(userId);
		if (u == null)
			return false;
		JSONArray items = u.getJSONArray(list);
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).getString("item_id").equals(id)) {
				items.remove(i);
				return true;
			}
		return false;
	}

	/** Personal, Contact, ChangePassword, the profile picture and the member report; null for other names. */
	private static JSONObject own(String name, Map<String, String> p) throws JSONException {
		JSONObject u = member(p.get("user_id"));
		String[] keys;
		int required;
		switch (name) {
		case "updatepersonal.php":
			keys = new String[] { "dob", "marital", "blood_group", "key_skills", "address" };
			required = 3;
			break;
		case "updatecontact.php":
			keys = new String[] { "mobile", "email", "phone" };
			required = 2;
			break;
		case "changepassword.php":
			if (u == null || !u.getString("password").equals(p.get("old_password")))
				return BackendServer.status("Failed").put("message", "Current password is wrong");
			u.put("password", p.get("new_password"));
			return BackendServer.ok().put("message", "Password changed successfully");
		case "deleteprofilepic.php":
			if (u == null)
				return BackendServer.status("No data").put("message", "There is no such user");
			u.put("pic", "");
			return BackendServer.ok().put("message", "Profile picture removed").put("results", new JSONObject());
		case "reportuser.php":
			if (u == null || DirectoryApi.alum(p.get("report_id")) == null)
				return BackendServer.status("Failed").put("message", "This profile can not be reported");
			section().getJSONArray("reports").put(new JSONObject().put("user_id", p.get("user_id"))
					.put("report_id", p.get("report_id")).put("section", p.get("section")).put("reason", p.get("reason")));
			return BackendServer.ok().put("message", "Reported successfully");
		default:
			return null;
		}
		// updatepersonal.php, updatecontact.php: the first keys are required
		if (u == null)
			return BackendServer.status("No data").put("message", "There is no such user");
		for (int i = 0; i < required; i++)
			if (p.get(keys[i]) == null || p.get(keys[i]).isEmpty())
				return BackendServer.status("Failed").put("message", "Please fill all the details");
		for (String k : keys)
			if (p.containsKey(k))
				(k.equals("mobile") || k.equals("email") ? u : u.getJSONObject("profile")).put(k, p.get(k));
		return BackendServer.ok().put("message", "Your information is updated");
	}

	/** The user's work or education entry named by the id parameter, or null. */
	private static JSONObject find(Map<String, String> p, String list, String idKey) throws JSONException {
		JSONObject u = member(p.get("user_id"));
		JSONArray items = u == null ? new JSONArray() : u.getJSONArray(list);
		for (int i = 0; i < items.length(); i++)
			if (items.getJSONObject(i).getString("item_id").equals(p.get(idKey)))
				return items.getJSONObject(i);
		return null;
	}

	private static JSONObject entry(Map<String, String> p, String list, String idKey) throws JSONException {
		JSONObject item = find(p, list, idKey);
		if (item == null)
			return BackendServer.status("No data");
		return BackendServer.ok().put("results", new JSONObject().put(list, item));
	}

	/** Adds a work or education entry, or changes the one of the id sent; company, position and a year are required. */
	private static JSONObject save(Map<String, String> p, String list, String idKey, String company, String position, String domain)
			throws JSONException {
		JSONObject u = member(p.get("user_id"));
		String year = p.get(list.equals("work") ? "from_year" : "to_year");
		if (u == null)
			return BackendServer.status("No data").put("message", "There is no such user");
		if (company == null || company.isEmpty() || position == null || position.isEmpty() || year == null || year.isEmpty())
			return BackendServer.status("Failed").put("message", "Please fill all the details");
		JSONObject item = find(p, list, idKey);
		if (p.containsKey(idKey) && item == null)
			return BackendServer.status("Failed").put("message", "There is no such " + list + " information");
		if (item == null)
			item = add(u, list);
		item.put("company", company).put("postion", position).put("domain", domain == null ? "" : domain);
		for (String k : new String[] { "location", "from_year", "to_year" })
			item.put(k, p.containsKey(k) ? p.get(k) : "");
		return BackendServer.ok().put("message", (list.equals("work") ? "Work" : "Education") + " information Saved Successfully");
	}

	/** A new, empty work or education entry of the user's, its id next to their highest. */
	static JSONObject add(JSONObject u, String list) throws JSONException {
		int id = 0;
		for (String l : new String[] { "work", "education" })
			for (int i = 0; u.has(l) && i < u.getJSONArray(l).length(); i++)
				id = Math.max(id, Integer.parseInt(u.getJSONArray(l).getJSONObject(i).getString("item_id")));
		JSONObject item = new JSONObject().put("item_id", String.valueOf(id + 1)).put("service", "").put("type", list);
		if (!u.has(list))
			u.put(list, new JSONArray());
		u.getJSONArray(list).put(item);
		return item;
	}

	/** The job domain (JobFunctionalArea's value) of a token or value d. */
	static String domain(String d) throws JSONException {
		JSONArray domains = BackendServer.data.getJSONObject("account").getJSONArray("job_domains");
		for (int i = 0; i < domains.length(); i++)
			if (domains.getJSONObject(i).getString("token").equals(d))
				return domains.getJSONObject(i).getString("value");
		return d;
	}
}
