/*
 * Plain holder for one help-board need, filled field by field from a JSON reply and read by the
 * list adapter. Every value, counts included, is a string.
 */
package com.ixreren.helpers;

/**
 * One help-board need as parsed from the need lists.
 */
public class AlumniNeedSetters {
	/**
	 * All fields start as empty strings except need_token and n_user_id, which stay null until
	 * their setters run.
	 */
	private String need_id = "";
	private String need_token;
	private String need_cat = "";
	private String need_cont = "";
	private String need_uname = "";
	private String need_cour = "";
	/**
	 * OneFragment stores the date here with its "Posted On: " label already prepended.
	 */
	private String need_dat = "";
	/**
	 * As OneFragment fills it, this is either a full URL built from Utils.profileUrl or the marker
	 * "Empty" when the reply had no picture.
	 */
	private String need_pic = "";
	/**
	 * OneFragment fills need_view, need_rep and need_follow from views, replies and follows as
	 * received strings; nothing here parses them.
	 */
	private String need_view = "";
	private String need_rep = "";
	private String need_com = "";
	private String need_follow = "";
	private String need_share = "";
	private String n_user_id;
	private String collegeName = "";

	public String getNeed_id() {
		return need_id;
	}

	public void setNeed_id(String need_id) {
		this.need_id = need_id;
	}

	public void setNeed_token(String need_token) {
		this.need_token = need_token;
	}

	public String getNeed_cat() {
		return need_cat;
	}

	public void setNeed_cat(String need_cat) {
		this.need_cat = need_cat;
	}

	public String getNeed_cont() {
		return need_cont;
	}

	public void setNeed_cont(String need_cont) {
		this.need_cont = need_cont;
	}

	public String getNeed_uname() {
		return need_uname;
	}

	public void setNeed_uname(String need_uname) {
		this.need_uname = need_uname;
	}

	public String getNeed_cour() {
		return need_cour;
	}

	public void setNeed_cour(String need_cour) {
		this.need_cour = need_cour;
	}

	public String getNeed_dat() {
		return need_dat;
	}

	public void setNeed_dat(String need_dat) {
		this.need_dat = need_dat;
	}

	public String getNeed_pic() {
		return need_pic;
	}

	public void setNeed_pic(String need_pic) {
		this.need_pic = need_pic;
	}

	public String getNeed_view() {
		return need_view;
	}

	public void setNeed_view(String need_view) {
		this.need_view = need_view;
	}

	public String getNeed_rep() {
		return need_rep;
	}

	public void setNeed_rep(String need_rep) {
		this.need_rep = need_rep;
	}

	public String getNeed_com() {
		return need_com;
	}

	public void setNeed_com(String need_com) {
		this.need_com = need_com;
	}

	public String getNeed_follow() {
		return need_follow;
	}

	public void setNeed_follow(String need_follow) {
		this.need_follow = need_follow;
	}

	public String getNeed_share() {
		return need_share;
	}

	public void setNeed_share(String need_share) {
		this.need_share = need_share;
	}

	/**
	 * Returns null if setN_user_id was never called.
	 */
	public String getN_user_id() {
		return n_user_id;
	}

	public void setN_user_id(String n_user_id) {
		this.n_user_id = n_user_id;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}
}
