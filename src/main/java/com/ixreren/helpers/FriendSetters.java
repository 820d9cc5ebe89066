/*
 * Holds one friend request as six strings with plain getters and setters. f_id, f_reqId and f_deg
 * start null, while f_name, f_prf and college_name start as "", so those three can be read as text
 * before being set.
 */
package com.ixreren.helpers;

/**
 * One friend request.
 */
public class FriendSetters {
	private String f_id;
	private String f_reqId;
	private String f_name = "";
	private String f_deg;
	private String f_prf = "";
	private String college_name = "";

	public String getF_id() {
		return f_id;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	public String getF_reqId() {
		return f_reqId;
	}

	public void setF_reqId(String f_reqId) {
		this.f_reqId = f_reqId;
	}

	public String getF_name() {
		return f_name;
	}

	public void setF_name(String f_name) {
		this.f_name = f_name;
	}

	public String getF_deg() {
		return f_deg;
	}

	public void setF_deg(String f_deg) {
		this.f_deg = f_deg;
	}

	public String getF_prf() {
		return f_prf;
	}

	public void setF_prf(String f_prf) {
		this.f_prf = f_prf;
	}

	public String getCollege_name() {
		return college_name;
	}

	public void setCollege_name(String college_name) {
		this.college_name = college_name;
	}
}
