// Part of the backend stand-in (see BackendServer): the endpoints of the events, careers and fundraising screens.
package com.ixreren.backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventsApi {
	/** The answer to endpoint name, or null when it is not one of this area's. */
	static JSONObject answer(String name, Map<String, String> p) throws JSONException {
		JSONObject d = BackendServer.data.getJSONObject("events");
		String user = p.get("user_id");
		switch (name) {
		case "eventshistory.php":
			return events(d, "history", 0, p.get("chapter_id"), user, true);
		case "loadevents.php":
			return events(d, p.get("type"), Integer.parseInt(p.get("page_id")), p.get("chapter_id"), user, false);
		case "chapters.php":
			return BackendServer.ok().put("results", new JSONObject().put("chapters", d.getJSONArray("chapters")));
		case "eventdetails.php": {
			JSONObject e = byId(d.getJSONArray("events"), "id", p.get("event_id"));
			if (e == null)
				return BackendServer.status("No such event").put("message", "No such event");
			JSONObject det = new JSONObject();
			for (String k : new String[] { "id", "title", "event_start_date", "event_start_time", "share_content", "guest_allowed" })
				det.put(k, e.getString(k));
			det.put("image", e.getString("image")).put("location", e.getString("address"));
			return BackendServer.ok().put("results", new JSONObject().put("details", new JSONArray().put(det))
					.put("agenda", e.getJSONArray("agenda")).put("contacts", e.getJSONArray("contacts")));
		}
		case "eventregistration.php": {
			JSONObject e = byId(d.getJSONArray("events"), "id", p.get("event_id"));
			String guests = p.get("guests") == null || p.get("guests").isEmpty() ? "0" : p.get("guests");
			if (e == null || !e.getString("allow_registration").equals("1"))
				return BackendServer.status("Failed").put("message", "Registration is closed for this event");
			if (!p.get("type").equals("going") && !p.get("type").equals("interested"))
				return BackendServer.status("Failed").put("message", "Please choose going or interested");
			if (Integer.parseInt(guests) > Integer.parseInt(e.getString("guest_allowed")))
				return BackendServer.status("Failed").put("message", "Only " + e.getString("guest_allowed") + " guests allowed");
			JSONObject regs = d.getJSONObject("registrations");
			if (!regs.has(e.getString("id")))
				regs.put(e.getString("id"), new JSONObject());
			regs.getJSONObject(e.getString("id")).put(user, new JSONObject().put("type", p.get("type")).put("guests", guests));
			return BackendServer.ok().put("results", new JSONObject()).put("message",
					p.get("type").equals("going") ? "Registered for " + e.getString("title") : "Marked as interested in " + e.getString("title"));
		}
		case "loadjobs.php": {
			JSONArray jobs = new JSONArray();
			for (int i = 0; i < d.getJSONArray("jobs").length(); i++) {
				JSONObject j = new JSONObject(d.getJSONArray("jobs").getJSONObject(i).toString());
				j.put("applied", byId(applications(d, j.getString("id")), "user_id", user) == null ? "0" : "1");
				jobs.put(j.put("app_count", String.valueOf(applications(d, j.getString("id")).length())));
			}
			return BackendServer.ok().put("results", new JSONObject().put("jobs", jobs));
		}
		case "checkjobapplied.php":
			return byId(applications(d, p.get("job_id")), "user_id", user) == null ? BackendServer.ok() : BackendServer.status("Applied");
		case "applyjob.php": {
			if (byId(d.getJSONArray("jobs"), "id", p.get("job_id")) == null)
				return BackendServer.status("No such job");
			if (byId(applications(d, p.get("job_id")), "user_id", user) != null)
				return BackendServer.status("Already applied");
			applications(d, p.get("job_id")).put(new JSONObject().put("user_id", user).put("applied_on", java.time.LocalDate.now().toString()));
			return BackendServer.ok();
		}
		case "jobapplications.php": {
			JSONArray apps = applications(d, p.get("job_id")), list = new JSONArray();
			for (int i = 0; i < apps.length(); i++)
				list.put(person(d, apps.getJSONObject(i).getString("user_id")).put("applied_on", apps.getJSONObject(i).getString("applied_on")));
			return BackendServer.ok().put("results", new JSONObject().put("applications", list));
		}
		case "activeprojects.php":
		case "expiredprojects.php": {
			JSONArray list = new JSONArray();
			for (int i = 0; i < d.getJSONArray("projects").length(); i++) {
				JSONObject pr = d.getJSONArray("projects").getJSONObject(i);
				if (pr.getString("expired").equals(name.startsWith("expired") ? "1" : "0"))
					list.put(project(d, pr));
			}
			return BackendServer.ok().put("results", new JSONObject().put("projects", list));
		}
		case "projectdetails.php": {
			JSONObject pr = byId(d.getJSONArray("projects"), "id", p.get("project_id"));
			if (pr == null)
				return BackendServer.status("Failed").put("message", "No such project");
			JSONArray images = new JSONArray(), paid = paid(d, pr.getString("id"));
			for (int i = 0; i < paid.length(); i++)
				if (paid.getJSONObject(i).getString("anonymous").equals("0"))
					images.put(new JSONObject().put("user_id", paid.getJSONObject(i).getString("user_id"))
							.put("username", BackendServer.member(paid.getJSONObject(i).getString("user_id")).getString("name"))
							.put("pic", BackendServer.member(paid.getJSONObject(i).getString("user_id")).getString("pic")));
			return BackendServer.ok().put("results", new JSONObject().put("details", new JSONArray().put(project(d, pr).put("donor_images", images))));
		}
		case "projectdonors.php": {
			JSONArray paid = paid(d, p.get("project_id")), list = new JSONArray();
			for (int i = 0; i < paid.length(); i++)
				list.put(person(d, paid.getJSONObject(i).getString("user_id")).put("anonymous", paid.getJSONObject(i).getString("anonymous")));
			return BackendServer.ok().put("results", new JSONObject().put("donors", list));
		}
		case "donateamount.php": {
			JSONObject pr = byId(d.getJSONArray("projects"), "id", p.get("project_id"));
			if (pr == null || pr.getString("expired").equals("1"))
				return new JSONObject().put("results", BackendServer.status("Failed").put("message", "This project is closed"));
			if (Double.parseDouble(p.get("amount")) < Double.parseDouble(pr.getString("minimum_amount")))
				return new JSONObject().put("results", BackendServer.status("Failed").put("message", "Minimum amount is " + pr.getString("minimum_amount")));
			String id = String.valueOf(d.getJSONArray("donations").length() + 1);
			d.getJSONArray("donations").put(new JSONObject().put("donor_id", id).put("user_id", user).put("project_id", pr.getString("id"))
					.put("amount", p.get("amount")).put("anonymous", p.get("anonymous")).put("paid", "0")
					.put("date", java.time.LocalDate.now().toString()).put("transaction_id", ""));
			return new JSONObject().put("results", BackendServer.ok().put("message", "Proceed to payment").put("donor_id", id));
		}
		case "donoronlinepayment.php": {
			JSONObject don = byId(d.getJSONArray("donations"), "donor_id", p.get("registration_id"));
			if (don == null || !don.getString("user_id").equals(user) || p.get("transaction_id") == null || p.get("transaction_id").isEmpty())
				return new JSONObject().put("results", BackendServer.status("Failed").put("message", "No such donation"));
			don.put("paid", "1").put("transaction_id", p.get("transaction_id"));
			return new JSONObject().put("results", BackendServer.ok().put("message", "Thank you for your donation"));
		}
		case "mydonations.php": {
			JSONArray list = new JSONArray();
			for (int i = 0; i < d.getJSONArray("donations").length(); i++) {
				JSONObject don = d.getJSONArray("donations").getJSONObject(i);
				if (don.getString("user_id").equals(user) && don.getString("paid").equals("1")) {
					JSONObject pr = byId(d.getJSONArray("projects"), "id", don.getString("project_id"));
					list.put(new JSONObject().put("project_image", pr.getString("project_image")).put("project_name", pr.getString("project_name"))
							.put("amount", don.getString("amount")).put("date", don.getString("date")));
				}
			}
			return BackendServer.ok().put("results", new JSONObject().put("donations", list));
		}
		}
		return null;
	}

	/** One page (page_size a page) of the events of a type, of one chapter when chapter is not empty. */
	private static JSONObject events(JSONObject d, String type, int page, String chapter, String user, boolean count) throws JSONException {
		JSONArray all = d.getJSONArray("events"), list = new JSONArray();
		int size = d.getInt("page_size"), n = 0;
		for (int i = 0; i < all.length(); i++) {
			JSONObject e = all.getJSONObject(i);
			if (!e.getString("type").equals(type) || chapter != null && !chapter.isEmpty() && !e.getString("chapter_id").equals(chapter))
				continue;
			if (n >= page * size && n < (page + 1) * size) {
				JSONObject regs = d.getJSONObject("registrations").optJSONObject(e.getString("id"));
				JSONObject ev = new JSONObject();
				for (String k : new String[] { "address", "allow_registration", "chapter", "image", "event_start_date",
						"event_start_time", "id", "title", "venue", "view_count", "type", "share_content" })
					ev.put(k, e.getString(k));
				ev.put("comment_count", String.valueOf(CommentsApi.comments("event", e.getString("id")).size()));
				ev.put("like_count", String.valueOf(BackendServer.likes("event", e.getString("id")).length()));
				ev.put("user_like", BackendServer.liked("event", e.getString("id"), user));
				ev.put("reg_count", String.valueOf(regs == null ? 0 : regs.length()));
				ev.put("user_register", regs != null && regs.has(user) ? "1" : "0");
				list.put(ev);
			}
			n++;
		}
		JSONObject results = new JSONObject().put("events", list);
		if (count)
			results.put("count", String.valueOf(n));
		return BackendServer.ok().put("results", results);
	}

	private static JSONObject byId(JSONArray a, String key, String value) throws JSONException {
		for (int i = 0; i < a.length(); i++)
			if (a.getJSONObject(i).getString(key).equals(value))
				return a.getJSONObject(i);
		return null;
	}

	private static JSONArray applications(JSONObject d, String job) throws JSONException {
		JSONObject apps = d.getJSONObject("applications");
		if (!apps.has(job))
			apps.put(job, new JSONArray());
		return apps.getJSONArray(job);
	}

	/** A member as the directory-style rows read them (applicants, donors). */
	private static JSONObject person(JSONObject d, String id) throws JSONException {
		JSONObject m = BackendServer.member(id);
		return new JSONObject().put("user_id", id).put("name", m.getString("name")).put("location", m.getString("city"))
				.put("mobile", m.getString("mobile")).put("degree", (m.getString("degree") + " " + m.getString("course")).trim())
				.put("college", m.getString("college")).put("position", m.getString("role"))
				.put("pic", m.getString("pic").isEmpty() ? "Empty" : m.getString("pic")).put("verified", m.getString("u_status"))
				.put("country_code", m.getString("country_code")).put("call_option", m.getString("call_option")).put("app", m.getString("app_status"));
	}

	private static JSONArray paid(JSONObject d, String project) throws JSONException {
		JSONArray all = d.getJSONArray("donations"), list = new JSONArray();
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("project_id").equals(project) && all.getJSONObject(i).getString("paid").equals("1"))
				list.put(all.getJSONObject(i));
		return list;
	}

	/** A project with its collected amount, donor count and percentage from its paid donations. */
	private static JSONObject project(JSONObject d, JSONObject pr) throws JSONException {
		JSONArray paid = paid(d, pr.getString("id"));
		long collected = Long.parseLong(pr.getString("collected_before"));
		for (int i = 0; i < paid.length(); i++)
			collected += Math.round(Double.parseDouble(paid.getJSONObject(i).getString("amount")));
		JSONObject r = new JSONObject(pr.toString());
		r.remove("collected_before");
		return r.put("amount_collected", String.valueOf(collected)).put("donor_count", String.valueOf(paid.length()))
				.put("percentage", String.valueOf(Math.min(100, collected * 100 / Long.parseLong(pr.getString("targeted_amount")))));
	}
}
