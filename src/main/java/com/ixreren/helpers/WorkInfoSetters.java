/*
 * Holds one work or education record of a profile as plain string fields, each with a setter and
 * most with a getter, so a parser or screen can fill it field by field and read it back later.
 * Nothing is checked, so any string, including null, can be stored.
 */
package com.ixreren.helpers;

/**
 * One work (or education) record of a profile.
 */
public class WorkInfoSetters {
	/**
	 * Starts as null, unlike most fields here, which start as empty strings, so a record whose id
	 * was never set returns null rather than "".
	 */
	private String wf_id;
	private String wf_company = "";
	private String wf_position = "";
	private String wf_domain = "";
	private String wf_location = "";
	/**
	 * Also starts as null, so a caller that reads the start without checking can meet null where
	 * the end year would give "".
	 */
	private String wf_from;
	private String wf_to = "";
	private String wf_service;
	private String wf_type = "";

	public String getWf_id() {
		return wf_id;
	}

	public void setWf_id(String wf_id) {
		this.wf_id = wf_id;
	}

	public String getWf_company() {
		return wf_company;
	}

	public void setWf_company(String wf_company) {
		this.wf_company = wf_company;
	}

	public String getWf_position() {
		return wf_position;
	}

	public void setWf_position(String wf_position) {
		this.wf_position = wf_position;
	}

	public String getWf_domain() {
		return wf_domain;
	}

	public void setWf_domain(String wf_domain) {
		this.wf_domain = wf_domain;
	}

	public String getWf_location() {
		return wf_location;
	}

	public void setWf_location(String wf_location) {
		this.wf_location = wf_location;
	}

	public String getWf_from() {
		return wf_from;
	}

	public void setWf_from(String wf_from) {
		this.wf_from = wf_from;
	}

	public String getWf_to() {
		return wf_to;
	}

	public void setWf_to(String wf_to) {
		this.wf_to = wf_to;
	}

	public void setWf_service(String wf_service) {
		this.wf_service = wf_service;
	}

	public String getWf_type() {
		return wf_type;
	}

	public void setWf_type(String wf_type) {
		this.wf_type = wf_type;
	}
}
