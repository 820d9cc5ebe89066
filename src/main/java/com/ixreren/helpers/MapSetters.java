package com.ixreren.helpers;

/**
 * One country or city marker of the alumni map: token, name, alumni count and "lat,lng" location.
 * The names are public because the map's info-window click reads them directly; they start empty,
 * so a city entry (which never gets a country name) still reads as "".
 */
public class MapSetters {
	public String ctry_name = "";
	public String city_name = "";
	/**
	 * Token, count and location start null until their setters run; only the two name fields
	 * default to "".
	 */
	private String ctry_tkn;
	private String ctry_cnt;
	private String ctry_loc;
	private String city_tkn;
	private String city_cnt;
	/**
	 * Locations are kept as the raw "lat,lng" text; splitting it into numbers is left to the
	 * reader.
	 */
	private String city_loc;

	public String getCtry_tkn() {
		return ctry_tkn;
	}

	public void setCtry_tkn(String ctry_tkn) {
		this.ctry_tkn = ctry_tkn;
	}

	public String getCtry_name() {
		return ctry_name;
	}

	public void setCtry_name(String ctry_name) {
		this.ctry_name = ctry_name;
	}

	public String getCtry_cnt() {
		return ctry_cnt;
	}

	public void setCtry_cnt(String ctry_cnt) {
		this.ctry_cnt = ctry_cnt;
	}

	public String getCtry_loc() {
		return ctry_loc;
	}

	public void setCtry_loc(String ctry_loc) {
		this.ctry_loc = ctry_loc;
	}

	public String getCity_tkn() {
		return city_tkn;
	}

	public void setCity_tkn(String city_tkn) {
		this.city_tkn = city_tkn;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_cnt() {
		return city_cnt;
	}

	public void setCity_cnt(String city_cnt) {
		this.city_cnt = city_cnt;
	}

	public String getCity_loc() {
		return city_loc;
	}

	public void setCity_loc(String city_loc) {
		this.city_loc = city_loc;
	}
}
