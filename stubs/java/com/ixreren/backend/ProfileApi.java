// Part of the backend stand-in (see BackendServer): the endpoints of the my profile screens.
package com.ixreren.backend;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileApi {
	/** The answer to endpoint name, or null when it is not one of this area's. */
	static JSONObject answer(String name, Map<String, String> p) throws JSONException {
		switch (name) {
		}
		return null;
	}
}
