/*
 * Plain string holder for one alumni news item, with a getter and setter per field and no logic.
 */
package com.ixreren.helpers;

/**
 * One alumni news item.
 */
public class AlumniNewSetters {
	/**
	 * al_id through al_likes, al_views and al_postby start null, while al_det, al_title, al_image
	 * and al_likePr start as empty strings, so callers reading an unset field must handle either
	 * case.
	 */
	private String al_id;
	private String al_time;
	private String al_date;
	private String al_cmts;
	private String al_chap;
	private String al_likes;
	private String al_det = "";
	private String al_views;
	private String al_title = "";
	private String al_postby;
	private String al_image = "";
	private String al_likePr = "";

	/**
	 * Returns null until setAl_id is called.
	 */
	public String getAl_id() {
		return al_id;
	}

	public void setAl_id(String al_id) {
		this.al_id = al_id;
	}

	public String getAl_time() {
		return al_time;
	}

	public void setAl_time(String al_time) {
		this.al_time = al_time;
	}

	public String getAl_date() {
		return al_date;
	}

	public void setAl_date(String al_date) {
		this.al_date = al_date;
	}

	public String getAl_cmts() {
		return al_cmts;
	}

	public void setAl_cmts(String al_cmts) {
		this.al_cmts = al_cmts;
	}

	public String getAl_chap() {
		return al_chap;
	}

	public void setAl_chap(String al_chap) {
		this.al_chap = al_chap;
	}

	public String getAl_likes() {
		return al_likes;
	}

	public void setAl_likes(String al_likes) {
		this.al_likes = al_likes;
	}

	public String getAl_det() {
		return al_det;
	}

	public void setAl_det(String al_det) {
		this.al_det = al_det;
	}

	public String getAl_views() {
		return al_views;
	}

	public void setAl_views(String al_views) {
		this.al_views = al_views;
	}

	public String getAl_title() {
		return al_title;
	}

	public void setAl_title(String al_title) {
		this.al_title = al_title;
	}

	public String getAl_postby() {
		return al_postby;
	}

	public void setAl_postby(String al_postby) {
		this.al_postby = al_postby;
	}

	public String getAl_image() {
		return al_image;
	}

	public void setAl_image(String al_image) {
		this.al_image = al_image;
	}

	public String getAl_likePr() {
		return al_likePr;
	}

	public void setAl_likePr(String al_likePr) {
		this.al_likePr = al_likePr;
	}
}
