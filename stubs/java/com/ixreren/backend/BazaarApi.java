// Part of the backend stand-in (see BackendServer): the endpoints of the bazaar screens.
package com.ixreren.backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BazaarApi {
	/** The answer to endpoint name, or null when it is not one of this area's. */
	static JSONObject answer(String name, Map<String, String> p) throws JSONException {
		JSONArray items = BackendServer.data.getJSONObject("bazaar").getJSONArray("items");
		String user = p.get("user_id");
		switch (name) {
			case "bazaar.php": {
				// type "my": the user's own items; category_id "" (or none): every category. Newest first.
				JSONArray out = new JSONArray();
				String cat = p.containsKey("category_id") ? p.get("category_id") : "";
				for (int i = items.length() - 1; i >= 0; i--) {
					JSONObject it = items.getJSONObject(i);
					if ("my".equals(p.get("type")) && !it.getString("user_id").equals(user)
							|| !cat.isEmpty() && !cat.equals(it.getString("category_id")))
						continue;
					out.put(new JSONObject(it.toString())
							.put("name", BackendServer.find("user_id", it.getString("user_id")).getString("name")));
				}
				return BackendServer.ok().put("results", new JSONObject().put("items", out));
			}
			case "deletebazaar.php":
			case "bazaarstatus.php":
				for (int i = 0; i < items.length(); i++) {
					JSONObject it = items.getJSONObject(i);
					if (!it.getString("pid").equals(p.get("pid")))
						continue;
					if (!it.getString("user_id").equals(user))
						return BackendServer.status("Not your item");
					if (name.equals("deletebazaar.php"))
						items.remove(i);
					else
						it.put("status", "1");
					return BackendServer.ok();
				}
				return BackendServer.status("No such item");
		}
		return null;
	}
}
