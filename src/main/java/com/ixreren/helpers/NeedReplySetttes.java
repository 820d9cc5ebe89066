/*
 * Holds one reply to a need as ten string fields, each with a getter and setter that store and
 * return the value unchanged.
 */
package com.ixreren.helpers;

/**
 * One reply to a help-board need.
 */
public class NeedReplySetttes {
	/**
	 * rply_id, rply_date, rply_name, rply_cou, rply_msg and rply_txt start null. rplyed_id,
	 * rply_pic, rply_action and rply_own start as "", so those four read as empty text before
	 * being set.
	 */
	private String rply_id;
	private String rplyed_id = "";
	private String rply_date;
	private String rply_name;
	private String rply_cou;
	/**
	 * rply_msg and rply_txt are distinct fields; setting one does not change the other.
	 */
	private String rply_msg;
	private String rply_pic = "";
	private String rply_action = "";
	private String rply_own = "";
	private String rply_txt;

	public String getRply_id() {
		return rply_id;
	}

	public void setRply_id(String rply_id) {
		this.rply_id = rply_id;
	}

	public String getRplyed_id() {
		return rplyed_id;
	}

	public void setRplyed_id(String rplyed_id) {
		this.rplyed_id = rplyed_id;
	}

	public String getRply_date() {
		return rply_date;
	}

	public void setRply_date(String rply_date) {
		this.rply_date = rply_date;
	}

	public String getRply_name() {
		return rply_name;
	}

	public void setRply_name(String rply_name) {
		this.rply_name = rply_name;
	}

	public String getRply_cou() {
		return rply_cou;
	}

	public void setRply_cou(String rply_cou) {
		this.rply_cou = rply_cou;
	}

	public String getRply_msg() {
		return rply_msg;
	}

	public void setRply_msg(String rply_msg) {
		this.rply_msg = rply_msg;
	}

	public String getRply_pic() {
		return rply_pic;
	}

	public void setRply_pic(String rply_pic) {
		this.rply_pic = rply_pic;
	}

	public String getRply_action() {
		return rply_action;
	}

	public void setRply_action(String rply_action) {
		this.rply_action = rply_action;
	}

	public String getRply_own() {
		return rply_own;
	}

	public void setRply_own(String rply_own) {
		this.rply_own = rply_own;
	}

	public String getRply_txt() {
		return rply_txt;
	}

	public void setRply_txt(String rply_txt) {
		this.rply_txt = rply_txt;
	}
}
