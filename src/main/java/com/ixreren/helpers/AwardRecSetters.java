/*
 * Plain string holder for one award recipient, with a getter and setter per field and no logic.
 */
package com.ixreren.helpers;

/**
 * One award recipient.
 */
public class AwardRecSetters {
	/**
	 * Only this field starts null; the other five start as empty strings.
	 */
	private String awrd_rec_id;
	private String awrd_rec_name = "";
	private String awrd_rec_cou = "";
	private String awrd_rec_wrk = "";
	private String awrd_rec_pic = "";
	private String awrd_u_stat = "";

	/**
	 * Returns null until set, unlike the other getters, which return an empty string by default.
	 */
	public String getAwrd_rec_id() {
		return awrd_rec_id;
	}

	public void setAwrd_rec_id(String awrd_rec_id) {
		this.awrd_rec_id = awrd_rec_id;
	}

	public String getAwrd_rec_name() {
		return awrd_rec_name;
	}

	public void setAwrd_rec_name(String awrd_rec_name) {
		this.awrd_rec_name = awrd_rec_name;
	}

	public String getAwrd_rec_cou() {
		return awrd_rec_cou;
	}

	public void setAwrd_rec_cou(String awrd_rec_cou) {
		this.awrd_rec_cou = awrd_rec_cou;
	}

	public String getAwrd_rec_wrk() {
		return awrd_rec_wrk;
	}

	public void setAwrd_rec_wrk(String awrd_rec_wrk) {
		this.awrd_rec_wrk = awrd_rec_wrk;
	}

	public String getAwrd_rec_pic() {
		return awrd_rec_pic;
	}

	public void setAwrd_rec_pic(String awrd_rec_pic) {
		this.awrd_rec_pic = awrd_rec_pic;
	}

	public String getAwrd_u_stat() {
		return awrd_u_stat;
	}

	public void setAwrd_u_stat(String awrd_u_stat) {
		this.awrd_u_stat = awrd_u_stat;
	}
}
