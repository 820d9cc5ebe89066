/*
 * Holds one alumni row and builds such rows from server JSON. load posts a request through
 * JSONfunctions.postJSON and checks the reply's status. It then turns each entry of the named
 * results list into a row via from, which copies fixed keys into the setters and builds the
 * picture URL from Utils.profileUrl. The caller's list is reused as the output, and the results'
 * count string is returned beside it.
 */
package com.ixreren.helpers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One alumni row of the directory and search lists.
 */
public class DirectoryCatSetters {
	private String al_name = "";
	private String al_deg = "";
	private String al_loc = "";
	private String al_img = "";
	private String al_app = "";
	/**
	 * al_cat_id and country_code have no default, so they stay null until set; from always sets
	 * both.
	 */
	private String al_cat_id;
	private String al_pos = "";
	private String al_ver = "";
	private String mobNo = "";
	private String country_code;
	private String collegeName = "";
	private String call_option = "";
	/**
	 * applied_on and anonymous_status are never set by from or load, so rows built from JSON keep
	 * them as "".
	 */
	private String applied_on = "";
	private String anonymous_status = "";

	/** A row from an alumni_list entry, as AlumMapDir reads it ("Empty" for no picture). */
	public static DirectoryCatSetters from(JSONObject ja) throws JSONException {
		DirectoryCatSetters map = new DirectoryCatSetters();
		// Each getString throws JSONException when its key is absent, so one incomplete entry
		// stops the whole parse and load with it.
		map.setAl_name(ja.getString("name"));
		map.setAl_deg(ja.getString("education"));
		map.setAl_loc(ja.getString("location"));
		// An empty pic becomes the marker "Empty"; otherwise the file name is appended to
		// Utils.profileUrl, so "a.jpg" gives Utils.profileUrl + "a.jpg".
		if (ja.getString("pic").length() == 0) {
			map.setAl_img("Empty");
		} else {
			map.setAl_img(Utils.profileUrl + ja.getString("pic"));
		}
		map.setAl_app(ja.getString("app_status"));
		map.setAl_cat_id(ja.getString("p_id"));
		map.setAl_pos(ja.getString("work"));
		map.setAl_ver(ja.getString("u_status"));
		map.setMobNo(ja.getString("mobile"));
		map.setCountry_code(ja.getString("country_code"));
		map.setCollegeName(ja.getString("college"));
		map.setCall_option(ja.getString("call_option"));
		return map;
	}

	/**
	 * Posts param to a page of Utils.MasterUrl1 and fills rows (cleared first) from the results'
	 * listKey entries. Returns the results' countKey, or null when the status is not OK.
	 */
	public static String load(String page, JSONObject param, String countKey, String listKey,
			ArrayList<DirectoryCatSetters> rows) throws Exception {
		JSONObject jsonObject = JSONfunctions.postJSON(page, param);
		// Cleared only after the post returns. A network or parse exception therefore leaves the
		// caller's old rows in place, while a non-OK status leaves the list empty.
		rows.clear();
		if (!jsonObject.getString("status").equals("OK"))
			return null;
		JSONObject masterList = jsonObject.getJSONObject("results");
		// The count is read before the list, so a missing count key throws before any row is
		// added. The count is returned as text and is not parsed.
		String count = masterList.getString(countKey);
		JSONArray jsonArray = masterList.getJSONArray(listKey);
		// Rows keep the server's order; an empty array leaves the list empty but still returns the
		// count.
		for (int i = 0; i < jsonArray.length(); i++) {
			rows.add(from(jsonArray.getJSONObject(i)));
		}
		return count;
	}

	public String getAl_name() {
		return al_name;
	}

	public void setAl_name(String al_name) {
		this.al_name = al_name;
	}

	public String getAl_deg() {
		return al_deg;
	}

	public void setAl_deg(String al_deg) {
		this.al_deg = al_deg;
	}

	public String getAl_loc() {
		return al_loc;
	}

	public void setAl_loc(String al_loc) {
		this.al_loc = al_loc;
	}

	public String getAl_img() {
		return al_img;
	}

	public void setAl_img(String al_img) {
		this.al_img = al_img;
	}

	public String getAl_app() {
		return al_app;
	}

	public void setAl_app(String al_app) {
		this.al_app = al_app;
	}

	public String getAl_cat_id() {
		return al_cat_id;
	}

	public void setAl_cat_id(String al_cat_id) {
		this.al_cat_id = al_cat_id;
	}

	public String getAl_pos() {
		return al_pos;
	}

	public void setAl_pos(String al_pos) {
		this.al_pos = al_pos;
	}

	public String getAl_ver() {
		return al_ver;
	}

	public void setAl_ver(String al_ver) {
		this.al_ver = al_ver;
	}

	public String getMobNo() {
		return mobNo;
	}

	public void setMobNo(String mobNo) {
		this.mobNo = mobNo;
	}

	public String getCountry_code() {
		return country_code;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public String getCall_option() {
		return call_option;
	}

	public void setCall_option(String call_option) {
		this.call_option = call_option;
	}

	public String getApplied_on() {
		return applied_on;
	}

	public void setApplied_on(String applied_on) {
		this.applied_on = applied_on;
	}

	public String getAnonymous_status() {
		return anonymous_status;
	}

	public void setAnonymous_status(String anonymous_status) {
		this.anonymous_status = anonymous_status;
	}
}
