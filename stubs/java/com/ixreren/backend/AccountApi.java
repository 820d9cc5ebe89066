// Part of the backend stand-in (see BackendServer): the endpoints of the account and membership (issues: account, membership card) screens.
package com.ixreren.backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountApi {
	/** The answer to endpoint name, or null when it is not one of this area's. */
	static JSONObject answer(String name, Map<String, String> p) throws JSONException {
		JSONObject a = BackendServer.data.getJSONObject("account");
		switch (name) {
			case "checkaccount.php": {
				JSONObject rec = alumnus("email", p.get("item"));
				if (BackendServer.find("email", p.get("item")) != null)
					return BackendServer.status("Registered").put("check_type", "2")
							.put("message", "This email is already registered. Please login.");
				if (rec == null)
					return BackendServer.status("Not found").put("check_type", "2")
							.put("message", "No alumni record has this email address.");
				return BackendServer.ok().put("check_type", "0").put("message", "Welcome " + rec.getString("name"))
						.put("results", new JSONObject().put("user_token", rec.getString("user_token")));
			}
			case "register.php": {
				JSONObject rec = alumnus("user_token", p.get("user_token"));
				if (rec == null)
					return BackendServer.status("This account can not be registered");
				if (BackendServer.find("mobile", p.get("mobile")) != null)
					return BackendServer.status("Mobile number already registered");
				JSONArray users = BackendServer.data.getJSONArray("users");
				int id = 100;
				for (int i = 0; i < users.length(); i++)
					id = Math.max(id, Integer.parseInt(users.getJSONObject(i).getString("user_id")));
				JSONObject u = new JSONObject().put("user_id", "" + (id + 1)).put("mobile", p.get("mobile"))
						.put("password", p.get("password")).put("name", rec.getString("name")).put("email", rec.getString("email"))
						.put("approval", "1").put("location_form", "").put("email_verify", "").put("city", "")
						.put("longitude", "").put("latitude", "").put("token", rec.getString("user_token"))
						.put("otp_type", p.get("otp_type")).put("otp", otp(rec.getString("email")));
				// the alumni record becomes the member's: their course and roll number, with the college, degree and year sent
				JSONObject d = ProfileApi.degree(p.get("degree"));
				u.put("academic", new JSONObject().put("roll_no", rec.getString("roll_no")).put("course", rec.getString("course"))
						.put("college", p.containsKey("college") ? p.get("college") : rec.getString("college"))
						.put("degree", d != null ? d.getString("degree") : rec.getString("degree"))
						.put("year", p.containsKey("year") ? p.get("year") : rec.getString("year")).put("special", ""));
				u.put("profile", new JSONObject().put("blood_group", p.containsKey("blood_group") ? p.get("blood_group") : ""))
						.put("profession", p.containsKey("profession") ? p.get("profession") : "").put("pic", "").put("state", "")
						.put("country", "").put("country_code", "91").put("app_status", "1").put("u_status", "verified")
						.put("call_option", "1");
				users.put(u);
				JSONArray roll = a.getJSONArray("alumni");
				for (int i = roll.length() - 1; i >= 0; i--)
					if (roll.getJSONObject(i) == rec)
						roll.remove(i);
				mail(u);
				return BackendServer.ok().put("results", new JSONObject().put("token", u.getString("token")).put("otp_type", u.getString("otp_type")));
			}
			case "verifyotp.php": {
				JSONObject u = BackendServer.find("token", p.get("token"));
				if (u == null || p.get("token").equals("") || !u.optString("otp").equals(p.get("otp")))
					return BackendServer.status("Invalid verification code");
				if (u.getString("otp_type").equals("email"))
					u.put("email_verify", "OK");
				u.put("token", "").put("otp_type", "").put("otp", "");
				return BackendServer.ok().put("message", "Your account is verified. Please login.");
			}
			case "sendemailotp.php": {
				JSONObject u = BackendServer.find("user_id", p.get("user_id"));
				if (u == null)
					return BackendServer.status("Unknown user");
				u.put("otp", otp(u.getString("email")));
				mail(u);
				return BackendServer.ok().put("message", "A code was sent to " + u.getString("email"));
			}
			case "verifyemail.php": {
				JSONObject u = BackendServer.find("user_id", p.get("user_id"));
				if (u == null || u.optString("otp").equals("") || !u.getString("otp").equals(p.get("otp")))
					return BackendServer.status("Invalid verification code");
				u.put("email_verify", "OK").put("otp", "");
				return BackendServer.ok().put("message", "Email verified");
			}
			case "degreelist.php": {
				JSONArray degrees = a.getJSONObject("colleges").optJSONArray(p.get("college"));
				if (degrees == null)
					return BackendServer.status("No degrees for this college");
				return BackendServer.ok().put("results", new JSONObject().put("degree", degrees));
			}
			case "graduationyears.php":
				return list("years", "years", "year");
			case "profession.php":
				return list("professions", "profession", "profession");
			case "bloodgroup.php":
				return list("bloodgroups", "bloodgroup", "blood");
			case "country.php":
				return list("countries", "country", "country_name");
			case "jobdomains.php":
				return BackendServer.ok().put("results", new JSONObject().put("job_domains", a.getJSONArray("job_domains")));
			case "courses.php":
				return BackendServer.ok().put("results", new JSONObject().put("courses", a.getJSONArray("courses")));
			case "searchcity.php":
				return search("cities", "city", p.get("item"));
			case "searchstate.php":
				return search("states", "state", p.get("item"));
			case "findrollno.php": {
				// the alumni not yet registered, then the members
				JSONArray found = new JSONArray();
				JSONArray all = a.getJSONArray("alumni"), users = BackendServer.data.getJSONArray("users");
				for (int i = 0; i < all.length(); i++) {
					JSONObject r = all.getJSONObject(i);
					if (r.getString("degree").equals(p.get("degree")) && r.getString("course").equalsIgnoreCase(p.get("course")))
						found.put(new JSONObject().put("name", r.getString("name")).put("roll_no", r.getString("roll_no")));
				}
				JSONObject d = ProfileApi.degree(p.get("degree"));
				for (int i = 0; d != null && i < users.length(); i++) {
					JSONObject m = BackendServer.member(users.getJSONObject(i).getString("user_id"));
					if (!m.getString("roll_no").isEmpty() && m.getString("degree").equals(d.getString("degree"))
							&& m.getString("course").equalsIgnoreCase(p.get("course")))
						found.put(new JSONObject().put("name", m.getString("name")).put("roll_no", m.getString("roll_no")));
				}
				return BackendServer.ok().put("results", new JSONObject().put("alumni", found));
			}
			case "locationform.php": {
				JSONObject u = BackendServer.find("user_id", p.get("user_id"));
				if (u == null)
					return BackendServer.status("Unknown user").put("message", "Unknown user");
				// the member's current work entry (added if none) and place
				JSONObject w = BackendServer.currentWork(u) != null ? BackendServer.currentWork(u) : ProfileApi.add(u, "work");
				w.put("company", p.containsKey("company") ? p.get("company") : "").put("postion", p.containsKey("role") ? p.get("role") : "")
						.put("domain", ProfileApi.domain(p.containsKey("domain") ? p.get("domain") : "")).put("to_year", "Present")
						.put("from_year", p.containsKey("year") ? p.get("year") : "").put("location", p.containsKey("city") ? p.get("city") : "");
				for (String k : new String[] { "city", "state", "country" })
					u.put(k, p.containsKey(k) ? p.get(k) : "");
				if (!u.has("profile"))
					u.put("profile", new JSONObject());
				u.getJSONObject("profile").put("gender", p.containsKey("gender") ? p.get("gender") : "");
				u.put("location_form", "OK");
				if (p.containsKey("latitude"))
					u.put("latitude", p.get("latitude")).put("longitude", p.get("longitude"));
				return BackendServer.ok().put("message", "Your information is updated");
			}
			case "membershipinfo.php": {
				JSONObject u = BackendServer.find("user_id", p.get("user_id"));
				JSONObject w = u == null || BackendServer.currentWork(u) == null ? new JSONObject() : BackendServer.currentWork(u);
				JSONObject r = new JSONObject();
				String[][] keys = { { "company", "company" }, { "designation", "postion" }, { "month", "month" }, { "from_year", "from_year" },
						{ "domain", "domain" }, { "month_name", "month_name" } };
				for (String[] k : keys)
					r.put(k[0], w.optString(k[1], "null"));
				for (String k : new String[] { "country", "state", "city" })
					r.put(k, u == null ? "null" : u.optString(k, "null"));
				return BackendServer.ok().put("results", r);
			}
			case "membershipcard.php": {
				JSONObject u = BackendServer.find("user_id", p.get("user_id"));
				if (u == null)
					return BackendServer.status("Unknown user");
				JSONObject card = new JSONObject(p);
				card.put("name", u.getString("name")).put("roll_no", BackendServer.member(u.getString("user_id")).getString("roll_no"))
						.put("year", p.get("batch")).put("card_image", "");
				a.getJSONObject("cards").put(u.getString("user_id"), card);
				return BackendServer.ok().put("results", card);
			}
		}
		return null;
	}

	/** The alumni record whose field key equals value, or null. */
	private static JSONObject alumnus(String key, String value) throws JSONException {
		JSONArray all = BackendServer.data.getJSONObject("account").getJSONArray("alumni");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString(key).equals(value))
				return all.getJSONObject(i);
		return null;
	}

	/** The account section's list of strings as results.{name}:[{field: value}]. */
	private static JSONObject list(String key, String name, String field) throws JSONException {
		JSONArray from = BackendServer.data.getJSONObject("account").getJSONArray(key), to = new JSONArray();
		for (int i = 0; i < from.length(); i++)
			to.put(new JSONObject().put(field, from.getString(i)));
		return BackendServer.ok().put("results", new JSONObject().put(name, to));
	}

	/** The names that contain item, as results.{name}:[{"1": a}, {"2": b}...]. */
	private static JSONObject search(String key, String name, String item) throws JSONException {
		JSONArray from = BackendServer.data.getJSONObject("account").getJSONArray(key), to = new JSONArray();
		for (int i = 0; i < from.length(); i++)
			if (from.getString(i).toLowerCase().contains(item == null ? "" : item.toLowerCase()))
				to.put(new JSONObject().put("" + (to.length() + 1), from.getString(i)));
		return BackendServer.ok().put("results", new JSONObject().put(name, to));
	}

	/** The verification code mailed to an address (the same each time, so that it can be typed from the README). */
	private static String otp(String email) {
		return "" + (1000 + Math.abs(email.hashCode()) % 9000);
	}

	/** Stands in for the mail the server sends: prints it. */
	private static void mail(JSONObject u) throws JSONException {
		System.out.println("(mail to " + u.getString("email") + ": your verification code is " + u.getString("otp") + ")");
	}
}
