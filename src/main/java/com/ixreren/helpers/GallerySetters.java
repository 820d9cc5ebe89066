/*
 * Holds one photo album and builds it from a JSON entry. from reads eight fixed keys and copies
 * each value unchanged into its setter, so the object mirrors the entry field for field.
 */
package com.ixreren.helpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One photo album.
 */
public class GallerySetters {
	/**
	 * gal_id, gal_cnt, gal_date, gal_time and gal_type start null; gal_name, gal_post and gal_img
	 * start as "". A hand-built album therefore reads as empty text only for those three.
	 */
	private String gal_id;
	private String gal_name = "";
	private String gal_cnt;
	private String gal_post = "";
	private String gal_date;
	private String gal_time;
	private String gal_type;
	private String gal_img = "";

	/** An album from a galleryalbums.php entry ("Empty" cover for none). */
	public static GallerySetters from(JSONObject o) throws JSONException {
		GallerySetters album = new GallerySetters();
		// getString throws JSONException when a key is absent, so an entry lacking any of the
		// eight keys produces no album.
		album.setGal_id(o.getString("album_id"));
		album.setGal_name(o.getString("album_name"));
		album.setGal_cnt(o.getString("count"));
		album.setGal_post(o.getString("posted_by"));
		album.setGal_date(o.getString("date"));
		album.setGal_time(o.getString("time"));
		album.setGal_type(o.getString("type"));
		// The cover is stored exactly as received, with no URL prefix added, unlike the picture
		// handling in DirectoryCatSetters.from.
		album.setGal_img(o.getString("cover"));
		return album;
	}

	public String getGal_id() {
		return gal_id;
	}

	public void setGal_id(String gal_id) {
		this.gal_id = gal_id;
	}

	public String getGal_name() {
		return gal_name;
	}

	public void setGal_name(String gal_name) {
		this.gal_name = gal_name;
	}

	public String getGal_cnt() {
		return gal_cnt;
	}

	public void setGal_cnt(String gal_cnt) {
		this.gal_cnt = gal_cnt;
	}

	public String getGal_post() {
		return gal_post;
	}

	public void setGal_post(String gal_post) {
		this.gal_post = gal_post;
	}

	public String getGal_date() {
		return gal_date;
	}

	public void setGal_date(String gal_date) {
		this.gal_date = gal_date;
	}

	public String getGal_time() {
		return gal_time;
	}

	public void setGal_time(String gal_time) {
		this.gal_time = gal_time;
	}

	public String getGal_type() {
		return gal_type;
	}

	public void setGal_type(String gal_type) {
		this.gal_type = gal_type;
	}

	public String getGal_img() {
		return gal_img;
	}

	public void setGal_img(String gal_img) {
		this.gal_img = gal_img;
	}
}
